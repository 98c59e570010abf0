package com.obterio.armory.idea.select;

import com.intellij.ide.CopyPasteDelegator;
import com.intellij.ide.CopyPasteSupport;
import com.intellij.ide.DeleteProvider;
import com.intellij.ide.IdeView;
import com.intellij.ide.SelectInManager;
import com.intellij.ide.projectView.impl.AbstractProjectViewPane;
import com.intellij.ide.projectView.impl.ModuleDeleteProvider;
import com.intellij.ide.projectView.impl.ProjectViewPane;
import com.intellij.ide.util.DeleteHandler;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.obterio.armory.idea.extdirs.ExternalDirUserObject;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.VPPreviewPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Holds the IDE's project view pane behind the trees. Its tree is the source every tab mirrors, and
 * its selection answers the data requests of the trees. The pane's component sits, out of sight,
 * in the side slot of the content panel.
 */
public class TreePanelHolder {
    public ArmoryProjectController controller;
    public Project project;
    public AbstractProjectViewPane viewPane;
    /**
     * Holds the panels of the layout modes.
     */
    public JPanel contentPanel;
    public Component sideComponent;
    public ViewDataProvider dataProvider;
    public IdeView ideView;
    public CopyPasteSupport copyPasteSupport;
    public DeleteProvider deleteProvider;
    public DeleteProvider moduleDeleteProvider;
    /**
     * The "External Directories" node last built by the pane, or null.
     */
    public ExternalDirUserObject extDirsRoot;
    public ScrollFromSource sourceSync;
    /**
     * The preview panel; each tree registers with it.
     */
    public VPPreviewPanel previewPanel;
    TreeTask stateSaver;

    /**
     * Registers itself as the controller's tree controller before the pane is built, because the
     * pane's "External Directories" node looks it up.
     */
    public TreePanelHolder(ArmoryProjectController controller) {
        this.controller = controller;
        this.project = controller.project;
        controller.treePanelHolder = this;
        this.viewPane = new ProjectViewPane(this.project, new ExternalDirectoriesViewSettings(controller));
        this.sideComponent = this.viewPane.createComponent();
        this.contentPanel = new JPanel();
        this.dataProvider = new ViewDataProvider(this);
        this.ideView = new SrcIdeView(this);
        this.copyPasteSupport = new CopyPasteDelegator(this.project, this.viewPane.getTree());
        this.deleteProvider = new DeleteHandler.DefaultDeleteProvider();
        this.moduleDeleteProvider = new ModuleDeleteProvider();
        this.sourceSync = new ScrollFromSource(this);
        this.previewPanel = new VPPreviewPanel();
    }

    /**
     * Restores the saved expansion of the IDE tree behind a progress bar, then mirrors the tree;
     * onExpansionFinished follows.
     */
    public void start() {
        this.stateSaver = new TreeStateSaver(this);
        this.stateSaver.showProgress();
    }

    void onExpansionFinished() {
        this.controller.show();
    }

    /**
     * Offers the trees as a "Select In" target while they are shown.
     */
    public void activate() {
        SelectInManager.getInstance(this.project).addTarget(this.sourceSync.target);
    }

    /**
     * Saves the expansion of the IDE tree into the project state, which the trees' nodes need.
     */
    public void saveState() {
        this.stateSaver.saveState();
    }

    /**
     * Saves the expansion of the IDE tree and withdraws the "Select In" target.
     */
    public void deactivate() {
        saveState();
        SelectInManager.getInstance(this.project).removeTarget(this.sourceSync.target);
    }

    public void dispose() {
        SelectInManager.getInstance(this.project).removeTarget(this.sourceSync.target);
        this.viewPane.dispose();
    }

    /**
     * Selects the element in the IDE tree, from where the selection reaches the trees.
     */
    public void selectInTree(PsiElement element, boolean requestFocus) {
        this.sourceSync.target.select(element, requestFocus);
    }

    public boolean isExpanded(DefaultMutableTreeNode node) {
        return this.viewPane.getTree().isExpanded(new TreePath(node.getPath()));
    }

    /**
     * False for a node that is no longer part of the IDE tree.
     */
    public boolean isValidNode(DefaultMutableTreeNode node) {
        return node.getRoot() == this.viewPane.getTree().getModel().getRoot();
    }

    Module findModule(VirtualFile file) {
        return ModuleUtilCore.findModuleForFile(file, this.project);
    }

    <T> List<T> getSelectedElementsOfType(Class<T> type) {
        ArrayList<T> elements = new ArrayList<>();
        for (Object element : this.viewPane.getSelectedElements()) {
            if (type.isInstance(element)) {
                elements.add(type.cast(element));
            }
        }
        return elements;
    }
}
