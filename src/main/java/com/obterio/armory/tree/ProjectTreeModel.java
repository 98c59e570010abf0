/*
 * Exposes project nodes to a Swing tree through a synthetic root whose child list starts as a copy
 * of the controller root's children and is then edited by insertRoot, addRoots, removeRoot,
 * clearRoots and resetRoots. parentOf makes those listed roots report the synthetic root as their
 * parent, so path building, descendant tests and the under-root checks all go through it rather
 * than the nodes' own parent links. Each change to the root list fires the matching
 * TreeModelEvent, adjusts expansion or selection on the tab's tree, and updates rootOrder so
 * removed roots can later be restored at their old positions.
 */
package com.obterio.armory.tree;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;

public class ProjectTreeModel implements TreeModel {
    /**
     * Holds the TreeModelListener entries as class and listener pairs, the layout every fire
     * method walks.
     */
    protected EventListenerList listeners;
    public ArmoryProjectController controller;
    public ArmoryTab tab;
    /**
     * The synthetic root; setRoot can replace it, and its child list is the set of roots the tree
     * shows.
     */
    public VpTreeNode root;

    /**
     * Requires tab.controller to be set, since its root's children seed the list; rootOrder
     * already exists here because field initializers run before the constructor body.
     */
    public ProjectTreeModel( ArmoryTab tab ) {
        this.listeners = new EventListenerList();
        this.tab = tab;
        this.controller = this.tab.controller;
        this.root = new VpTreeNode( "vproot" );
        this.root.ensureChildren().addAll( this.controller.rootNode.ensureChildren() );
    }

    public VpTreeNode getRootNode() {
        return this.root;
    }

    public Object getRoot() {
        return this.root;
    }

    public boolean isLeaf( Object object ) {
        return ((VpTreeNode) object).isLeaf();
    }

    /**
     * Returns null when the node cannot be reached from the root through parentOf.
     */
    @Nullable
    public TreePath pathTo( VpTreeNode target ) {
        VpTreeNode[] path = this.getPathNodes( target );
        if ( path == null ) {
            return null;
        }
        return new TreePath( path );
    }

    /**
     * Walks up with parentOf, writing each node one slot nearer the front, and copies out the
     * filled tail once the root is met. For a listed root R under root V, slots 221 and 220 hold R
     * and V, len is 2 and the result is [V, R]. Returns null when the walk ends without meeting
     * the root; the buffer bounds the depth at 222 nodes.
     */
    @Nullable
    public VpTreeNode[] getPathNodes( VpTreeNode target ) {
        // filled from the end towards the front while walking up to the root
        VpTreeNode[] nodes = new VpTreeNode[222];
        int pos = nodes.length;
        do {
            --pos;
            nodes[pos] = target;
            if ( target == this.root ) {
                int len = nodes.length - pos;
                VpTreeNode[] path = new VpTreeNode[len];
                System.arraycopy( nodes, pos, path, 0, len );
                return path;
            }
            target = this.parentOf( target );
        } while ( target != null );
        return null;
    }

    /**
     * Listed roots sit in the root's list but keep their own parent links, so membership in that
     * list is checked first and every other node uses getParent. The contains check is a linear
     * scan of the root list on each step up.
     */
    public VpTreeNode parentOf( VpTreeNode target ) {
        if ( this.root.ensureChildren().contains( target ) ) {
            return this.root;
        }
        return (VpTreeNode) target.getParent();
    }

    /**
     * The root's children come from its list rather than getChildAt, matching parentOf.
     */
    public Object getChild( Object node, int idx ) {
        if ( node == this.root ) {
            return this.root.ensureChildren().get( idx );
        }
        return ((VpTreeNode) node).getChildAt( idx );
    }

    public int getChildCount( Object node ) {
        if ( node == this.root ) {
            return this.root.ensureChildren().size();
        }
        return ((VpTreeNode) node).getChildCount();
    }

    /**
     * Returns -1 for a child not listed under the root, as Vector.indexOf does.
     */
    public int getIndexOfChild( Object node, Object child ) {
        if ( node == this.root ) {
            return this.root.ensureChildren().indexOf( child );
        }
        return ((VpTreeNode) node).getIndex( (VpTreeNode) child );
    }

    /**
     * Climbs from the candidate's parent, so a node is never its own descendant, and returns false
     * once parentOf yields null. For a listed root R with child C, isDescendant(R, C) steps from C
     * to R and returns true.
     */
    public boolean isDescendant( VpTreeNode ancestor, VpTreeNode potentialDescendant ) {
        do {
            if ( (potentialDescendant = this.parentOf( potentialDescendant )) == null ) {
                return false;
            }
        } while ( potentialDescendant != ancestor );
        return true;
    }

