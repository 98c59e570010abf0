/*
 * Keeps two parallel lists, names and nodes, always changed together at the same index; a null in
 * nodes marks a root that was listed before and is not now, kept only by its path id.
 * ProjectTreeModel calls syncWithModel after inserts, forget on removal and clear from clearRoots,
 * while reconcile puts back placeholders whose path id the controller root can find again.
 */
package com.obterio.armory.tree;

import java.util.ArrayList;

/**
 * Remembers the order of the listed root nodes by path id, so that roots which
 * disappear can later be put back at their former positions.
 */
public class RootOrderTracker {
    private ArrayList<String> names;
    private ArrayList<VpTreeNode> nodes;
    final ProjectTreeModel owner;

    public RootOrderTracker( ProjectTreeModel owner ) {
        this.owner = owner;
        this.names = new ArrayList<String>();
        this.nodes = new ArrayList<VpTreeNode>();
    }

    /**
     * First drops any entry that records a listed root's path id for a different node; then walks
     * the entries, consuming live nodes that match the front of the remaining roots, dropping live
     * nodes found out of order and turning unlisted ones into placeholders; finally appends the
     * roots left over. For entries [A, B] and roots [B, A], A is dropped as out of order, B is
     * consumed, and A is appended, giving [B, A].
     */
    final void syncWithModel() {
        ArrayList<VpTreeNode> remaining = this.owner.getRootsList();
        for ( VpTreeNode node : remaining ) {
            int index = this.names.indexOf( node.getPathId() );
            if ( index == -1 || this.nodes.get( index ) == node ) {
                continue;
            }
            this.names.remove( index );
            this.nodes.remove( index );
        }
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode node = this.nodes.get( i );
            if ( node != null ) {
                int index = remaining.indexOf( node );
                if ( index == 0 ) {
                    remaining.remove( 0 );
                    this.names.set( i, node.getPathId() );
                }
                else if ( index > 0 ) {
                    this.nodes.remove( i );
                    this.names.remove( i );
                    --i;
                }
                else {
                    // The path id stays, so reconcile can later restore this root at this
                    // position.
                    this.nodes.set( i, null );
                }
            }
            ++i;
        }
        while ( remaining.size() > 0 ) {
            VpTreeNode node = remaining.remove( 0 );
            this.nodes.add( node );
            this.names.add( node.getPathId() );
        }
    }

    public void forget( VpTreeNode target ) {
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode node = this.nodes.get( i );
            if ( node != null && node == target ) {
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
     * Stores the node's current path id and removes every other entry, live or placeholder,
     * holding the same id, so the renamed node's entry wins; scanning from the end keeps pos valid
     * while higher entries are removed.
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
     * After a sync, each placeholder whose id findChild resolves to an unlisted node is either
     * dropped, when it and a listed root are related by hasAncestor in either direction, or
     * inserted through insertRoot at rootIndex, the count of live entries before it. For entries
     * [A, placeholder B, C] the restore index for B is 1.
     */
    public void reconcile() {
        this.syncWithModel();
        ArrayList<VpTreeNode> roots = this.owner.getRootsList();
        int rootIndex = 0;
        int i = 0;
        while ( i < this.nodes.size() ) {
            VpTreeNode node = this.nodes.get( i );
            if ( node != null ) ++rootIndex;
            else {
                String name = this.names.get( i );
                VpTreeNode found = this.owner.controller.rootNode.findChild( name );
                if ( found != null && !this.owner.isRootListed( found ) ) {
                    boolean canRestore = true;
                    for ( VpTreeNode root : roots ) {
                        if ( found.hasAncestor( root ) ) {
                            canRestore = false;
                        }
                        if ( root.hasAncestor( found ) ) {
                            canRestore = false;
                        }
                    }
                    if ( !canRestore ) {
                        this.nodes.remove( i );
                        this.names.remove( i );
                        --i;
                    }
                    else {
                        this.owner.insertRoot( found, rootIndex );
                        roots.add( found );
                        this.nodes.set( i, found );
                        ++rootIndex;
                    }
                }
            }
            ++i;
        }
    }
}
