/*
 * Builds a parenthesised location label for a tree node, relative to a content source root or else
 * to the project base directory. resolvePath loads the node into the shared selection context and
 * runs visitEnabled. visitDefault handles any PSI-backed node, while Java and Groovy nodes ask
 * NodeLocator for a group label. Each visit returns early once result is set, so the first one to
 * produce a label wins.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.NodeLocator;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;

public class ModulePathResolver extends LanguageDispatcher {

    SelectionState context = new SelectionState();
    ArmoryProjectController project;
    String result;

    static final ModulePathResolver INSTANCE = new ModulePathResolver();

    /**
     * Returns null when no label applies, for example an item sitting directly in a root, a node
     * with no PSI element, or a file with no virtual file.
     */
    public static String resolvePath(ArmoryProjectController project, VpTreeNode node){
        INSTANCE.project = project;
        INSTANCE.result = null;
        INSTANCE.context.setNode(node);
        INSTANCE.visitEnabled();
        return INSTANCE.result;
    }

    @Override
    public void visitDefault() {
        if (result != null) return;

        Object userObject = context.node.getUserObject();
        PsiElement target = null;
        if (userObject instanceof AbstractTreeNode){
            userObject = ((AbstractTreeNode)userObject).getValue();
            if (userObject instanceof PsiElement){
                target = (PsiElement)userObject;
            }
        } else if (userObject instanceof PsiElement){
            target = (PsiElement)userObject;
        }
        if (target == null) return;

        // Files and directories show the folder that holds them. Any other element is replaced by
        // its containing file, and its label keeps the file name.
        boolean trimModuleName = true;
        if (!(target instanceof PsiDirectory) && !(target instanceof PsiFile)) {
            target = target.getContainingFile();
            if (target == null) return;
            trimModuleName = false;
        }

        // A file kept only in memory has no path to show.
        VirtualFile file = ((PsiFileSystemItem)target).getVirtualFile();
        if (file == null) return;
        String filepath = file.getPath().replace('\\','/');

        boolean trimmed = false;
        // Example: file /p/src/a/B.java under root /p/src gives "a/B.java". The label is then
        // "(a)" for the file node, or "(a/B.java)" for a method inside it. Only the first root
        // that contains the path is used.
        for (VirtualFile srcRoot : ProjectRootManager.getInstance(project.project).getContentSourceRoots()){
            String rootpath = srcRoot.getPath().replace('\\','/');
            // The loop ends untrimmed here, so the project-base fallback below then applies.
            if (filepath.equals(rootpath)){
                // the path is the source root itself
                break;
            }
            if (!filepath.startsWith(rootpath + "/")) continue;
            // remove the source root and become relative (module) path
            filepath = filepath.substring(rootpath.length() + 1);
            if (filepath.length() == 0) return;
            trimmed = true;
            break;
        }

        if (!trimmed) {
            String projectRoot = project.project.getBasePath();
            if (projectRoot == null) return;
            projectRoot = projectRoot.replace('\\','/');
            if (filepath.equals(projectRoot)){
                // the project base directory itself gets no path
                return;
            } else if (filepath.startsWith(projectRoot + "/")) {
                // remove the project root dir and become relative (module) path
                filepath = filepath.substring(projectRoot.length() + 1);
            }
        }

        if (trimModuleName) {
            int pos = filepath.lastIndexOf('/');
            // No slash means the item sits directly in the root, such as "B.java", and no label is
            // produced.
            if (pos == -1) return;
            filepath = filepath.substring(0,pos);
            if (filepath.length() == 0) return;
        }
        result = "(" + filepath + ")";
    }

    @Override
    public void visitJava() {
        if (result != null) return;
        if (!isJavaLike(context.fileType)) return;
        this.result = NodeLocator.groupLabelFor(context.element, project);
    }

    @Override
    public void visitGroovy() {
        if (result != null) return;
        if (!isGroovyFile(context.fileType)) return;
        this.result = NodeLocator.groupLabelFor(context.element, project);
    }

    @Override
    public void visitPhp() {
    }
    @Override
    public void visitPython() {
    }
    @Override
    public void visitScala() {
    }
    @Override
    public void visitKotlin() {
    }

}
