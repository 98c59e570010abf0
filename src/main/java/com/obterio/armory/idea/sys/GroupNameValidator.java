/*
 * Validates a new name for a group node. The name is trimmed, must not be empty, and must differ
 * from every group name among the node's siblings as they were when the validator was built. Those
 * siblings include the node itself, so keeping the current name is rejected.
 */
package com.obterio.armory.idea.sys;

import com.intellij.openapi.ui.InputValidator;
import com.obterio.armory.tree.VpTreeNode;

import java.util.TreeSet;

class GroupNameValidator implements InputValidator {

    TreeSet<String> existingNames = new TreeSet<>();

    GroupNameValidator(VpTreeNode groupNode)
    {
        VpTreeNode parent = groupNode.getParentNode();
        for(int i = 0; i < parent.getChildCount(); i++)
        {
            VpTreeNode treeNode = (VpTreeNode) parent.getChildAt(i);
            if(treeNode.isGroup())
            {
                existingNames.add(treeNode.toString());
            }
        }

    }

    @Override
    public boolean checkInput(String name) {
        // For example, "  A " is checked as "A".
        name = name.trim();
        if(name.length() == 0)return false;
        if(existingNames.contains(name))return false;
        return true;
    }

    @Override
    public boolean canClose(String name) { return true;}
}
