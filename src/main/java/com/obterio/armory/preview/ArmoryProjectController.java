/*
 * Runs one project's tool window and keeps its tree tabs in step with the IDE project view. The
 * constructor registers the controller in the static map and puts a LayeredTreePanel into the tool
 * window. initialize builds the collaborators once, and each of them writes itself into a field
 * here, so later calls only reload. show attaches listeners, loads sources and saved tree state,
 * starts the loader and finally sets started. hide saves state and stops the loader, and dispose
 * detaches everything and drops the map entry. getInstance hides a controller until show has
 * finished.
 */
package com.obterio.armory.preview;

import com.intellij.ide.projectView.impl.ProjectViewTree;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.ex.ToolWindowEx;
import com.intellij.openapi.wm.ex.ToolWindowManagerEx;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.ConfigChangeListener;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.licensing.LicenseList;
import com.obterio.armory.etc.licensing.LicenseListener;
import com.obterio.armory.etc.licensing.LicenseNotifier;
import com.obterio.armory.etc.menu.DefaultGearActions;
import com.obterio.armory.etc.menu.GearMenuManager;
import com.obterio.armory.groups.SourceLoader;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.filetypes.tree.OffsetRecorder;
import com.obterio.armory.filetypes.tree.ResolverRegistry;
import com.obterio.armory.history.HistoryPopup;
import com.obterio.armory.idea.select.ProjectTreeListener;
import com.obterio.armory.idea.select.TreePanelHolder;
import com.obterio.armory.idea.sys.ProjectListener;
import com.obterio.armory.sort.NodeInfoManager;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.TreeSorter;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.TreeNodeProcessor;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.TreeStateStore;
import com.obterio.armory.tree.declaration.DeclarationDispatcher;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NonNls;

public class ArmoryProjectController {

    /**
     * Typed key that lets IDE data contexts carry a controller under the id "armory.project".
     */
    @NonNls
    public static final DataKey<ArmoryProjectController> PROJECT_KEY = DataKey.create("armory.project");

    /**
     * One entry per project: the constructor overwrites any earlier entry for the same project,
     * dispose removes it, and getInstance reads it.
     */
    public static HashMap<Project, ArmoryProjectController> projects = new HashMap<>();
    public Project project;
    public ToolWindowEx toolWindow;
    public Content content;
    public TreePanelHolder treePanelHolder;
    public SortContextRegistry sortContexts;
    public VPConfig config;
    public LayeredTreePanel panelHolder;
    public VpTreeNode rootNode;
    public TreeNodeProcessor treeBuilder;
    public ProjectViewTree tree;
    public DefaultTreeModel treeModel;
    public NodeInfoManager nodeInfoManager;
    public TreeSorter treeSorter;
    public VPProjectState projectState;
    public DeclarationDispatcher declarationDispatcher;
    public SourceHandler sourceHandler;

    public HistoryPopup historyPopup;
    public ProjectTreeListener projectTreeListener;
    /**
     * Set only at the end of show; hide, refreshRootNode and getInstance all check it.
     */
    public boolean started;
    /**
     * Set first thing in dispose, before any listener is removed.
     */
    public boolean disposed;
    public boolean ready;
    public ActionPopupMenu popupMenu;
    public SourceLoader sourceLoader;
    public TreeMap<String, Integer> nameIndices = new TreeMap<>();

    /**
     * Null until show has run; dispose removes it only when it is set.
     */
    private ConfigChangeListener configListener;
    private LicenseListener licenseListener;
    /**
     * True only when the Java language class can be loaded in this IDE.
     */
    public boolean hasJavaLanguage;


    public ArmoryProjectController(final Project project, final ToolWindow toolWindow) {
        try {
            // If the class is absent, Class.forName throws ClassNotFoundException, the empty catch
            // swallows it, and the flag stays false.
            Class.forName("com.intellij.lang.java.JavaLanguage");
            this.hasJavaLanguage = true; }
        catch (Exception ex) {
        }
        ProjectListener.install();
        this.project = project;
        // The cast needs the IDE to hand over a ToolWindowEx; otherwise the constructor throws
        // ClassCastException.
        this.toolWindow = (ToolWindowEx)toolWindow;
        // Registered at once, but getInstance still returns null for this controller until show
        // sets started.
        ArmoryProjectController.projects.put(project, this);
        this.projectState = project.getComponent(VPProjectState.class);
        this.projectState._setVPProject(this);
        // the panel registers itself as panelHolder
        new LayeredTreePanel(this);

        ContentFactory contentFactory = ContentFactory.SERVICE.getInstance();
        // panelHolder is read here, so the LayeredTreePanel constructor above must already have
        // set it. The content has an empty title and is not lockable.
        this.content = contentFactory.createContent(
                this.panelHolder.layers,
                "",
                false);
        this.toolWindow.getContentManager().addContent(this.content);
        // Together with setPreferredFocusableComponent in show, this aims activation focus at the
        // current group's first tree rather than the last-focused component.
        this.toolWindow.setUseLastFocusedOnActivation(false);
        new LicenseNotifier(this);
    }


