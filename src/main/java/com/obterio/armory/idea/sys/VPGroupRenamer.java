/*
 * Handles the IDE rename action for group nodes of the plugin's tree. The node is read from the
 * data context under GROUP_NODE_KEY, and the handler applies only when that key holds a group
 * node. It prompts for a name checked by GroupNameValidator and passes the trimmed result, with
 * the project's controller, to ElementGrouping.renameGroup.
 */
package com.obterio.armory.idea.sys;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.refactoring.rename.RenameHandler;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.ElementGrouping;
import com.obterio.armory.preview.ArmoryProjectController;

public class VPGroupRenamer implements RenameHandler {


    /**
     * The handler applies only when the data context publishes the selected node under this key.
     */
    public static final DataKey<VpTreeNode> GROUP_NODE_KEY = DataKey.create("armory.node.group");

    //Rename handler for group nodes.
    @Override
    public boolean isAvailableOnDataContext(DataContext dataContext) {

        VpTreeNode node = GROUP_NODE_KEY.getData(dataContext);
        if(node == null)return false;
        if(!node.isGroup())return false;

        return true;
    }

    @Override
    public boolean isRenaming(DataContext dataContext) {
        // This uses the same test as availability, so the handler claims the rename whenever it is
        // offered.
        return isAvailableOnDataContext(dataContext);
    }

    @Override
    public void invoke(Project project, Editor editor, PsiFile file, DataContext dataContext) {
        throw new RuntimeException();

    }

    @Override
    public void invoke(Project project, PsiElement[] elements, DataContext dataContext) {


        // The availability checks are repeated here, and a missing or non-group node returns
        // without a prompt.
        VpTreeNode node = GROUP_NODE_KEY.getData(dataContext);
        if (node == null) return;
        if(!node.isGroup())return;

        // The dialog starts with the node's current string, and a null result means it was
        // cancelled.
        String name = Messages.showInputDialog(project, "Enter New Group Name:", "Rename Group", Messages.getQuestionIcon(), ""+node, new GroupNameValidator(node));
        if(name == null)
        {
            return;
        }
        // The validator trims only for its check, so the returned text is trimmed again here.
        name = name.trim();
        if(name.length() == 0)
        {
            return;
        }
        // With no controller for the project, nothing is renamed.
        ArmoryProjectController projectController = ArmoryProjectController.getInstance(project);
        if(projectController == null)return;

        ElementGrouping.renameGroup(projectController, node, name);
    }
}
