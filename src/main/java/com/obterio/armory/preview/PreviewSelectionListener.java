/*
 * Selection listener that ties one tree to a preview panel. On each selection change it shows the
 * selected node in the preview. It does nothing when another tree is current for the project or
 * nothing is selected.
 */
package com.obterio.armory.preview;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import org.jetbrains.annotations.NotNull;

class PreviewSelectionListener implements TreeSelectionListener {

    final VPTree item;
    final VPPreviewPanel panel;

    PreviewSelectionListener(VPPreviewPanel previewPanel, VPTree item) {
        this.panel = previewPanel;
        this.item = item;
    }

    public void valueChanged(@NotNull TreeSelectionEvent treeSelectionEvent) {
        // only react while this tree is the current one of its project
        if (this.item.project.getCurrentItem() != this.item) return;
        VpTreeNode node = this.item.getSelectedNode();
        if (node == null) return;
        this.panel.updatePreview(node);
    }
}