    public void initialize() {
        // The components are created once, while treePanelHolder is null. Later calls only reload.
        if (this.treePanelHolder != null) {
            this.reload();
            return;
        }
        // These constructors register themselves here, so order matters. For example, tree below
        // is read from treePanelHolder, which new TreePanelHolder sets.
        new DeclarationDispatcher(this);
        new HistoryPopup(this);
        new TreeNodeProcessor(this);
        new SourceLoader(this);
        this.config = VPConfig.getInstance();

        this.sortContexts = SortContextRegistry.getInstance();


        ResolverRegistry.run();


        // Saves the scheme straight after loading it, so whatever loadScheme produced is written
        // back before any tree is built.
        this.sortContexts.loadScheme();
        this.sortContexts.saveScheme();
        new NodeInfoManager(this);
        new TreeSorter(this);
        new TreePanelHolder(this);
        this.panelHolder.setupLayout();
        new SourceHandler(this);

        // Both casts need the view pane's tree to be a ProjectViewTree backed by a
        // DefaultTreeModel.
        this.tree = (ProjectViewTree)this.treePanelHolder.viewPane.getTree();
        this.treeModel = (DefaultTreeModel)this.tree.getModel();


        // Only created here. WindowHierarchyListener attaches it to each window that comes to hold
        // the content panel, and dispose detaches it from those windows.
        this.focusListener = new WindowFocusRefresher(this);
        this.panelHolder.contentPanel.addHierarchyListener(new WindowHierarchyListener(this));
        new GearMenuManager(this.toolWindow).addProvider(new DefaultGearActions(this));
        ((ToolWindowManagerEx) ToolWindowManager.getInstance(this.project)).invokeLater(new ProjectInitRunnable(this));
    }


    public void dispose() {
        this.disposed = true;
        if (this.focusListener != null) {
            // Iterates over a snapshot of the set. Each removal's exception is swallowed, so one
            // failing window does not stop the rest.
            Window[] windows = this.focusedWindows.toArray(new Window[this.focusedWindows.size()]);
            for (Window window: windows) {
                try {
                    window.removeWindowFocusListener(this.focusListener); }
                catch (Exception ex) {}
            }
        }
        // Both listeners stay null when show never ran, so these checks skip them.
        if (this.configListener != null) {
            VPConfig.getInstance().removeChangeListener(this.configListener);
        }
        if (this.licenseListener != null) {
            LicenseList.getInstance().removeListener(this.licenseListener);
        }
        if (this.treePanelHolder != null) {
            this.treePanelHolder.dispose();
        }
        projects.remove(this.project);
        // panelHolder is never null here, because the constructor always builds it.
        this.panelHolder.removeAllItems();
        // Detaches the layered panel from whatever container the tool window placed it in.
        Container container = this.panelHolder.layers.getParent();
        if (container != null) {
            container.remove(this.panelHolder.layers);
        }
    }


    /**
     * Requires initialize to have run, since treeModel, tree, treePanelHolder and sourceLoader are
     * all used directly.
     */
    public void show() {
        this.addListeners();
        this.panelHolder.showWaitMessage();
        this.treePanelHolder.activate();
        // A failure while loading sources or tree state is only printed; show then carries on and
        // starts the loader anyway.
        try {
            this.sourceLoader.load();
            TreeStateStore.loadTreesState(this); }
        catch (Exception ex) {
            ex.printStackTrace(ArmoryLog.stdoutStream());
        }

        this.sourceLoader.start();

        // Requires the current group to exist with at least one tab. Otherwise this line throws.
        VPTree item = this.sourceLoader.getCurrentGroup().tabs.get(0).tree;
        item.normalizeSelection();
        this.content.setPreferredFocusableComponent(item);
        this.panelHolder.contentPanel.revalidate();

        // For each tab with a selection, scrolls the first selected path into view and then resets
        // the horizontal scroll to the left edge.
        for (ArmoryTab tab: this.getPanels()) {
            TreePath[] paths = tab.tree.getSelectionPaths();
            if ((paths == null) || (paths.length == 0)) continue;
            tab.tree.scrollPathToVisible(paths[0]);
            tab.scrollPane.getHorizontalScrollBar().setValue(0);
        }
        // From here on, a config change or a license change reloads the trees; dispose removes
        // both listeners.
        this.configListener = new ConfigRefresher(this);
        VPConfig.getInstance().addChangeListener(this.configListener);
        this.licenseListener = new EditorSettingsRefresher(this);
        LicenseList.getInstance().addListener(this.licenseListener);
        this.treeBuilder.collapseUnused();
        this.nodeInfoManager.pruneAll();
        this.historyPopup.onClose();
        // Set only after all setup succeeds, so getInstance returns this controller from now on.
        this.started = true;
        if (this.projectState.isFirstStart) {
            this.projectState.isFirstStart = false;
        }
    }

