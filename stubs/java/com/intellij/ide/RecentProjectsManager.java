// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The recently opened projects: their paths, most recent first, kept in recentProjects.txt of the config folder. */
public class RecentProjectsManager {
    private static final RecentProjectsManager INSTANCE = new RecentProjectsManager();
    private final File myFile = new File(Application.configDir(), "recentProjects.txt");

    public static RecentProjectsManager getInstance() {
        return INSTANCE;
    }

    /** A ReopenProjectAction for each recent project that is not open now. */
    public AnAction[] getRecentProjectsActions(boolean addClearListItem) {
        List<String> paths = paths();
        for (Project open : ProjectManager.getInstance().getOpenProjects()) paths.remove(open.getPresentableUrl());
        List<AnAction> actions = new ArrayList<>();
        for (String path : paths) actions.add(new ReopenProjectAction(path, new File(path).getName(), path));
        return actions.toArray(new AnAction[0]);
    }

    /** Records `path` as the most recently opened project. */
    public synchronized void addPath(String path) {
        List<String> paths = paths();
        paths.remove(path);
        paths.add(0, path);
        save(paths);
    }

    public synchronized void removePath(String path) {
        List<String> paths = paths();
        if (paths.remove(path)) save(paths);
    }

    private List<String> paths() {
        try {
            return myFile.isFile() ? new ArrayList<>(Files.readAllLines(myFile.toPath())) : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + myFile, e);
        }
    }

    private void save(List<String> paths) {
        try {
            Files.createDirectories(myFile.getParentFile().toPath());
            Files.write(myFile.toPath(), paths);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + myFile, e);
        }
    }
}