    /**
     * Unlike isDescendant this counts the root itself; the notification methods use it to drop
     * events for nodes the tree does not show.
     */
    public boolean isUnderRoot( VpTreeNode node ) {
        while ( node != null ) {
            if ( node == this.root ) {
                return true;
            }
            node = this.parentOf( node );
        }
        return false;
    }

    @Override
    public void addTreeModelListener( TreeModelListener listener ) {
        this.listeners.add( TreeModelListener.class, listener );
    }

    @Override
    public void removeTreeModelListener( TreeModelListener listener ) {
        this.listeners.remove( TreeModelListener.class, listener );
    }

    /**
     * Walks the pair list from the end, so listeners added last are told first, and builds the
     * event only once a TreeModelListener is found; the other fire methods follow the same
     * pattern.
     */
    protected void fireNodesChanged( Object source, Object[] path, int[] childIndices, Object[] children ) {
        Object[] listeners = this.listeners.getListenerList();
        TreeModelEvent e = null;
        // Entries sit as class then listener, so the class is at even indices, hence starting at
        // length minus two and stepping by two.
        int i = listeners.length - 2;
        while ( i >= 0 ) {
            if ( listeners[i] == TreeModelListener.class ) {
                if ( e == null ) {
                    e = new TreeModelEvent( source, path, childIndices, children );
                }
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged( e );
            }
            i -= 2;
        }
    }

    protected void fireNodesInserted( Object source, Object[] path, int[] childIndices, Object[] children ) {
        Object[] listeners = this.listeners.getListenerList();
        TreeModelEvent e = null;
        int i = listeners.length - 2;
        while ( i >= 0 ) {
            if ( listeners[i] == TreeModelListener.class ) {
                if ( e == null ) {
                    e = new TreeModelEvent( source, path, childIndices, children );
                }
                ((TreeModelListener) listeners[i + 1]).treeNodesInserted( e );
            }
            i -= 2;
        }
    }

    protected void fireNodesRemoved( Object source, Object[] path, int[] childIndices, Object[] children ) {
        Object[] listeners = this.listeners.getListenerList();
        TreeModelEvent e = null;
        int i = listeners.length - 2;
        while ( i >= 0 ) {
            if ( listeners[i] == TreeModelListener.class ) {
                if ( e == null ) {
                    e = new TreeModelEvent( source, path, childIndices, children );
                }
                ((TreeModelListener) listeners[i + 1]).treeNodesRemoved( e );
            }
            i -= 2;
        }
    }

    protected void fireStructureChanged( Object source, Object[] path, int[] childIndices, Object[] children ) {
        Object[] listeners = this.listeners.getListenerList();
        TreeModelEvent e = null;
        int i = listeners.length - 2;
        while ( i >= 0 ) {
            if ( listeners[i] == TreeModelListener.class ) {
                if ( e == null ) {
                    e = new TreeModelEvent( source, path, childIndices, children );
                }
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged( e );
            }
            i -= 2;
        }
    }

    /**
     * Sends a structure change that carries a TreePath instead of node arrays; setRoot passes null
     * when the root is removed.
     */
    private void fireStructureChangedAt( Object source, TreePath path ) {
        Object[] listeners = this.listeners.getListenerList();
        TreeModelEvent e = null;
        int i = listeners.length - 2;
        while ( i >= 0 ) {
            if ( listeners[i] == TreeModelListener.class ) {
                if ( e == null ) {
                    e = new TreeModelEvent( source, path );
                }
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged( e );
            }
            i -= 2;
        }
    }

    /**
     * A null target is ignored; otherwise the path is whatever getPathNodes gives, which is null
     * when the target is not reachable from the root.
     */
    public void fireNodeStructureChanged( VpTreeNode target ) {
        if ( target != null ) {
            this.fireStructureChanged( this, this.getPathNodes( target ), null, null );
        }
    }

    /**
     * Swaps the root, then signals: replacing a root with null fires a pathless structure change,
     * while a new root fires one at [node], since getPathNodes stops at once on the current root.
     * Setting null over null fires nothing.
     */
    public void setRoot( VpTreeNode node ) {
        VpTreeNode oldRoot = this.root;
        this.root = node;
        if ( node == null && oldRoot != null ) {
            this.fireStructureChangedAt( this, null );
        }
        else {
            this.fireNodeStructureChanged( node );
        }
    }

    @Override
    public void valueForPathChanged( TreePath path, Object newValue ) {
        // Editing values through the tree is not supported; every call throws.
        throw new RuntimeException();
    }

