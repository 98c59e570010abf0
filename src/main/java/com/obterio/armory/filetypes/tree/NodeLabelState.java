package com.obterio.armory.filetypes.tree;

import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.tree.VpTreeNode;

class NodeLabelState extends SelectionState {
    // [0]: label of the node, [1]: label of its parent
    String[] texts;
    // whether texts[0] / texts[1] have already been finished
    public boolean[] flags;

    VpTreeNode parent;


    /**
     * Both arrays stay length 2 for the object's life; describe() overwrites their entries on
     * every call.
     */
    NodeLabelState() {
        texts = new String[2];
        flags = new boolean[2];
    }
}
