// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.diagnostic.ErrorReportSubmitter;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

/**
 * The host application: its components are those of plugin.xml's {@code <application-components>};
 * their state lives in the config folder (system property {@code armory.config}, else
 * {@code ~/.armory-host/config}) and is saved by {@link #saveAll()}, on {@link #exit()} and when the JVM ends.
 */
public class Application extends ComponentManager {
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApplicationImpl pooled thread");
        t.setDaemon(true);
        return t;
    });

    Application() {
        super("application-components", "application", configDir());
        Runtime.getRuntime().addShutdownHook(new Thread(this::saveAll));
        Thread.setDefaultUncaughtExceptionHandler(ErrorReportSubmitter::uncaught);
    }

    public static File configDir() {
        String dir = System.getProperty("armory.config");
        return dir != null ? new File(dir) : new File(System.getProperty("user.home"), ".armory-host/config");
    }

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public Future<?> executeOnPooledThread(Runnable runnable) {
        return pool.submit(runnable);
    }

    public void runReadAction(Runnable action) {
        action.run();
    }

    public void runWriteAction(Runnable action) {
        action.run();
    }

    public boolean isDispatchThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    public boolean isHeadlessEnvironment() {
        return GraphicsEnvironment.isHeadless();
    }

    /** Saves the application's and every open project's persistent state. */
    public synchronized void saveAll() {
        save();
        for (Project project : ProjectManager.getInstance().getOpenProjects())
            project.save();
    }

    /** Closes the open projects (saving them), saves the application state and ends the JVM. */
    public void exit() {
        for (Project project : ProjectManager.getInstance().getOpenProjects())
            ProjectManager.getInstance().closeProject(project);
        saveAll();
        dispose();
        System.exit(0);
    }
}