    /**
     * The root is reported with its own one-element path and no indices. Any other node is
     * reported only when reachable from the root: the tracker's stored path id is refreshed first,
     * then the change is fired under the parent with the node's index.
     */
    public void nodeChanged( VpTreeNode target ) {
        if ( target == this.root ) {
            this.fireNodesChanged( this, new Object[] { target }, null, null );
            return;
        }
        if ( !this.isUnderRoot( target ) ) {
            return;
        }
        this.rootOrder.updateName( target );
        VpTreeNode parentNode = this.parentOf( target );
        int pos = this.getIndexOfChild( parentNode, target );
        this.fireNodesChanged( this, this.getPathNodes( parentNode ), new int[] { pos }, new Object[] { target } );
    }

    /**
     * Notifies only; the caller must already have put child at pos among parent's children.
     * Parents not reachable from the root are ignored.
     */
    public void fireChildInserted( VpTreeNode parent, VpTreeNode child, int pos ) {
        if ( !this.isUnderRoot( parent ) ) {
            return;
        }
        this.fireNodesInserted( this, this.getPathNodes( parent ), new int[] { pos }, new Object[] { child } );
    }

    /**
     * Fires a structure change at node so the tree reloads everything below it.
     */
    public void refreshNode( VpTreeNode node ) {
        if ( !this.isUnderRoot( node ) ) {
            return;
        }
        this.fireStructureChanged( this, this.getPathNodes( node ), null, null );
    }

    /**
     * For a parent the tree shows, this only reports the caller's removal. Otherwise it prunes the
     * root list: every listed root for which hasAncestor(controller.rootNode) is false is removed
     * and reported, and the passed indices and children are not used on that branch.
     */
    public void removeChildren( VpTreeNode parent, int[] childIndices, VpTreeNode[] oldChildren ) {
        if ( this.isUnderRoot( parent ) ) {
            this.fireNodesRemoved( this, this.getPathNodes( parent ), childIndices, oldChildren );
            return;
        }
        Vector<VpTreeNode> rootChildren = this.root.ensureChildren();
        ArrayList<VpTreeNode> removed = new ArrayList<VpTreeNode>();
        ArrayList<Integer> removedIndices = new ArrayList<Integer>();
        // Scanning from the end keeps unvisited indices valid after each remove, and inserting at
        // the front keeps both lists ascending. For roots [A, B, C] with A and C failing the test,
        // C is taken at 2 and then A at 0, giving indices [0, 2] and nodes [A, C], each its
        // position before any removal.
        int i = rootChildren.size() - 1;
        while ( i >= 0 ) {
            VpTreeNode child = rootChildren.get( i );
            if ( !child.hasAncestor( this.controller.rootNode ) ) {
                removed.add( 0, child );
                removedIndices.add( 0, i );
                rootChildren.remove( i );
            }
            --i;
        }
        if ( removedIndices.size() == 0 ) {
            return;
        }
        int[] indices = new int[removedIndices.size()];
        VpTreeNode[] nodes = new VpTreeNode[removedIndices.size()];
        int j = 0;
        while ( j < indices.length ) {
            indices[j] = removedIndices.get( j );
            nodes[j] = removed.get( j );
            ++j;
        }
        this.fireNodesRemoved( this, this.getPathNodes( this.root ), indices, nodes );
    }

    /**
     * Notifies only; the child must already be gone from parent, and pos is its former index.
     */
    public void fireChildRemoved( VpTreeNode parent, int pos, VpTreeNode child ) {
        if ( !this.isUnderRoot( parent ) ) {
            return;
        }
        this.fireNodesRemoved( this, this.getPathNodes( parent ), new int[] { pos }, new Object[] { child } );
    }

    /**
     * Only nodes for which hasAncestor(controller.rootNode) holds are accepted, and a node already
     * listed is logged and skipped. An index outside 0 to size is treated as append, so idx -1
     * with three roots inserts at 3. Afterwards the root is expanded, the node is selected when it
     * is the only root, and rootOrder is resynced with the new order.
     */
    public void insertRoot( VpTreeNode node, int idx ) {
        if ( !node.hasAncestor( this.controller.rootNode ) ) {
            return;
        }
        Vector<VpTreeNode> children = this.root.ensureChildren();
        if ( children.contains( node ) ) {
            ArmoryLog.log( "*** ALREADY EXISTS" );
            return;
        }
        if ( idx < 0 || idx > children.size() ) {
            idx = children.size();
        }
        children.add( idx, node );
        this.fireNodesInserted( this, new Object[] { this.root }, new int[] { idx }, new Object[] { node } );
        this.tab.tree.expandPath( new TreePath( this.root ) );
        if ( children.size() == 1 ) {
            this.tab.tree.selectNode( node, false );
        }
        this.rootOrder.syncWithModel();
    }

