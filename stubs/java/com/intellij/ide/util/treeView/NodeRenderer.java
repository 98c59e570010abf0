// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util.treeView;

import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/** Renders a tree node: the icon of its NodeDescriptor and the text the tree gives for it. */
public class NodeRenderer extends SimpleColoredComponent implements TreeCellRenderer {
    private static final SimpleTextAttributes PLAIN = new SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, null);

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        clear();
        setOpaque(selected);
        setBackground(UIManager.getColor("Tree.selectionBackground"));
        setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : tree.getForeground());
        customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
        return this;
    }

    public void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Object object = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        setIcon(object instanceof NodeDescriptor ? ((NodeDescriptor<?>) object).getIcon() : null);
        append(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus), PLAIN, true);
    }
}
