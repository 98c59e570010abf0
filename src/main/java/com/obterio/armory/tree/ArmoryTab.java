package com.obterio.armory.tree;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.layout.ScrollResizeHandle;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * A data structure which groups the UI elements for the tree plus the caption row above it.
 *
 */
public class ArmoryTab {

    /**
     * Key for a {@link PreferredSizeAdjuster} client property, which adjusts the preferred size
     * of the tab's body panel.
     */
    public static final String PREFERRED_SIZE_KEY = "vpa.box.getPreferredSize";

    /**
     * tree contained in the Tab. Non-null
     */
    public VPTree tree;

    /**
     * Model used in the Tree.
     */
    public ProjectTreeModel model;

    /**
     * Panel containing the 'body' for the tree and its caption.
     */
    public TabBodyPanel panel;

    /**
     * The same body panel as {@link #panel}; the layout code reads it under this name.
     */
    public TabBodyPanel content;

    /**
     * Main panel which should go to 'Center' zone in BorderLayout. On the top, a row of caption is displayed
     * with some text about the tree selection.
     */
    public JPanel centerPanel;

    /**
     * Holds the right-edge drop zone that RootDropZones adds and shows during drag-n-drop.
     */
    public JPanel eastPanel;

    /**
     * Holds the left-edge drop zone that RootDropZones adds; only the first tab in a group ever
     * shows it.
     */
    public JPanel westPanel;

    /**
     * Horizontal zone at the top of the tree, displays a Caption line describing the tree selection
     */
    public JPanel headerPanel;

    /**
     * Hidden while a drop zone is shown in the header, and visible again after deactivation.
     */
    public CaptionLabel captionLabel;

    /**
     * Scroll pane, which hosts the {@link #tree} with data
     */
    public JBScrollPane scrollPane;

    /**
     * Drop zones used during drag-n-drop.
     */
    public RootDropZones dropZones;

    /**
     * Utility to save the tree state
     */
    public TreeStateSaver stateSaver;

    public GroupBoxDragHandler dragHandler;

    /**
     * Custom text to show in the caption line
     */
    public String captionOverride;

    /**
     * Custom icon name to show in the caption line
     */
    public String captionIconName;

    /**
     * Owning group
     */
    public TreeGroup group;

    /**
     * Controller of the owning group
     */
    public ArmoryProjectController controller;

    /**
     * Build order matters: the header, west and east panels must exist before createCaptionRow and
     * RootDropZones add into them, and the tree must exist before its model and state saver.
     */
    public ArmoryTab(TreeGroup group) {
        this.group = group;
        this.controller = group.controller;
        
        this.tree = new VPTree(this);
        this.model = (ProjectTreeModel)tree.getModel();
        stateSaver = new TreeStateSaver(tree);

        // Body panel containing the tree, its caption and the drop zones on the sides
        content = panel = new TabBodyPanel(this);
        // JComponent returns this fixed 1x1 from super.getPreferredSize, so TabBodyPanel's size
        // comes only from a PreferredSizeAdjuster under PREFERRED_SIZE_KEY, not from the tree's
        // content.
        panel.setPreferredSize(new Dimension(1, 1));
        panel.setBorder(IdeBorderFactory.createBorder(4));

        centerPanel = new JPanel(new BorderLayout(0, 0));
        panel.add(centerPanel, BorderLayout.CENTER);

        westPanel = new JPanel(new BorderLayout(0, 0));
        panel.add(westPanel, BorderLayout.WEST);

        eastPanel = new JPanel(new BorderLayout(0, 0));
        panel.add(eastPanel, BorderLayout.EAST);

        // Scroll pane for the tree contains a Tree itself
        scrollPane = new JBScrollPane(tree);
        scrollPane.setBorder(IdeBorderFactory.createBorder(14));
        centerPanel.add(scrollPane, BorderLayout.CENTER);

        // header, with dnd anchors & the caption line
        headerPanel = new HeaderPanel(this, new GridBagLayout());
        headerPanel.setBorder(IdeBorderFactory.createBorder(4));
        centerPanel.add(headerPanel, BorderLayout.NORTH);
        // Puts the caption in column 0; RootDropZones later adds its header zone to column 1.
        createCaptionRow();

        // drop zones details etc will be installed within this method:
        dropZones = new RootDropZones(this);

        // register the tree with the controller
        controller.treePanelHolder.previewPanel.registerTree(tree);
        new GroupBoxDragHandler(this);
    }