    /**
     * With multiple set the new nodes go to the front in their given order, otherwise they are
     * appended; nodes already listed are skipped without using up a position. For roots [A, B] and
     * nodes [C, A, D] with multiple true, C lands at 0, A is skipped and D lands at 1, giving [C,
     * D, A, B]. Unlike insertRoot there is no hasAncestor check.
     */
    public void addRoots( ArrayList<VpTreeNode> nodes, boolean multiple ) {
        Vector<VpTreeNode> children = this.root.ensureChildren();
        int pos = multiple ? 0 : children.size();
        for ( VpTreeNode node : nodes ) {
            if ( children.contains( node ) ) {
                continue;
            }
            children.add( pos, node );
            this.fireNodesInserted( this, new Object[] { this.root }, new int[] { pos }, new Object[] { node } );
            ++pos;
        }
        // A single root is also expanded, and the first root is selected only when nothing is
        // selected yet.
        this.tab.tree.expandPath( new TreePath( this.root ) );
        if ( children.size() == 1 ) {
            this.tab.tree.expandPath( this.pathTo( children.get( 0 ) ) );
        }
        if ( children.size() > 0 && this.tab.tree.getSelectionPaths() == null ) {
            this.tab.tree.selectNode( children.get( 0 ), false );
        }
        this.rootOrder.syncWithModel();
    }

    /**
     * Nodes not in the root list are ignored. Forgetting the node in rootOrder drops its entry
     * entirely, so it leaves no placeholder for reconcile to restore.
     */
    public void removeRoot( VpTreeNode childNode ) {
        childNode.getPathId();
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null || children.size() == 0 ) {
            return;
        }
        int childPos = children.indexOf( childNode );
        if ( childPos == -1 ) {
            return;
        }
        children.remove( childPos );
        this.fireChildRemoved( this.root, childPos, childNode );
        this.rootOrder.forget( childNode );
    }

    /**
     * The children are copied before clearing because the removal event must list the nodes with
     * their old indices 0 to n-1. rootOrder is emptied as well, so cleared roots can no longer be
     * restored by position.
     */
    public void clearRoots() {
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null || children.size() == 0 ) {
            return;
        }
        Vector<VpTreeNode> removedNodes = new Vector<VpTreeNode>( children );
        Object[] removedObjects = removedNodes.toArray();
        int[] indices = new int[removedNodes.size()];
        int i = 0;
        while ( i < indices.length ) {
            // The index is read before the post-increment, so each slot receives its own index:
            // for three roots this writes 0, 1, 2.
            indices[i] = i++;
        }
        children.clear();
        this.fireNodesRemoved( this, new Object[] { this.root }, indices, removedObjects );
        this.rootOrder.clear();
    }

    /**
     * Rebuilds the list from the controller root's children in their current order, firing one
     * insert per node, then expands the root and selects row 0 when there is any row; the tracker
     * is resynced only at the end. There is no duplicate or hasAncestor check here.
     */
    public void resetRoots() {
        this.clearRoots();
        Vector<VpTreeNode> children = this.root.ensureChildren();
        for ( VpTreeNode node : this.controller.rootNode.ensureChildren() ) {
            int pos = children.size();
            children.add( pos, node );
            this.fireChildInserted( this.root, node, pos );
        }
        this.tab.tree.expandPath( new TreePath( this.root ) );
        if ( this.tab.tree.getRowCount() > 0 ) {
            this.tab.tree.setSelectionRow( 0 );
        }
        this.rootOrder.syncWithModel();
    }

    public boolean isRootListed( VpTreeNode target ) {
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null ) {
            return false;
        }
        return children.contains( target );
    }

    public int indexOfRoot( VpTreeNode target ) {
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null ) {
            return -1;
        }
        return children.indexOf( target );
    }

    /**
     * Returns a fresh array, empty when the root has no child list; changing it does not touch the
     * model.
     */
    @NotNull
    public VpTreeNode[] getRoots() {
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null ) {
            return new VpTreeNode[0];
        }
        VpTreeNode[] resultArr = new VpTreeNode[children.size()];
        int i = 0;
        while ( i < children.size() ) {
            resultArr[i] = children.get( i );
            ++i;
        }
        return resultArr;
    }

    /**
     * Returns a new list on each call, so callers such as RootOrderTracker can remove from it
     * without affecting the root list.
     */
    @NotNull
    public ArrayList<VpTreeNode> getRootsList() {
        ArrayList<VpTreeNode> result = new ArrayList<VpTreeNode>();
        Vector<VpTreeNode> children = this.root.getChildren();
        if ( children == null ) {
            return result;
        }
        for ( VpTreeNode n : children ) {
            result.add( n );
        }
        return result;
    }

    /**
     * Set with the other field initializers, before the constructor body runs, so at that point it
     * can only store the owner and must not read the model.
     */
    public RootOrderTracker rootOrder = new RootOrderTracker( this );
}
