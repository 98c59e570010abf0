// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.project;

import com.intellij.ide.RecentProjectsManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.ex.ToolWindowManagerEx;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class ProjectManager {
    private static final ProjectManager instance = new ProjectManager();
    private final List<Project> openProjects = new CopyOnWriteArrayList<>();
    private final List<ProjectManagerListener> listeners = new CopyOnWriteArrayList<>();
    private Project defaultProject;

    public static ProjectManager getInstance() {
        return instance;
    }

    public Project[] getOpenProjects() {
        return openProjects.toArray(new Project[0]);
    }

    public synchronized Project getDefaultProject() {
        if (defaultProject == null)
            defaultProject = new Project(null);
        return defaultProject;
    }

    public void addProjectManagerListener(ProjectManagerListener listener) {
        listeners.add(listener);
    }

    /**
     * Opens the project in {@code dir} (or returns it if open): creates its components, tells the
     * listeners, adds it to the recent projects, registers and shows its tool windows (their
     * factories fill them) and shows its frame (unless headless).
     */
    public Project openProject(File dir) {
        try {
            dir = dir.getCanonicalFile();
        } catch (IOException e) {
            dir = dir.getAbsoluteFile();
        }
        for (Project open : openProjects)
            if (open.getPresentableUrl().equals(dir.getPath()))
                return open;
        Project project = new Project(dir);
        openProjects.add(project);
        project.createComponents();
        for (ProjectManagerListener listener : listeners)
            listener.projectOpened(project);
        RecentProjectsManager.getInstance().addPath(project.getPresentableUrl());
        Runnable show = () -> {
            ToolWindowManager tools = ToolWindowManager.getInstance(project);
            for (String id : ((ToolWindowManagerEx) tools).getToolWindowIds())
                tools.getToolWindow(id).show(null);
            if (!GraphicsEnvironment.isHeadless())
                WindowManager.getInstance().getFrame(project).setVisible(true);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return project;
    }

    public Project loadAndOpenProject(String path) {
        return openProject(new File(path));
    }

    /** Closes the project unless a listener refuses: saves its state, tells the listeners and disposes it (and its frame). */
    public boolean closeProject(Project project) {
        for (ProjectManagerListener listener : listeners)
            if (!listener.canCloseProject(project))
                return false;
        for (ProjectManagerListener listener : listeners)
            listener.projectClosing(project);
        project.save();
        openProjects.remove(project);
        for (ProjectManagerListener listener : listeners)
            listener.projectClosed(project);
        Disposer.dispose(project);
        return true;
    }
}
