package com.obterio.armory.tree;

import java.util.ArrayList;

/**
 * Remembers the order of the listed root nodes by path id, so that roots which
 * disappear can later be put back at their former positions.
 */
public class RootOrderTracker {
    /**
     * names and nodes are parallel lists. A null node keeps a slot for a root that is gone, so it
     * can be put back by name.
     */
    private ArrayList<String> names;
    private ArrayList<VpTreeNode> nodes;
    final ProjectTreeModel owner;

    public RootOrderTracker( ProjectTreeModel owner ) {
        this.owner = owner;
        this.names = new ArrayList<String>();
        this.nodes = new ArrayList<VpTreeNode>();
    }

    /**
     * Aligns the tracked order with the listed roots. Listed roots keep their place, vanished
     * roots leave a null slot, and new roots are appended.
     */
    final void syncWithModel() {
        ArrayList<VpTreeNode> remaining = this.owner.getRootsList();
        for ( VpTreeNode node : remaining ) {
            int tpos = this.names.indexOf( node.getPathId() );
            // An entry with the same path id but a different node is stale and is dropped.
            if ( tpos == -1 || this.nodes.get( tpos ) == node ) {
                continue;
            }
            this.names.remove( tpos );
            this.nodes.remove( tpos );
        }
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode node = this.nodes.get( i );
            if ( node != null ) {
                int tpos = remaining.indexOf( node );
                // A node at the head of remaining is still in order; its name is refreshed in case
                // the path id changed.
                if ( tpos == 0 ) {
                    remaining.remove( 0 );
                    this.names.set( i, node.getPathId() );
                }
                else if ( tpos > 0 ) {
                    this.nodes.remove( i );
                    this.names.remove( i );
                    --i;
                }
                else {
                    this.nodes.set( i, null );
                }
            }
            ++i;
        }
        // Roots not tracked yet, or whose slot was dropped above, are appended in list order.
        while ( remaining.size() > 0 ) {
            VpTreeNode node = remaining.remove( 0 );
            this.nodes.add( node );
            this.names.add( node.getPathId() );
        }
    }

    /**
     * Removes only the first entry holding this node.
     */
    public void forget( VpTreeNode remove ) {
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode node = this.nodes.get( i );
            if ( node != null && node == remove ) {
                this.nodes.remove( i );
                this.names.remove( i );
                return;
            }
            ++i;
        }
    }

    final void clear() {
        this.nodes.clear();
        this.names.clear();
    }

    /**
     * Refreshes a node's name and drops every other entry sharing that name, so each path id is
     * tracked once.
     */
    final void updateName( VpTreeNode node ) {
        int pos = this.nodes.indexOf( node );
        if ( pos == -1 ) {
            return;
        }
        String name = node.getPathId();
        this.names.set( pos, name );
        int j = this.nodes.size() - 1;
        while ( j >= 0 ) {
            // The node's own entry is kept. pos is cleared so the same index is not matched again
            // after removals shift later entries.
            if ( j == pos ) {
                pos = -1;
            }
            else if ( name.equals( this.names.get( j ) ) ) {
                this.nodes.remove( j );
                this.names.remove( j );
            }
            --j;
        }
    }

    /**
     * Tries to put back roots whose slot is empty, at the position given by the live entries
     * before the slot.
     */
    public void reconcile() {
        this.syncWithModel();
        ArrayList<VpTreeNode> roots = this.owner.getRootsList();
        int tidx = 0;
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode n = this.nodes.get( i );
            if ( n != null ) ++tidx;
            else {
                String n2 = this.names.get( i );
                VpTreeNode tgt = this.owner.model.rootNode.findChild( n2 );
                // A node is restored only if its name is still found under the controller's root
                // and it is not already listed.
                if ( tgt != null && !this.owner.isRootListed( tgt ) ) {
                    boolean add_ok = true;
                    // A node that contains, or is contained by, a listed root is not restored, and
                    // its slot is dropped.
                    for ( VpTreeNode cnd : roots ) {
                        if ( tgt.hasAncestor( cnd ) ) {
                            add_ok = false;
                        }
                        if ( cnd.hasAncestor( tgt ) ) {
                            add_ok = false;
                        }
                    }
                    if ( !add_ok ) {
                        this.nodes.remove( i );
                        this.names.remove( i );
                        --i;
                    }
                    else {
                        this.owner.insertRoot( tgt, tidx );
                        roots.add( tgt );
                        this.nodes.set( i, tgt );
                        ++tidx;
                    }
                }
            }
            ++i;
        }
    }
}
