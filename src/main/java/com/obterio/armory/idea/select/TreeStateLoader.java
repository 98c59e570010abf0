package com.obterio.armory.idea.select;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Element;

/**
 * Expands, under one node of the IDE tree, the children saved as expanded under one element, depth
 * first and one at a time. Each run expands the next matching child and passes on to that child's
 * loader, which runs this one again when done. When the root's loader is done, the second phase
 * starts.
 */
class TreeStateLoader implements Runnable {
    final TreeStateSaver saver;
    final TreeStateLoader parent;
    final Element element;
    final DefaultMutableTreeNode node;
    int index;

    TreeStateLoader(TreeStateSaver saver, TreeStateLoader parent, Element element, DefaultMutableTreeNode node) {
        this.saver = saver;
        this.parent = parent;
        this.element = element;
        this.node = node;
    }

    /**
     * Runs on the event thread. A saved child that no longer matches a node is skipped with its
     * subtree.
     */
    public void run() {
        List<Element> children = (List<Element>) this.element.getChildren(TreeStateSaver.NODE_TAG);
        while (this.index < children.size()) {
            Element child = children.get(this.index++);
            DefaultMutableTreeNode childNode = findChild(child.getAttributeValue(TreeStateSaver.NAME_ATTR));
            if (childNode != null) {
                this.saver.expandNode(childNode, new TreeStateLoader(this.saver, this, child, childNode));
                return;
            }
        }
        if (this.parent != null) {
            this.parent.run();
        } else {
            this.saver.startExpansion();
        }
    }

    private DefaultMutableTreeNode findChild(String name) {
        for (int ix = 0; ix < this.node.getChildCount(); ix++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) this.node.getChildAt(ix);
            if (TreeStateSaver.describeNode(child).equals(name)) {
                return child;
            }
        }
        return null;
    }
}
