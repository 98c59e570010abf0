/*
 * Helpers that maintain the project state's list of external directory paths and refresh the tree
 * after each change. addExternalDirectory accepts a path only if it is not the project base, not
 * inside or above the base, not already listed, and not nested with any listed entry. Every
 * rejection except the base itself shows an error dialog. Both add and remove end by refreshing
 * the external-directories node, or the whole tree when that node is not found.
 * isInExternalDirectory tests a file against the list using the same "/" boundary.
 */
package com.obterio.armory.idea.extdirs;

import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;

public class ProjectNodeUtil {

    public static void addExternalDirectory(ArmoryProjectController projectController, String external)
    {
        String base = projectController.project.getBaseDir().getPath();
        // Adding the base itself is ignored silently, with no dialog.
        if(external.equals(base))
        {
            return;
        }
        // Testing against base + "/" keeps /p/app2 from being taken as inside /p/app; every prefix
        // test below uses the same boundary.
        if(external.startsWith(base+"/"))
        {
            Messages.showMessageDialog(projectController.project, Messages2.message("dialog.addExtDir.errDirIsProjectChild"),  Messages2.message("dialog.addExtDir.title"), Messages.getErrorIcon());
            return;
        }
        if(base.startsWith(external+"/"))
        {
            Messages.showMessageDialog(projectController.project, Messages2.message("dialog.addExtDir.errDirIsProjectParent"),  Messages2.message("dialog.addExtDir.title"), Messages.getErrorIcon());
            return;
        }


        // Exact duplicates are caught here, because the loop below matches only strict nesting.
        if(projectController.projectState.externalDirectories.contains(external))
        {
            Messages.showMessageDialog(projectController.project, Messages2.message("dialog.addExtDir.errDirAlreadyAdded"),  Messages2.message("dialog.addExtDir.title"), Messages.getErrorIcon());
            return;
        }
        // For example, with /data/x listed, adding /data/x/y fails as a child and adding /data
        // fails as a parent.
        for(String dir: projectController.projectState.externalDirectories)
        {
            if(external.startsWith(dir+"/"))
            {
                Messages.showMessageDialog(projectController.project, Messages2.message("dialog.addExtDir.errDirIsChild"),  Messages2.message("dialog.addExtDir.title"), Messages.getErrorIcon());
                return;

            }
            else if(dir.startsWith(external+"/"))
            {
                Messages.showMessageDialog(projectController.project, Messages2.message("dialog.addExtDir.errDirIsParent"),  Messages2.message("dialog.addExtDir.title"), Messages.getErrorIcon());
                return;

            }

        }
        // The string is stored as given; ExternalDirUserObject.getChildren later rewrites it to
        // the VirtualFile path.
        projectController.projectState.externalDirectories.add(external);
        refreshTree(projectController);

    }
    public static void removeExternalDirectory(ArmoryProjectController projectController, VpTreeNode node)
    {
        try {
            Object userObject = node.getUserObject();
            // A node that does not wrap a PsiDirectoryNode goes to the catch below. Its trace is
            // written to the log stream, the list stays unchanged, and the tree is still
            // refreshed.
            if (!(userObject instanceof PsiDirectoryNode)) {
                throw new RuntimeException();
            }
            PsiDirectory psiDirectory = ((PsiDirectoryNode) userObject).getValue();
            String extPath = psiDirectory.getVirtualFile().getPath();
            // Removal matches by the directory's VirtualFile path, which is the form getChildren
            // leaves entries in.
            projectController.projectState.externalDirectories.remove(extPath);
        }
        catch(Exception ex)
        {
            ex.printStackTrace(ArmoryLog.stdoutStream());
        }

        refreshTree(projectController);
    }
    private static void refreshTree(ArmoryProjectController projectController)
    {
        VpTreeNode extDirsRoot = findExtDirsNode(projectController);
        // When no top-level child holds the external-directories node, the refresh starts from the
        // model's root.
        DefaultMutableTreeNode treeNode = extDirsRoot == null ? (DefaultMutableTreeNode)projectController.treePanelHolder.viewPane.getTree().getModel().getRoot() : extDirsRoot.getWrappedNode();
          projectController.treePanelHolder.viewPane.refreshNodes(treeNode);


    }

    public static VpTreeNode findExtDirsNode(ArmoryProjectController projectController)
    {
        // Only direct children of rootNode are searched, and the first match is returned.
        for(int i = 0; i < projectController.rootNode.getChildCount(); i++)
        {
            VpTreeNode node = (VpTreeNode)projectController.rootNode.getChildAt(i);
            if(node.getUserObject() instanceof ExternalDirUserObject)
            {
                return node;
            }
        }

        return null;
    }

    public static boolean isInExternalDirectory(Project project, @NotNull VirtualFile file)
    {
        String path = file.getPath();
        if(project == null)
        {
            return false;
        }
        ArmoryProjectController projectController = ArmoryProjectController.projects.get(project);
        if(projectController == null)
        {
            return false;
        }

        for(String dir: projectController.projectState.externalDirectories)
        {
           // A path that equals a listed entry, or lies below it past a "/" boundary, counts as
           // external.
           if(path.equals(dir))
           {
               ArmoryLog.log("111111111111111111");
               return true;
           }
           else if(path.startsWith(dir + "/"))
           {
               ArmoryLog.log("2222222222222222");
               return true;
           }
        }
        return false;
    }
}
