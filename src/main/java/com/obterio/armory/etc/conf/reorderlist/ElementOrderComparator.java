/*
 * Orders node types by their position in the source's defaultNodeTypes, so the available list
 * keeps that order.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

import java.util.Comparator;

class ElementOrderComparator implements Comparator {
    final SortModel model;
    ElementOrderComparator(SortModel model){
        this.model = model;
    }

    public int compareByPosition(NodeType first, NodeType second) {
        // Positions 2 and 5 give -3, putting the first earlier; a type missing from the list has
        // index -1 and sorts first.
        return model.source.defaultNodeTypes.indexOf(first) - model.source.defaultNodeTypes.indexOf(second);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByPosition((NodeType)first,(NodeType)second);
    }
}