    /**
     * The model listener reacts to changes in the IDE project tree. The selection listener passes
     * each selection change to treeBuilder.applySelection.
     */
    private void addListeners() {
        this.treeModel.addTreeModelListener(new ProjectTreeListener(this));

        this.tree.addTreeSelectionListener(new TreeSelectionRefresher(this));
    }


    /**
     * Returns one model per tab, in getPanels order. When there are no groups, the array is empty.
     */
    public ProjectTreeModel[] getTreeModels() {
        ArrayList<ArmoryTab> list = this.getPanels();
        ProjectTreeModel[] models = new ProjectTreeModel[list.size()];
        for (int index = 0; index < list.size(); index++) {
            models[index] = list.get(index).model;
        }
        return models;
    }

    /**
     * Returns silently when there is no selected text editor, no PSI file for its document, or no
     * element at the caret.
     */
    public void navigateToCaret() {
        Project editorProject = this.project;
        FileEditorManager editorManager = FileEditorManager.getInstance(editorProject);
        Editor editor = editorManager.getSelectedTextEditor();
        if (editor == null) return;
        PsiDocumentManager documentManager = PsiDocumentManager.getInstance(editorProject);
        PsiFile psiFile = documentManager.getPsiFile(editor.getDocument());
        if (psiFile == null) return;
        // Commits pending document edits first, so findElementAt sees PSI that matches the current
        // text.
        PsiDocumentManager.getInstance(editorProject).commitAllDocuments();
        int offset = editor.getCaretModel().getOffset();
        PsiElement element = psiFile.findElementAt(offset);
        if (element == null) return;
        OffsetRecorder.record(this, element, offset);
    }


    /**
     * Does nothing unless show completed. started is not cleared, so a later hide repeats the
     * save.
     */
    public void hide() {

        if (!this.started) return;

        // State is saved before the loader is stopped and the holder deactivated.
        this.nodeInfoManager.saveState();
        TreeStateStore.saveTreesState(this);

        this.sourceLoader.stop();

        this.treePanelHolder.deactivate();
        this.historyPopup.onCancel();
    }


    public void reload() {
        this.refresh(true, true);
    }

    /**
     * Refreshes tree structure
     *
     * @param refreshRoot  refresh the project tree from its root node
     * @param rebuildTree  rebuild the trees of all tabs
     */
    public void refresh(boolean refreshRoot, boolean rebuildTree) {
        if (refreshRoot) this.refreshRootNode();
        if (rebuildTree) this.rebuildTree();
    }


    /**
     * The shared rootNode is emptied and re-expanded once, and every tab then restores from it.
     */
    private void rebuildTree() {
        // Each tab's roots, expansion and selection are captured before the roots are cleared, and
        // restored only after expandNode has rebuilt the root.
        ArrayList<ArmoryTab> list = this.getPanels();
        for (ArmoryTab tab: list) {
            tab.stateSaver.captureState();
            tab.model.clearRoots();
        }
        this.rootNode.removeAllChildren();
        this.treeBuilder.expandNode(this.rootNode);
        for (ArmoryTab tab: list) tab.stateSaver.restoreExpansion();

    }





    /**
     * get root node of the project tree and refresh the tree from it
     */
    private void refreshRootNode() {
        // Skipped before show completes. After that it refreshes the IDE project view from its
        // model root.
        if (!this.started) return;
        TreeModel model = this.treePanelHolder.viewPane.getTree().getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        this.treePanelHolder.viewPane.refreshNodes(root);
    }


    /**
     * Returns null when the loader has not been created or has no current group.
     */
    public VPTree getCurrentItem() {
        if (this.sourceLoader == null) return null;
        if (this.sourceLoader.getCurrentGroup() == null) return null;
        return this.sourceLoader.getCurrentGroup().activeTree;
    }

    /**
     * Returns null both when no controller is registered and when one exists but show has not
     * finished.
     */
    public static ArmoryProjectController getInstance(Project project) {
        ArmoryProjectController instance = projects.get(project);
        if (instance != null) {
            if (!instance.started) return null;
        }
        return instance;
    }


    WindowFocusListener focusListener;
    /**
     * Windows that already carry focusListener; the set stops a listener from being added twice
     * and lets dispose find them.
     */
    HashSet<Window> focusedWindows = new HashSet<>();


    /**
     * While set, scheduleRefresh returns at once, so calls made before the queued task runs
     * collapse into one TreeRefreshTask.
     */
    boolean refreshScheduled;

    public void scheduleRefresh(VPTree item, VpTreeNode node) {
        if (this.refreshScheduled) return;
        this.refreshScheduled = true;
        SwingUtilities.invokeLater(new TreeRefreshTask(this));

    }

    /**
     * Flattens the tabs of all groups in group order. Any exception, such as sourceLoader still
     * null before initialize, returns the tabs gathered so far, possibly none.
     */
    public ArrayList<ArmoryTab> getPanels() {

        ArrayList<ArmoryTab> tabsList = new ArrayList<>();
        try {
            for (TreeGroup group: this.sourceLoader.groups) {
                tabsList.addAll(group.tabs);
            }
        } catch (Exception ex) {
         }
        return tabsList;
    }


}
