/*
 * Builds the editor for one sort context: the selected scheme's elements in order beside the
 * remaining available elements, arrow and move buttons, and a scheme selector with add, rename and
 * delete. Both lists display the SortModel's list models, so each listener edits the model and the
 * lists follow. Construction lays out the components first, then attaches models, icons and
 * listeners. The selector is filled only by reload, which the owner calls along with save and
 * hasChanges.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.icons.AllIcons;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.obterio.armory.etc.misc.ValueList;
import com.obterio.armory.sort.NodeType;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SortContextPanel {

    /**
     * The same instance that every listener in this panel edits; save, reload and hasChanges go
     * through it.
     */
    SortModel model;


    /**
     * Root component, placed in a tab and returned by getComponent.
     */
    public JPanel panel;
    /**
     * Left column: the selected scheme's elements in sort order; it accepts reordering drags and
     * inserts dragged from the available list.
     */
    public ReorderableList<NodeType> orderedList;
    /**
     * Right column: default node types not in the selected scheme; it is the drag source for the
     * ordered list.
     */
    public ValueList<NodeType> availableList;
    /**
     * Holds the scheme names; its action event decides which scheme the two lists show.
     */
    public JComboBox sortSelector;
    public JButton addButton;
    public JButton deleteButton;
    public JButton upButton;
    public JButton downButton;
    /**
     * Moves the available selection into the ordered list, which sits to its left in the grid.
     */
    private JButton leftButton;
    /**
     * Returns the ordered selection to the available list on the right.
     */
    private JButton rightButton;
    private JButton renameButton;
    private JLabel descriptionLabel;

    /**
     * Must run before the grid is built, since initComponents places these lists in their scroll
     * panes.
     */
    private void initLists(){
        this.orderedList = new ReorderableList<>();
        this.availableList = new ValueList<>();

        // A fixed cell width of 1 keeps each list's preferred width from following its longest
        // item; the 200-pixel preferred width on the scroll panes sets the width instead.
        this.orderedList.setFixedCellWidth(1);
        this.availableList.setFixedCellWidth(1);

        orderedList.setCellRenderer(new SortNodeCellRenderer());
        availableList.setCellRenderer(new SortNodeCellRenderer());

    }

    /**
     * Order matters here: the components exist only after initComponents, and the list models are
     * attached before any listener can act on the lists.
     */
    public SortContextPanel(final SortModel model) {
        this.model = model;

        initComponents();

        // The text comes from a message key built from the source's title and replaces the
        // placeholder set in initComponents.
        descriptionLabel.setText(
                com.obterio.armory.preview.Messages2.message("sortCtx.description." +this.model.source.title)
        );

        orderedList.setModel(model.orderedModel);
        availableList.setModel(model.availableModel);

        orderedList.setDragEnabled(true);
        availableList.setDragEnabled(true);

        // These platform icons replace the image resources loaded in initComponents.
        leftButton.setIcon(AllIcons.Actions.Left);
        rightButton.setIcon(AllIcons.Actions.Right);

        upButton.setIcon(AllIcons.Actions.MoveUp);
        downButton.setIcon(AllIcons.Actions.MoveDown);

        // One watcher serves both lists: the Up, Down and Right states follow the ordered
        // selection, and the Left state follows the available one.
        SelectionWatcher watcher = new SelectionWatcher(this);
        orderedList.getSelectionModel().addListSelectionListener(watcher);
        availableList.getSelectionModel().addListSelectionListener(watcher);

        orderedList.addMouseListener(new OrderedDoubleClickListener(this,model));
        availableList.addMouseListener(new AvailableDoubleClickListener(this,model));




        // Set filter on orderedList - allowing reorderings on this list
        orderedList.setFilter(new ReorderListener2(this));

        // Set handler on orderedList - allowing insertion from availableList
        orderedList.setHandler(new InsertListener(this, model));

        // Remove the selected items from the order when they are dropped
        orderedList.setDropListener(new RemoveAllListener(this, model));

        // Allow dragging elements from availableList (drag source)
        availableList.setTransferHandler(new SortTransferHandler(this));


        // setSelectedItem fires this listener as well, which is how the add, rename and delete
        // listeners reload the lists after changing schemes.
        sortSelector.addActionListener(new SortSelectListener(this));
        upButton.addActionListener(new MoveUpListener(this));
        downButton.addActionListener(new MoveDownListener(this));
        leftButton.addActionListener(new AddSelectedListener(this, model));
        rightButton.addActionListener(new RemoveSelectedListener(this, model));
        addButton.addActionListener(new AddSortListener(this));
        renameButton.addActionListener(new RenameSortListener(this));
        deleteButton.addActionListener(new DeleteSortListener(this));


    }

    /**
     * Replaces the selector's model with the current scheme names in map order; a
     * DefaultComboBoxModel built from a non-empty Vector starts with its first name selected.
     */
    final void refreshSortSelector(){
        sortSelector.setModel(new DefaultComboBoxModel<String>(new Vector(model.getSchemeNames())));
    }


    /**
     * Mirrors the guards in SortModel: getSelectedIndex is the lowest selected row, so Up needs it
     * above 0, and Down needs the highest selected row below the last; with 5 rows, selecting rows
     * 3 and 4 disables Down.
     */
    final void updateButtonStates(){
        upButton.setEnabled(
            orderedList.getSelectedIndex() > 0
        );

        downButton.setEnabled(
            orderedList.getSelectedIndex() != -1 &&
            orderedList.getMaxSelectionIndex() < orderedList.getModel().getSize() - 1
        );

        // Left adds available elements, so it needs an available selection; Right removes ordered
        // ones, so it needs an ordered selection.
        leftButton.setEnabled(
            availableList.getSelectedIndex() != -1
        );

        rightButton.setEnabled(
            orderedList.getSelectedIndex() != -1
        );
    }







    /**
     * Discards edits by reloading from the source, then fills the selector and sets the button
     * states, neither of which construction does.
     */
    public void reload() {
        model.load();
        refreshSortSelector();
        updateButtonStates();
    }

    public void save(){
        model.save();
    }

    public boolean hasChanges(){
        return model.isModified();
    }


    /**
     * Lays out a 5-row, 3-column grid: row 0 holds the description across all columns, row 1 the
     * toolbar, row 2 the list captions, row 3 the ordered list, the arrow buttons and the
     * available list, and row 4 the Up and Down buttons under the ordered list.
     */
    private void initComponents() {
        initLists();

        panel = new JPanel();
        panel.setLayout(new GridLayoutManager(5, 3, new Insets(20, 20, 20, 20), -1, -1, false, false));
        panel.setVisible(true);
        final JPanel arrowPanel = new JPanel();
        arrowPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // The arrow panel may shrink but never grows horizontally, so extra width goes to the two
        // list columns.
        panel.add(arrowPanel, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        leftButton = new JButton();
        leftButton.setIcon(new ImageIcon(getClass().getResource("/actions/left.png")));
        leftButton.setText("");
        // Anchored south in the top row, like the right arrow anchored north below it, so the two
        // arrows meet at the middle of the row.
        arrowPanel.add(leftButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_SOUTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        rightButton = new JButton();
        rightButton.setIcon(new ImageIcon(getClass().getResource("/actions/right.png")));
        rightButton.setText("");
        arrowPanel.add(rightButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel toolbarPanel = new JPanel();
        // Toolbar columns: label, selector, Add, Rename, Delete, then a spacer that takes the
        // spare width so the buttons stay packed to the left.
        toolbarPanel.setLayout(new GridLayoutManager(1, 6, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(toolbarPanel, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        sortSelector = new JComboBox();
        // GridConstraints takes minimum, preferred and maximum sizes in that order, so the
        // selector is at least 150 pixels wide.
        toolbarPanel.add(sortSelector, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(150, -1), null, null));
        addButton = new JButton();
        addButton.setText("Add");
        toolbarPanel.add(addButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        deleteButton = new JButton();
        deleteButton.setText("Delete");
        toolbarPanel.add(deleteButton, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel schemeLabel = new JLabel();
        schemeLabel.setText("Sorting scheme:");
        toolbarPanel.add(schemeLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        renameButton = new JButton();
        renameButton.setText("Rename");
        toolbarPanel.add(renameButton, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer toolbarSpacer = new Spacer();
        toolbarPanel.add(toolbarSpacer, new GridConstraints(0, 5, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JPanel moveButtonsPanel = new JPanel();
        // A growing spacer in column 0 pushes Up and Down to the right edge of the ordered list's
        // column.
        moveButtonsPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel.add(moveButtonsPanel, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        upButton = new JButton();
        upButton.setEnabled(true);
        upButton.setIcon(new ImageIcon(getClass().getResource("/actions/moveUp.png")));
        upButton.setText("Up");
        moveButtonsPanel.add(upButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer moveButtonsSpacer = new Spacer();
        moveButtonsPanel.add(moveButtonsSpacer, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        downButton = new JButton();
        downButton.setIcon(new ImageIcon(getClass().getResource("/actions/moveDown.png")));
        downButton.setText("Down");
        moveButtonsPanel.add(downButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer captionSpacer = new Spacer();
        // This column-1 spacer, with a 30-pixel preferred height, gives the caption row its
        // height.
        panel.add(captionSpacer, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 30), null));
        final JLabel orderLabel = new JLabel();
        orderLabel.setText("Order");
        panel.add(orderLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_SOUTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel availableLabel = new JLabel();
        availableLabel.setText("Available elements");
        panel.add(availableLabel, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_SOUTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, -1), null));
        final JScrollPane availableScrollPane = new JScrollPane();
        // Both scroll panes want to grow in both directions and prefer 200 pixels of width, so the
        // lists share the free space.
        panel.add(availableScrollPane, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), null));
        availableScrollPane.setViewportView(availableList);
        final JScrollPane orderedScrollPane = new JScrollPane();
        orderedScrollPane.setVisible(true);
        panel.add(orderedScrollPane, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), null));
        orderedScrollPane.setViewportView(orderedList);
        descriptionLabel = new JLabel();
        descriptionLabel.setIcon(new ImageIcon(getClass().getResource("/general/information@2x.png")));
        descriptionLabel.setText("Some long description about what do we sort here.");
        panel.add(descriptionLabel, new GridConstraints(0, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(-1, 40), null, null));

    }

    /** @noinspection ALL */
    public JComponent getComponent() {
        return panel;
    }
}
