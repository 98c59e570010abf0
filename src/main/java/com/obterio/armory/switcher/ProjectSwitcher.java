/*
 * Builds and drives the project-switcher popup: open projects plus recent ones, sorted by
 * ProjectComparator and shown as a list under a toolbar. show reads the confirm-open setting,
 * rebuilds the list, picks a selection and creates a fresh popup; the toolbar actions, key and
 * mouse handlers and confirmation tasks call back into it. The canCancel flag, read by
 * CancelCheck, is cleared while a close or remove confirmation is up so the popup stays open, and
 * the task run on either answer sets it back.
 */
package com.obterio.armory.switcher;

import com.intellij.icons.AllIcons;
import com.intellij.ide.GeneralSettings;
import com.intellij.ide.RecentProjectsManager;
import com.intellij.ide.ReopenProjectAction;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.IconButton;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.preview.Messages2;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class ProjectSwitcher {
    private static ProjectSwitcher instance;
    /**
     * Values of VPConfig.PROJECT_LIST_SORT_TYPE; only alphabetical sorting makes ProjectComparator
     * compare names.
     */
    public final static int SORT_BY_RECENCY = 0;
    public final static int SORT_ALPHABETICALLY = 1;

    private JPanel panel;
    ProjectJBList list;

    DefaultListModel model;
    /**
     * Replaced on every show and null before the first one, which isShowing checks.
     */
    JBPopup popup;
    boolean canCancel = true;
    /**
     * Last confirm-open value other than -1 seen by show; while it is still -1, ConfirmOpenAction
     * stays disabled.
     */
    int savedConfirmOpen = -1;

    /**
     * show binds this to the armory.editElement shortcut on the list, where it confirms the
     * selection.
     */
    private AnAction editShortcut = new SelectItemAction(this);


    public static ProjectSwitcher getInstance() {
        if (instance == null) {
            instance = new ProjectSwitcher();
        }
        return instance;
    }

    /**
     * Builds the single-selection list, its scroll pane and the panel with the toolbar on top; the
     * popup itself is created on each show.
     */
    public ProjectSwitcher() {
        model = new DefaultListModel();
        list = new ProjectJBList(this, model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new ItemCellRenderer(this));
        JBScrollPane listPane = new JBScrollPane(list,
            JBScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JBScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        panel = new MinSizePanel(this, new BorderLayout(0, 0));
        panel.add(createToolbar(), BorderLayout.NORTH);
        panel.add(listPane, BorderLayout.CENTER);
        list.addKeyListener(new KeyHandler(this));
    }

    private JComponent createToolbar() {
        DefaultActionGroup group = new DefaultActionGroup();
        group.add(new AddProjectAction(this, "Add Project", null, AllIcons.General.Add));
        group.add(new RemoveProjectAction(this, "Remove Project", null, AllIcons.General.Remove));
        group.add(new CloseProjectAction(this, "Close Project", null, AllIcons.Actions.Delete));
        group.add(new Separator());
        group.add(new ConfirmOpenAction(this, "Confirm window to open project in", null, AllIcons.General.TodoQuestion));
        group.add(new Separator());
        group.add(new SortTypeZeroToggle(this, "Sort by recency",null, Messages2.getIcon("sort_by_time")));
        group.add(new SortTypeOneToggle(this, "Sort alphabetically",null, AllIcons.ObjectBrowser.Sorted));
        group.add(new StickOpenedAction(this, "Pin Open Projects", null, AllIcons.General.Pin_tab));
        return ActionManager.getInstance().createActionToolbar("armory.projectListToolbar", group, true).getComponent();
    }

    /**
     * Rebuilds the model from scratch: open projects marked open, then recent-project entries
     * marked closed, then a stable sort. The entries are new objects, so a kept selection is
     * restored by path.
     */
    public void refresh(boolean saveSelection) {
        // Captured before clear, because clearing the model drops the selection.
        ProjectListItem selectedItem = (ProjectListItem) list.getSelectedValue();
        model.clear();

        List<ProjectListItem> openedAndRecent = new ArrayList<>();
        for (Project openProject : ProjectManager.getInstance().getOpenProjects()) {
            String path = ProjectUtil2.getProjectPath(openProject);
            if (path != null) {
                openedAndRecent.add(ProjectListItem.create(openProject.getName(), path, true));
            }
        }

        for (AnAction reopenAction : RecentProjectsManager.getInstance().getRecentProjectsActions(false)) {
            // Only ReopenProjectAction entries supply a name and path; other actions are skipped.
            if (reopenAction instanceof ReopenProjectAction) {
                ReopenProjectAction openProjectAction = (ReopenProjectAction) reopenAction;
                openedAndRecent.add(ProjectListItem.create(openProjectAction.getProjectName(), openProjectAction.getProjectPath(), false));
            }
        }

        Collections.sort(openedAndRecent, new ProjectComparator(this));
        for (ProjectListItem item : openedAndRecent) {
            model.addElement(item);
        }

        // The loop has no break, so if several new items share the saved path, the last one stays
        // selected.
        if (saveSelection && selectedItem != null) {
            for (ProjectListItem thisItem : openedAndRecent) {
                if (selectedItem.path.equals(thisItem.path)) {
                    list.setSelectedValue(thisItem, true);
                }
            }
        }
    }

    public void show(Project currentProject) {
        // A value of -1 is not copied, so savedConfirmOpen keeps the last other value while the
        // toggle holds the setting at -1.
        int confOpenCurrent = GeneralSettings.getInstance().getConfirmOpenNewProject();
        if (confOpenCurrent != -1) {
            savedConfirmOpen = GeneralSettings.getInstance().getConfirmOpenNewProject();
        }

        refresh(false);

        AnAction editElementAction = ActionManager.getInstance().getAction("armory.editElement");
        // Dropping the earlier registration first leaves the list with only the current shortcut
        // set of armory.editElement.
        editShortcut.unregisterCustomShortcutSet(list);
        editShortcut.registerCustomShortcutSet(editElementAction.getShortcutSet(), list);

        list.setBackground(UIUtil.getListBackground());

        // The first row is the default; the loop below moves the selection to the row whose path
        // matches the window the switcher was opened from.
        if (list.getItemsCount() > 0) {
            list.setSelectedIndex(0);
            list.ensureIndexIsVisible(0);
        }

        // highlight project of current project window if opened
        if (currentProject != null) {
            for (int i = 0; i < model.getSize(); i++) {
                ProjectListItem listItem = (ProjectListItem)model.get(i);
                String projectPath = ProjectUtil2.getProjectPath(currentProject);
                if (listItem.path.equals(projectPath)) {
                    list.setSelectedIndex(i);
                    list.ensureIndexIsVisible(i);
                    break;
                }
            }
        }

        // The list gets initial focus, and the popup's size and location are remembered under
        // vpa.projectList.
        ComponentPopupBuilder builder = JBPopupFactory.getInstance().createComponentPopupBuilder(panel, list);
        // The cancel callback makes the popup refuse to close while canCancel is false.
        builder.setProject(defaultProject())
        .setMovable(true)
        .setTitle("Project List")
        .setResizable(true)
        .setDimensionServiceKey(defaultProject(), "vpa.projectList", true)
        .setCancelCallback(new CancelCheck(this))
        .setCancelOnWindowDeactivation(true)
        .setFocusable(true)
        .setCancelButton(new IconButton("Close window", AllIcons.Actions.Cross))
        .setRequestFocus(true);

        popup = builder.createPopup();
        popup.showCenteredInCurrentWindow(defaultProject());
    }

    private Project defaultProject() {
        return ProjectManager.getInstance().getDefaultProject();
    }

    /**
     * Does nothing without a selection; otherwise it closes the popup and runs the selected item's
     * OpenProjectAction with the original input event.
     */
    void confirmSelection(InputEvent inputEvent) {
        ProjectListItem selected = (ProjectListItem) list.getSelectedValue();
        if (selected == null) {
            return;
        }
        popup.cancel();
        ActionManager.getInstance().tryToExecute(selected.action, inputEvent, null, null, true);
    }

    final void openFile(InputEvent inputEvent) {
        popup.cancel();
        ActionManager.getInstance().tryToExecute(ActionManager.getInstance().getAction("OpenFile"), inputEvent, null, null, true);
    }

    /**
     * Offers closing only when the selected path maps to an open project found by ProjectUtil2.
     * canCancel is cleared so the switcher does not close while the confirmation is shown, and
     * CloseProjectTask or CloseCancelTask sets it back.
     */
    final void closeSelected() {
        ProjectListItem selected = (ProjectListItem) list.getSelectedValue();
        if (selected == null) {
            return;
        }
        Project project = ProjectUtil2.findProjectByPath(selected.path);
        if (project == null) {
            return;
        }

        canCancel = false;
        JBPopupFactory.getInstance().createConfirmation(
            "Close project '" + selected.name + "'?",
            "Yes, close",
            "Cancel",
            new CloseProjectTask(this, project),
            new CloseCancelTask(this), 0).showInCenterOf(panel);
    }

    /**
     * Same flow for recent entries: open projects are refused, and RemoveRecentTask or
     * RemoveCancelTask restores canCancel.
     */
    final void removeSelected() {
        ProjectListItem selected = (ProjectListItem) list.getSelectedValue();
        if (selected == null) {
            return;
        } else if (selected.open) {
            return;
        }

        canCancel = false;
        JBPopupFactory.getInstance().createConfirmation(
            "Remove project '" + selected.name + "' from list?",
            "Yes, remove",
            "Cancel",
            new RemoveRecentTask(this, selected),
            new RemoveCancelTask(this), 0).showInCenterOf(panel);
    }


    /**
     * False before the first show or once the popup is disposed; otherwise it returns the popup's
     * visibility.
     */
    public boolean isShowing() {
        if (popup == null) {
            return false;
        } else if (popup.isDisposed()) {
            return false;
        } else {
            return popup.isVisible();
        }
    }

    /**
     * Acts on KEY_PRESSED only. Delete or numpad minus closes an open selection or removes a
     * recent one, Enter opens it, numpad plus runs OpenFile, and Escape cancels the popup only
     * when no modifier is held.
     */
    void handleKey(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }

        if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            ProjectListItem selected = (ProjectListItem) list.getSelectedValue();
            if (selected != null) {
                if (selected.open) {
                    closeSelected();
                } else {
                    removeSelected();
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmSelection(e);
        } else if (e.getKeyCode() == KeyEvent.VK_ADD) {
            openFile(e);
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getModifiers() == 0) {
            popup.cancel();
        }
    }

    /**
     * A double left click opens the selection only if the click lies inside the selected row's
     * bounds, so double clicks on empty space below the rows are ignored.
     */
    void handleMouse(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getButton() == MouseEvent.BUTTON1) {
            if (e.getClickCount() == 2) {
                int index = list.getSelectedIndex();
                if (index < 0) {
                    return;
                }

                Rectangle cellBounds = list.getCellBounds(index, index);
                if (!cellBounds.contains(e.getPoint())) {
                    return;
                }

                confirmSelection(e);
            }
        }
    }

}
