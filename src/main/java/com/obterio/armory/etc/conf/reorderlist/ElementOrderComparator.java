package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

import java.util.Comparator;

/**
 * Orders by position in source.defaultNodeTypes. A type missing from that list has index -1 and
 * sorts first.
 */
class ElementOrderComparator implements Comparator {
    final SortModel model;
    ElementOrderComparator(SortModel model){
        this.model = model;
    }

    public int compareByPosition(NodeType tree, NodeType p1) {
        return model.source.defaultNodeTypes.indexOf(tree) - model.source.defaultNodeTypes.indexOf(p1);
    }

    @Override
    public int compare(Object o, Object t1) {
        return this.compareByPosition((NodeType)o,(NodeType)t1);
    }
}
