/*
 * Holds the navigation history model and shows it as a resizable popup list where entries can be
 * opened or deleted. The constructor shares one model between the list, the renderer and a
 * NavigationListener on the project's declaration dispatcher, and that listener adds an entry for
 * each reported navigation. Stale entries are pruned and disposed before each showing and on each
 * new navigation.
 */
package com.obterio.armory.history;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class HistoryPopup {
    /**
     * Cap on the number of entries; NavigationListener disposes and drops the oldest entries
     * beyond it.
     */
    static final int MAX_SIZE = 100;

    ArmoryProjectController project;
    private JPanel panel;
    private HistoryList list;
    DefaultListModel model;

    JBPopup popup;


    public HistoryPopup(ArmoryProjectController project) {
        this.project = project;
        project.historyPopup = this;

        this.model = new DefaultListModel();
        this.list = new HistoryList(this, this.model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new EntryCellRenderer(this));
        // Lets Tab reach the list as a key event instead of moving focus out of the popup.
        list.setFocusTraversalKeysEnabled(false);

        JBScrollPane scrollPane = new JBScrollPane(list, JBScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JBScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        this.panel = new MinSizePanel(this, new BorderLayout(0, 0));
        panel.add(scrollPane, BorderLayout.CENTER);

        project.declarationDispatcher.addListener(new NavigationListener(this));
    }

    private AnAction editAction = new OpenEntryAction(this);

    public void show() {
        removeStale();

        AnAction action = ActionManager.getInstance().getAction("armory.editElement");
        // Unregistering first keeps repeated show calls from stacking shortcuts on the list; the
        // shortcuts mirror those of the armory.editElement action.
        editAction.unregisterCustomShortcutSet(list);
        editAction.registerCustomShortcutSet(action.getShortcutSet(), list);

        list.setBackground(UIUtil.getListBackground());
        // Preselects the newest entry, so Enter opens it straight away.
        if (list.getItemsCount() > 0) {
            list.setSelectedIndex(0);
            list.ensureIndexIsVisible(0);
        }

        ComponentPopupBuilder builder = JBPopupFactory.getInstance().createComponentPopupBuilder(panel, list);
        // The dimension key keeps the popup's size and position from one showing to the next.
        builder.setProject(project.project)
                .setMovable(true)
                .setTitle("Navigation History")
                .setResizable(true)
                .setDimensionServiceKey(project.project, "vpa.history", true)
                .setFocusable(true)
                .setRequestFocus(true);

        popup = builder.createPopup();
        popup.showCenteredInCurrentWindow(project.project);
    }


    public void onCancel() {
    }


    public void onClose() {
    }


    void openSelected() {
        int index = list.getSelectedIndex();
        if (index < 0 || index >= model.getSize())
            return;

        HistoryEntry selected = (HistoryEntry) model.get(index);
        // The popup closes and the tool window hides before navigation opens the file with focus
        // in its editor.
        popup.cancel();
        project.toolWindow.hide(TreeNodeUtil.NO_OP_RUNNABLE);
        selected.navigate();
    }


    void onKeyEvent(KeyEvent e) {
        // Only presses act, so Delete or Enter fires once per keystroke and not again on release.
        if (e.getID() != KeyEvent.KEY_PRESSED)
            return;

        if (e.getKeyCode() == KeyEvent.VK_DELETE)
            removeSelected();
        else if (e.getKeyCode() == KeyEvent.VK_ENTER)
            openSelected();
    }


    void onMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
            int index = list.getSelectedIndex();
            if (index < 0)
                return;

            // The double click must land on the selected row, so a click in the empty space below
            // the last row opens nothing.
            Rectangle bounds = list.getCellBounds(index, index);
            if (!bounds.contains(e.getPoint()))
                return;

            openSelected();
        }
    }


    void removeStale() {
        // Walks backward so that removing an entry does not shift the indexes still to be visited.
        for (int i = model.getSize() - 1; i >= 0; i--) {
            HistoryEntry entry = (HistoryEntry) model.get(i);
            if (!entry.isValid()) {
                // Disposing frees the entry's own resources, such as a PreviewEntry's preview
                // panel.
                Disposer.dispose(entry);
                model.remove(i);
            }
        }
    }


    void removeSelected() {
        int index = list.getSelectedIndex();
        if (index < 0 || index >= model.getSize())
            return;

        Disposer.dispose((HistoryEntry) model.get(index));
        model.remove(index);
        // Keeps the selection in the same slot, or on the new last row; removing index 2 of 3
        // selects index 1, and an emptied list selects nothing.
        if (index >= model.getSize())
            index = model.getSize() - 1;

        if (index >= 0)
            list.setSelectedIndex(index);
    }
}
