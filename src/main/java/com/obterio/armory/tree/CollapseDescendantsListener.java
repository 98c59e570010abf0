/*
 * When a non-group node is about to collapse, this also collapses every expanded node beneath it,
 * so when that node is opened again its subtree shows folded.
 */
package com.obterio.armory.tree;

import java.util.ArrayList;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

public class CollapseDescendantsListener implements TreeWillExpandListener {
    public VPTree tree;

    public CollapseDescendantsListener( VPTree tree ) {
        this.tree = tree;
    }

    public void treeWillExpand( TreeExpansionEvent ev ) {
    }

    public void treeWillCollapse( TreeExpansionEvent ev ) {
        TreePath start = ev.getPath();
        VpTreeNode parentNode = (VpTreeNode) start.getLastPathComponent();
        if ( parentNode.isGroup() ) {
            return;
        }
        // This runs before the collapse, so the node's descendants still fill the contiguous rows
        // right after it; the scan stops at the first row that is not a descendant.
        int closeRow = this.tree.getRowForPath( start );
        int rowCount = this.tree.getRowCount();
        ArrayList<TreePath> openPaths = new ArrayList<TreePath>();
        int i = closeRow + 1;
        while ( i < rowCount ) {
            TreePath path = this.tree.getPathForRow( i );
            VpTreeNode node = (VpTreeNode) path.getLastPathComponent();
            if ( !this.tree.getTreeModel().isDescendant( parentNode, node ) ) {
                break;
            }
            if ( this.tree.isExpanded( path ) ) {
                openPaths.add( path );
            }
            ++i;
        }
        // Collapsing from the last collected path back to the first handles deeper rows before
        // their ancestors, so each path is collapsed while its parents are still expanded.
        int index = openPaths.size() - 1;
        while ( index >= 0 ) {
            TreePath openPath = openPaths.get( index );
            this.tree.collapsePath( openPath );
            --index;
        }
    }
}
