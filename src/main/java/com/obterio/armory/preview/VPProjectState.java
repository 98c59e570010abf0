package com.obterio.armory.preview;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.obterio.armory.tree.ui.TreeStateStore;

import java.util.ArrayList;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

/**
 * Project component holding what Armory keeps per project; the public fields below are what gets
 * written and read back.
 */
@State(name = "ArmoryProjectState", storages = @Storage(file = "$PROJECT_CONFIG_DIR$/armory.xml"))
public class VPProjectState implements PersistentStateComponent<VPProjectState> {

    /**
     * True until the trees have been shown once for the project.
     */
    public boolean isFirstStart = true;
    /**
     * Paths of the directories shown under the "External Directories" node.
     */
    public ArrayList<String> externalDirectories = new ArrayList<>();
    /**
     * Per-tab roots, expansion, selection, title and width, written by TreeStateStore.
     */
    public Element treesState;
    /**
     * Node order, groups and styles, written by NodeInfoManager.
     */
    public Element nodeInfoState;
    /**
     * Expanded nodes of the IDE project tree, written by idea/select/TreeStateSaver.
     */
    public Element srcTreeState2 = new Element("srcTreeState2");
    /**
     * Index of the current group (workspace) in the source loader.
     */
    public int currentGroup;

    /* ----- Structure of the project view under the trees ----- */
    public boolean isFlattenPackages;
    public boolean isHideEmptyMiddlePackages;
    public boolean isAbbreviatePackageNames;
    public boolean isShowExcludedFiles;

    private ArmoryProjectController controller;

    public void _setVPProject(ArmoryProjectController controller) {
        this.controller = controller;
    }

    /**
     * While the trees are shown, their current state is taken first (with the IDE tree's expansion,
     * which holds the nodes the tabs show), so the saved state is the one on screen.
     */
    @Nullable
    @Override
    public VPProjectState getState() {
        if (this.controller != null && this.controller.started && !this.controller.disposed) {
            this.controller.nodeInfoManager.saveState();
            this.controller.treePanelHolder.saveState();
            TreeStateStore.saveTreesState(this.controller);
            this.controller.sourceLoader.stop();
        }
        return this;
    }

    @Override
    public void loadState(VPProjectState state) {
        XmlSerializerUtil.copyBean(state, this);
    }
}
