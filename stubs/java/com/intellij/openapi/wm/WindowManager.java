// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.wm.ex.ToolWindowManagerEx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Keeps each project's host frame: the editor area in the centre and the tool window sides (with
 * their stripes) left, right and at the bottom. Closing the frame closes the project, and closing
 * the last one exits the application.
 */
public class WindowManager {
    private static final WindowManager instance = new WindowManager();
    private final Map<Project, JFrame> frames = new HashMap<>();

    public static WindowManager getInstance() {
        return instance;
    }

    /** The project's frame, built (not yet shown) on first use. */
    public synchronized JFrame getFrame(Project project) {
        JFrame frame = frames.get(project);
        if (frame == null) {
            ToolWindowManagerEx tools = (ToolWindowManagerEx) ToolWindowManager.getInstance(project);
            JSplitPane right = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, FileEditorManager.getInstance(project).getComponent(),
                    tools.getSide(ToolWindowAnchor.RIGHT));
            right.setResizeWeight(1);
            JSplitPane row = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tools.getSide(ToolWindowAnchor.LEFT), right);
            JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, row, tools.getSide(ToolWindowAnchor.BOTTOM));
            all.setResizeWeight(1);
            JFrame created = new ProjectFrame(project);
            created.add(all);
            created.setSize(1280, 800);
            created.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            created.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    if (ProjectManager.getInstance().closeProject(project) && ProjectManager.getInstance().getOpenProjects().length == 0)
                        ApplicationManager.getApplication().exit();
                }
            });
            // As the host synchronizes the files when its frame is activated, changes on disk show up when it regains focus.
            created.addWindowFocusListener(new WindowAdapter() {
                @Override
                public void windowGainedFocus(WindowEvent e) {
                    VirtualFileManager.getInstance().syncRefresh();
                }
            });
            Disposer.register(project, () -> {
                synchronized (this) {
                    frames.remove(project);
                }
                SwingUtilities.invokeLater(created::dispose);
            });
            frames.put(project, frame = created);
        }
        return frame;
    }

    /** The frame gives its components' actions the project, as the host's frame does. */
    private static final class ProjectFrame extends JFrame implements DataProvider {
        private final Project project;

        ProjectFrame(Project project) {
            super(project.getName() + " - Armory host");
            this.project = project;
        }

        public Object getData(String dataId) {
            return CommonDataKeys.PROJECT.is(dataId) ? project : null;
        }
    }

    public IdeFrame getIdeFrame(Project project) {
        return () -> getFrame(project).getRootPane();
    }
}
