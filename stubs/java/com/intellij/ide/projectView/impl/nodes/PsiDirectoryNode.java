// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A directory (or package): its subdirectories, then its files. The content root's excluded folders are left
 * out unless the view settings show excluded files.
 */
public class PsiDirectoryNode extends ProjectViewNode<PsiDirectory> {
    private static final List<String> EXCLUDED = Arrays.asList("out", "target");

    /** The package's name as shown where the view settings flatten or merge packages, else null. */
    private String myPackageText;

    public PsiDirectoryNode(Project project, PsiDirectory value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        return getChildrenImpl();
    }

    /**
     * Under a source root the view settings shape the packages: flat, the root lists every package and a
     * package lists only its files; else a package holding nothing but one subpackage may be merged with it.
     */
    protected Collection<AbstractTreeNode> getChildrenImpl() {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();
        ViewSettings settings = getSettings();
        String parent = packageName(getValue());
        boolean flat = parent != null && settings.isFlattenPackages();
        List<PsiDirectory> dirs = new ArrayList<>();
        if (flat && parent.isEmpty()) addPackages(getValue(), settings.isHideEmptyMiddlePackages(), dirs);
        boolean contentRoot = Arrays.asList(ProjectRootManager.getInstance(getProject()).getContentRoots()).contains(getValue().getVirtualFile());
        if (!flat) for (PsiDirectory dir : getValue().getSubdirectories())
            if (!contentRoot || settings.isShowExcludedFiles() || !EXCLUDED.contains(dir.getName()))
                dirs.add(parent != null && settings.isHideEmptyMiddlePackages() ? merged(dir) : dir);
        for (PsiDirectory dir : dirs) {
            PsiDirectoryNode node = new PsiDirectoryNode(getProject(), dir, settings);
            String name = packageName(dir);
            if (parent != null) node.myPackageText = !flat ? name.substring(parent.isEmpty() ? 0 : parent.length() + 1)
                    : settings.isAbbreviatePackageNames() ? name.replaceAll("(\\w)\\w*\\.", "$1.") : name;
            nodes.add(node);
        }
        for (PsiFile file : getValue().getFiles()) nodes.add(new PsiFileNode(getProject(), file, settings));
        return nodes;
    }

    /** The package of a directory under a source root ("" for the root itself), else null. */
    private static String packageName(PsiDirectory dir) {
        PsiPackage pkg = JavaDirectoryService.getInstance().getPackage(dir);
        return pkg == null ? null : pkg.getQualifiedName();
    }

    private static PsiDirectory merged(PsiDirectory dir) {
        while (dir.getFiles().length == 0 && dir.getSubdirectories().length == 1) dir = dir.getSubdirectories()[0];
        return dir;
    }

    private static void addPackages(PsiDirectory dir, boolean hideEmpty, List<PsiDirectory> packages) {
        for (PsiDirectory sub : dir.getSubdirectories()) {
            if (!hideEmpty || sub.getFiles().length > 0) packages.add(sub);
            addPackages(sub, hideEmpty, packages);
        }
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText(myPackageText != null ? myPackageText : getValue().getName());
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        String path = getVirtualFile().getPath();
        return file.getPath().equals(path) || file.getPath().startsWith(path + "/");
    }

    @Override
    public VirtualFile getVirtualFile() {
        return getValue().getVirtualFile();
    }
}
