/*
 * Works out the tab's caption while painting. If the tab has an override, it shows that text and
 * the named icon. Otherwise it takes the first visible tree row and cuts its text at the first
 * '('. If another tab in the group shows the same text for a different node, it prefixes the
 * parent's name as "parent/text". The last node, text and icon name are cached so that setText and
 * setIcon run only when the result changes.
 */
package com.obterio.armory.tree;

import com.obterio.armory.etc.misc.IconUtil;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

public class CaptionLabel extends JLabel {

    /**
     * Node whose caption is shown. It is null while an override is active or when the tree has no
     * rows.
     */
    VpTreeNode node;
    /**
     * Text before any parent prefix. Other tabs compare against it when checking for clashes.
     */
    String text;
    final ArmoryTab tab;

    String cachedText;
    String cachedIconName;

    CaptionLabel(ArmoryTab tab) {
        super(" ");
        this.tab = tab;
    }

    @Override
    protected void paintComponent(Graphics g) {
        VpTreeNode curNode = null;
        text = " ";

        if (tab.captionOverride != null) {
            this.node = null;
            text = tab.captionOverride;

            // Icon names are compared null-safely, so a null icon name on both sides counts as
            // unchanged.
            if (!text.equals(this.cachedText) || !TreeNodeUtil.equalsNullSafe(cachedIconName, tab.captionIconName)) {
                cachedText = text;
                cachedIconName = tab.captionIconName;
                setText(cachedText);
                setIcon(IconUtil.loadIcon(tab.captionIconName));
            }
            super.paintComponent(g);
            return;
        }
        // Take the caption from the first row of the tree
        if (tab.tree.getRowCount() > 0) {
            TreePath treePath = tab.tree.getPathForRow(0);
            if (treePath != null) {
                curNode = (VpTreeNode)treePath.getLastPathComponent();

                text = curNode.toString();
                if (text == null) {
                    text = " ";
                }
                // Cuts only when '(' is not the first character. For example "Foo (3)" becomes
                // "Foo " with its trailing space kept, while "(3)" stays whole.
                int i = text.indexOf('(');
                if (i > 0) {
                    text = text.substring(0, i);
                }
            }
        }

        String caption = text;
        // attempt to make the text unique
        if (!" ".equals(caption)) {
            boolean clashes = false;
            for (ArmoryTab other : tab.group.tabs) {
                if (other == tab) {
                    continue;
                }
                // A tab captioning the same node is not a clash, so two tabs rooted at one node
                // keep the plain text.
                if (other.captionLabel.node == curNode) {
                    continue;
                }
                // Compares against the other tab's unprefixed text, so an added "parent/" prefix
                // never causes more clashes.
                if (text.equals(other.captionLabel.text)) {
                    clashes = true;
                    break;
                }
            }

            if (clashes && curNode != null) {
                VpTreeNode parent = curNode.getParentSkippingGroup();
                if (parent != null) {
                    String parentText = parent.toString();
                    if (parentText != null) {
                        int i = parentText.indexOf('(');
                        if (i > 0) {
                            parentText = parentText.substring(0, i);
                        }
                        caption = parentText + "/" + caption;
                    }
                }
            }
        }

        // Changing the label only on a new node or caption stops each paint from calling setText
        // and setIcon again.
        if (curNode != this.node || !caption.equals(cachedText)) {
            this.node = curNode;
            cachedText = caption;

            Icon sharedIcon = TreeNodeUtil.getNodeIcon(curNode, false);
            setText(caption);
            setIcon(sharedIcon);
        }
        super.paintComponent(g);
    }
}
