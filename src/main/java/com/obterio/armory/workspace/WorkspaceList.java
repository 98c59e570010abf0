/*
 * builds and drives a popup that shows every workspace group as a row of element cards, each card
 * listing the roots of one tree. show picks the current group, rebuilds the rows from the loader's
 * groups and opens the popup; the listeners and actions then change selectedIndex and each row's
 * selectedIndex and repaint. Adding, removing and moving keep tabs and the loader's group list in
 * the same order, so one index serves both, and then call relayout to renumber grid rows. Opening
 * closes the popup and hands the element to ActivateTask on the event queue.
 */
package com.obterio.armory.workspace;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.ui.IdeBorderFactory;
import com.obterio.armory.etc.misc.IconUtil;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class WorkspaceList {
	/**
	 * place name passed to the toolbar buttons created for the list
	 */
	public static final String PLACE_NAME = "vpa.place.workspace";
	
	/**
	 * gives the project, the tool window and the source loader whose group list the rows mirror
	 */
	ArmoryProjectController context;
	
	/**
	 * set by show and cancelled by openSelected, so opening needs show to have run first
	 */
	JBPopup popup;
	
	/**
	 * content of the popup, replaced on each rebuildTabs; rows stack in one grid column with the
	 * add panel below them
	 */
	JPanel tabPanel;
	GridBagLayout tabLayout;
	
	JPanel addPanel;
	
	/**
	 * one entry per group, kept in the same order as context.sourceLoader.groups
	 */
	ArrayList<WorkspaceTab> tabs = new ArrayList<WorkspaceTab>();
	
	/**
	 * index into tabs of the selected row; show starts it at the current group's position
	 */
	int selectedIndex;

	public WorkspaceList(ArmoryProjectController context) {
		this.context = context;
	}
	
	/**
	 * opens the element chosen in the selected row; the popup is cancelled first, and activation
	 * is queued so it runs after the current event completes
	 */
	void openSelected() {
		WorkspaceTab workspaceTab = tabs.get(selectedIndex);
		TreeGroup workspace = workspaceTab.workspace;
		ArmoryTab element = workspace.tabs.get(workspaceTab.row.selectedIndex);
		popup.cancel();
		openElement(workspace, element);
	}
	void openElement(TreeGroup workspace, ArmoryTab element) {
		SwingUtilities.invokeLater(new ActivateTask(this, workspace, element));
	}
	
	/**
	 * addTab puts the new row in the add panel's grid cell, so relayout must follow to push the
	 * add panel down; the window is repacked because the popup grows, and the new last row becomes
	 * selected
	 */
	void addWorkspace() {
		TreeGroup workspace = new TreeGroup(context.sourceLoader);
		workspace.init();
		addTab(workspace);
		relayout(true);
		selectedIndex = tabs.size() - 1;
	}
	
	/**
	 * removes a row and its group, and does nothing with fewer than two groups or an unknown
	 * group; a current group hands over to the next group, or to the previous one when it is last:
	 * removing index 2 of 3 selects index 1
	 */
	void removeTab(WorkspaceTab tab) {
		if (context.sourceLoader.groups.size() < 2)
			return;
		TreeGroup workspace = tab.workspace;
		int index = context.sourceLoader.groups.indexOf(workspace);
		if (index == -1)
			return;
		if (workspace == context.sourceLoader.getCurrentGroup()) {
			if (index == 0)
				context.sourceLoader.groups.get(1).select();
			else if (index == context.sourceLoader.groups.size() - 1)
				context.sourceLoader.groups.get(context.sourceLoader.groups.size() - 2).select();
			else
				context.sourceLoader.groups.get(index + 1).select();
		}
		// the group's position doubles as the tab index, which holds while both lists stay in step
		tab.getParent().remove(tab);
		tabs.remove(index);
		// keeps the selection on the same row: with selection 3 and row 1 removed it becomes 2; a
		// removed last row that was selected passes the selection to the new last row
		if (index < selectedIndex)
			selectedIndex--;
		if (selectedIndex >= tabs.size())
			selectedIndex = tabs.size() - 1;
		// the group leaves the loader's list only after a replacement is selected, and is disposed
		// after that
		context.sourceLoader.groups.remove(workspace);
		workspace.dispose();
		relayout(true);
	}
	
	/**
	 * swaps a row with its neighbour in both tabs and the loader's groups; up at the top or down
	 * at the bottom does nothing
	 */
	void moveTab(WorkspaceTab tab, boolean up) {
		int index = tabs.indexOf(tab);
		if (up && index < 1)
			return;
		else if (!up && index >= tabs.size() - 1)
			return;
		int newIndex = up ? index - 1 : index + 1;
		tabs.remove(index);
		tabs.add(newIndex, tab);
		TreeGroup workspace = context.sourceLoader.groups.remove(index);
		context.sourceLoader.groups.add(newIndex, workspace);
		// the selection follows the moved row and the swapped neighbour takes the old index:
		// moving row 2 up with selection 1 leaves selection 2
		if (selectedIndex == index)
			selectedIndex = newIndex;
		else if (selectedIndex == newIndex)
			selectedIndex = index;
		// the row count is unchanged, so revalidating is enough without repacking the window
		relayout(false);
	}
	
	/**
	 * renumbers grid rows from 0 in tabs order and puts the add panel after them; with
	 * invalidatePopup the popup window is packed to its new size, which needs tabPanel to sit
	 * inside a JWindow
	 */
	void relayout(boolean invalidatePopup) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		for (WorkspaceTab tab : tabs) {
			tabLayout.setConstraints(tab, gbc);
			gbc.gridy++;
		}
		tabLayout.setConstraints(addPanel, gbc);
		if (!invalidatePopup) {
			tabPanel.revalidate();
			tabPanel.repaint();
		} else {
			Window window = SwingUtilities.windowForComponent(tabPanel);
			window.pack();
			((JComponent)((JWindow) window).getContentPane()).revalidate();
			window.repaint();
		}
	}
	
	/**
	 * selects the current group's row, rebuilds the content and opens a movable, focusable popup
	 * centred in the current window, then binds the edit action on the new panel
	 */
	public void show() {
		selectedIndex = context.sourceLoader.groups.indexOf(context.sourceLoader.getCurrentGroup());
		rebuildTabs();
		ComponentPopupBuilder builder = JBPopupFactory.getInstance().createComponentPopupBuilder(tabPanel, tabPanel);
		builder.setProject(context.project).setMovable(true).setTitle("Workspace List").setFocusable(true)
			.setRequestFocus(true)
		;
		popup = builder.createPopup();
		popup.showCenteredInCurrentWindow(context.project);
		// the edit action takes the key bindings of the editElement action, so the same keys open
		// the selection here
		AnAction editElementAction = ActionManager.getInstance().getAction("armory.editElement");
		this.editAction.unregisterCustomShortcutSet(tabPanel);
		this.editAction.registerCustomShortcutSet(editElementAction.getShortcutSet(), tabPanel);
	}
	
	/**
	 * drops the old rows and makes a fresh panel each time; traversal keys are disabled so Tab and
	 * Shift-Tab arrive as key events instead of moving focus, and the add panel is added last to
	 * sit below the rows
	 */
	void rebuildTabs() {
		tabs.clear();
		tabLayout = new GridBagLayout();
		tabPanel = new JPanel(tabLayout);
		tabPanel.setFocusable(true);
		tabPanel.setFocusTraversalKeysEnabled(false);
		tabPanel.addKeyListener(keyListener);
		for (TreeGroup workspace : context.sourceLoader.groups) {
			addTab(workspace);
		}
		addAddButton();
	}
	
	/**
	 * wraps a group in a tab with its element row in the centre and its buttons to the east, then
	 * appends it at grid row tabs.size() - 1
	 */
	void addTab(TreeGroup workspace) {
		WorkspaceTab tab = new WorkspaceTab(this, workspace);
		tabs.add(tab);
		tab.row = buildTabRow(tab);
		tab.add(tab.row, BorderLayout.CENTER);
		addTabControls(tab);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = tabs.size() - 1;
		gbc.fill = GridBagConstraints.BOTH;
		tabPanel.add(tab, gbc);
		
		tab.addMouseListener(new TabMouseListener(this, tab));
	}
	
	/**
	 * lays the group's elements left to right, one grid column each, and marks as chosen the
	 * element whose tree is the group's active tree; with no match the choice stays 0
	 */
	RowPanel buildTabRow(WorkspaceTab workspaceTab) {
		RowPanel row = new RowPanel(this, workspaceTab);
		row.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets.top = 2;
		gbc.insets.bottom = 2;
		gbc.weighty = 1.0d;
		for (ArmoryTab element : workspaceTab.workspace.tabs) {
			ElementPanel elementPanel = buildElementPanel(element, row);
			if (element.tree == workspaceTab.workspace.activeTree)
				row.selectedIndex = workspaceTab.workspace.tabs.indexOf(element);
			row.add(elementPanel, gbc);
			gbc.gridx++;
		}
		// a weighted empty label after the last element absorbs spare width so the cards keep
		// their size
		GridBagConstraints fillerGbc = new GridBagConstraints();
		fillerGbc.gridy = 0;
		fillerGbc.gridx = gbc.gridx;
		fillerGbc.weightx = 1.0d;
		row.add(new JLabel(), fillerGbc);
		return row;
	}
	
	/**
	 * card with a header above one label per root of the element's tree model; the header shows
	 * captionOverride with its icon when set, else the first root's text and icon, else a blank
	 */
	ElementPanel buildElementPanel(ArmoryTab element, RowPanel row) {
		ElementPanel panel = new ElementPanel(this, element, row);
		panel.setOpaque(false);
		panel.addMouseListener(mouseListener);
		ArrayList<VpTreeNode> items = element.tree.getTreeModel().getRootsList();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		JLabel header = new JLabel();
		header.setBorder(IdeBorderFactory.createBorder(8));
		header.setOpaque(true);
		header.setBackground(new Color(0xc0, 0xc0, 0xe0));
		header.setForeground(Color.BLACK);
		panel.add(header, gbc);
		gbc.gridy++;
		// item labels are indented 5 pixels beyond the header
		gbc.insets.left += 5;
		if (element.captionOverride != null) {
			header.setText(" " + element.captionOverride + " ");
			header.setIcon(IconUtil.loadIcon(element.captionIconName));
		} else {
			if (items.size() > 0) {
				VpTreeNode firstItem = items.get(0);
				header.setText(" " + firstItem.toString() + " ");
				header.setIcon(TreeNodeUtil.getNodeIcon(firstItem, true));
			} else
				header.setText(" ");
		}
		for (VpTreeNode item : items) {
			JLabel itemLabel = new TreeItemLabel(this);
			itemLabel.setText(" " + item.toString() + " ");
			itemLabel.setIcon(TreeNodeUtil.getNodeIcon(item, true));
			panel.add(itemLabel, gbc);
			gbc.gridy++;
		}
		// a weighted empty label at the bottom absorbs spare height so the labels stay at the top
		GridBagConstraints fillerGbc = new GridBagConstraints();
		fillerGbc.gridx = 0;
		fillerGbc.gridy = gbc.gridy;
		fillerGbc.weighty = 1.0d;
		panel.add(new JLabel(), fillerGbc);
		return panel;
	}
	
	/**
	 * the add button's panel takes the grid row after the last tab and stretches to the full width
	 */
	void addAddButton() {
		addPanel = new JPanel(new GridBagLayout());
		AnAction action = new AddAction(this, AllIcons.General.Add);
		ActionButton addButton = TreeNodeUtil.createToolbarButton(action, PLACE_NAME);
		GridBagConstraints buttonGbc = new GridBagConstraints();
		buttonGbc.weightx = 1.0d;
		buttonGbc.fill = GridBagConstraints.BOTH;
		addPanel.add(addButton, buttonGbc);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0d;
		gbc.gridx = 0;
		gbc.gridy = tabs.size();
		gbc.fill = GridBagConstraints.BOTH;
		tabPanel.add(addPanel, gbc);
	}
	
	JButton createTabButton() {
		JButton button = new JButton();
		button.setFocusable(false);
		button.setFocusTraversalKeysEnabled(false);
		return button;
	}
	
	/**
	 * adds move up, move down and delete toolbar buttons, each bound to this tab, in a panel on
	 * the tab's east side
	 */
	void addTabControls(WorkspaceTab tab) {
		JPanel controls = new JPanel(new GridBagLayout());
		controls.setOpaque(false);
		tab.add(controls, BorderLayout.EAST);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		ActionButton moveUpButton
			= TreeNodeUtil.createToolbarButton(
					new MoveUpAction(this, AllIcons.Actions.MoveUp, tab), WorkspaceList.PLACE_NAME);
		controls.add(moveUpButton);
		gbc.gridy++;
		ActionButton moveDownButton
			= TreeNodeUtil.createToolbarButton(
					new MoveDownAction(this, AllIcons.Actions.MoveDown, tab), WorkspaceList.PLACE_NAME);
		controls.add(moveDownButton, gbc);
		gbc.gridy++;
		ActionButton deleteButton
			= TreeNodeUtil.createToolbarButton(
					new DeleteAction(this, AllIcons.Actions.Delete, tab), WorkspaceList.PLACE_NAME);
		controls.add(deleteButton, gbc);
		gbc.gridy++;
	}
	
	/**
	 * one instance reused by every call to show
	 */
	AnAction editAction = new EditAction(this);
	
	/**
	 * installed on each panel that rebuildTabs creates
	 */
	KeyListener keyListener = new TabKeyListener(this);
	
	/**
	 * one listener for all element panels; it finds the panel from the event source
	 */
	MouseListener mouseListener = new ElementMouseListener(this);
}