    /**
     * Each step is guarded by a null check, and unregisterTargets clears its targets, so calling
     * this again does not unregister twice.
     */
    public void dispose() {
        if (tree != null) {
            tree.resetDrag();
        }
        if (dropZones != null) {
            dropZones.unregisterTargets();
        }
    }

    /**
     * One constraints object is reused for every cell; GridBagLayout copies the constraints on
     * add, so later edits do not affect cells already added.
     */
    private void createCaptionRow() {
        // initialize the GridBagConstraint
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        captionLabel = new CaptionLabel(this);
        captionLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        //noinspection ConstantConditions
        captionLabel.setFont(UIUtil.getLabelFont().deriveFont(UIUtil.getFontSize(UIUtil.FontSize.SMALL)));

        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        // Only the caption gets horizontal weight, so it takes all spare width and the buttons
        // keep their natural size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        headerPanel.add(captionLabel, gridBagConstraints);

        gridBagConstraints.weightx = 0;
        // Buttons go to columns 11, 12 and 13; the gap keeps low columns such as the drop-zone
        // column 1 free.
        gridBagConstraints.gridx = 10;

        ActionButton collapseAllButton = TreeNodeUtil.createToolbarButton(
                ActionManager.getInstance().getAction("armory.treeHdr.collapseAll"), "vpa.place.tree-caption");
        gridBagConstraints.gridx++;
        headerPanel.add(collapseAllButton, gridBagConstraints);

        ActionButton synchFromSourceButton = TreeNodeUtil.createToolbarButton(
                ActionManager.getInstance().getAction("armory.treeHdr.synchFromSource"), "vpa.place.tree-caption");
        gridBagConstraints.gridx++;
        headerPanel.add(synchFromSourceButton, gridBagConstraints);

        ActionButton menuButton = TreeNodeUtil.createToolbarButton(
                ActionManager.getInstance().getAction("armory.treeHdr.showMenu"), "vpa.place.tree-caption");

        gridBagConstraints.gridx++;
        headerPanel.add(menuButton, gridBagConstraints);
    }

    /**
     * Adjusts width of the scrollable zone.
     */
    public void updateWidth() {
        /**
         * enlarge to include the scrollbar and the resize handle.
         */
        int X_PAD = 2;
        // Width is 2 + HANDLE_WIDTH + the vertical scrollbar width when it is visible + the tree's
        // preferred width. With a 12px scrollbar and a 200px tree that is 214 + HANDLE_WIDTH.
        JScrollBar vScroll = scrollPane.getVerticalScrollBar();
        int width = X_PAD;
        width += ScrollResizeHandle.HANDLE_WIDTH;
        width += vScroll.isVisible() ?  vScroll.getWidth() : 0;
        // The compound assignment truncates the double width to int.
        width += tree.getPreferredSize().getWidth();

        int oldWidth = -1;
        try {
            // If the property is not set yet, unboxing null throws and oldWidth stays -1, so the
            // first call always stores a value.
            oldWidth = (Integer)panel.getClientProperty("vpa_preferred_width");
        } catch (Exception ex) {
        }

        // Revalidates only when the width really changes, to avoid a layout pass on every call.
        if (oldWidth != width) {
            panel.putClientProperty("vpa_preferred_width", width);
            panel.revalidate();
        }
    }
}
