/*
 * Supplies the "External Directories" node of the project tree. Its children are directory nodes
 * for the paths in the project state's external directory list. Building those children also
 * prunes the list: a path that no longer resolves to a directory in the VFS or in PSI is removed,
 * and each remaining entry is rewritten to its VirtualFile path. The constructor registers the
 * node with the project's ArmoryProjectController, so that controller must exist first. contains()
 * rejects files under the project base and hands the rest to ProjectNodeUtil.
 */
package com.obterio.armory.idea.extdirs;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.util.PlatformIcons;
import com.obterio.armory.preview.ArmoryProjectController;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class ExternalDirUserObject extends ProjectViewNode<String> {



    public ExternalDirUserObject(Project project, ViewSettings settings)
    {
        // The node's value is a fixed string; the text shown in the tree is set separately in
        // update.
        super(project, "ExternalDirectories", settings);
        // There is no null check, so a controller must already be registered for this project or
        // the next line throws NullPointerException.
        ArmoryProjectController projectController = ArmoryProjectController.projects.get(project);
        projectController.treePanelHolder.extDirsRoot = this;
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();

        Project project = getProject();
        if(project == null)
        {
            return nodes;
        }
        ArmoryProjectController projectController = ArmoryProjectController.projects.get(project);
        if(projectController == null)
        {
            return nodes;
        }

        // The loop walks backwards so that remove(i) shifts only entries already visited. Paired
        // with add(0, ...) below, the output keeps the list's order: for [a, b, c] with b missing,
        // i=2 adds c, i=1 removes b, and i=0 puts a in front, giving [a, c].
        for(int i = projectController.projectState.externalDirectories.size()-1; i >= 0; i--) {
            String external = projectController.projectState.externalDirectories.get(i);
            VirtualFile vExternal = VirtualFileManager.getInstance().findFileByUrl("file://" + external);
            if(vExternal == null)
            {
                projectController.projectState.externalDirectories.remove(i);
                continue;
            }
            if(!vExternal.isDirectory())
            {
                projectController.projectState.externalDirectories.remove(i);
                continue;
            }

            PsiDirectory dir = PsiManager.getInstance(project).findDirectory(vExternal);
            if(dir == null)
            {
                projectController.projectState.externalDirectories.remove(i);
                continue;

            }

            //Fix path
            projectController.projectState.externalDirectories.set(i, vExternal.getPath());

            GroupUserObject node = new GroupUserObject(project,dir,getSettings());
            // Only these top-level nodes are marked external; nested nodes built in
            // getChildrenImpl keep the default false.
            node.external = true;
            nodes.add(0,node);


        }

        return nodes;
    }

    protected void update(PresentationData presentationData) {
        presentationData.setPresentableText("External Directories");
        presentationData.setIcon(PlatformIcons.EXPORT_ICON);
    }

    public boolean contains(@NotNull VirtualFile file)
    {
        Project project = getProject();
        if( project == null )
        {
            return false;
        }
        String base = project.getBaseDir().getPath();
        // Appending "/" stops a sibling such as /work/app2 from counting as inside the base
        // /work/app.
        if(file.getPath().equals(base) || file.getPath().startsWith(base + "/"))
        {
            //No. No this is NOT one of our external dirs. Move along
            return false;
        }
        return ProjectNodeUtil.isInExternalDirectory(project,file);
    }


}
