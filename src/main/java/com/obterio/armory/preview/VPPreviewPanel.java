package com.obterio.armory.preview;

import com.intellij.psi.PsiElement;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.conf.elpreview.VPElementPreviewConfig;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

/**
 * The element preview at the top of the window. It shows the element of the node selected in the
 * current tree, once the selection has rested for the timer's delay, with the styles and font size
 * of the settings.
 */
public class VPPreviewPanel extends ElementPreviewPanel {
    /**
     * The node most recently selected; the timer shows it.
     */
    VpTreeNode pendingItem;
    final DelayedRefreshTimer timer;

    public VPPreviewPanel() {
        super(VPElementPreviewConfig.getInstance().getAllStyles());
        setVisible(VPConfig.getInstance().PREVIEW_PANEL_VISIBLE);
        this.timer = new DelayedRefreshTimer(this);
    }

    /**
     * Follows the tree's selection while the tree is the current one.
     */
    public void registerTree(VPTree tree) {
        tree.addTreeSelectionListener(new PreviewSelectionListener(this, tree));
    }

    void updatePreview(VpTreeNode node) {
        this.pendingItem = node;
        this.timer.restart();
    }

    /**
     * A node without an element, such as a group, leaves the preview as it is.
     */
    void refresh(VpTreeNode node) {
        PsiElement element = TreeNodeUtil.getNodePsiElement(node);
        if (element == null) return;
        setStyles(VPElementPreviewConfig.getInstance().getAllStyles());
        setFontSize(VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE);
        setElement(element);
    }
}
