package com.obterio.armory;

import com.intellij.host.HostMain;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.obterio.armory.preview.ArmoryProjectController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/** Starts the host example on a fresh copy of the sample project, with its own config folder. */
public final class HostFixture {
    static {
        try {
            System.setProperty("armory.config", Files.createTempDirectory("armory-config").toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a copy of src/test/resources/sample through the host's start. */
    public static Project open() throws Exception {
        Path dir = Files.createTempDirectory("armory-sample");
        Path sample = new File("src/test/resources/sample").toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = dir.resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return HostMain.start(dir.toFile());
    }

    /** The run that begins just behind the licence gate: initialize() as the gate would call it, then wait for show(). */
    public static ArmoryProjectController initialize(Project project) throws Exception {
        ArmoryProjectController controller = edt(() -> ArmoryProjectController.projects.get(project));
        edt(() -> { controller.initialize(); return null; });
        waitFor(() -> controller.started, 20000);
        edt(() -> null);
        return controller;
    }

    /** The first component under root of the given type whose text (button or label) contains text, or null. */
    public static <T extends java.awt.Component> T find(java.awt.Container root, Class<T> type, String text) {
        for (java.awt.Component c : root.getComponents()) {
            String t = c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText()
                    : c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : null;
            if (type.isInstance(c) && (text == null || t != null && t.contains(text))) return type.cast(c);
            if (c instanceof java.awt.Container) {
                T found = find((java.awt.Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void close(Project project) throws Exception {
        edt(() -> ProjectManager.getInstance().closeProject(project));
    }

    public static <T> T edt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Waits until a dialog with this title is showing (e.g. a modal one opened by invokeLater) and returns it. */
    public static javax.swing.JDialog dialog(String title) throws Exception {
        AtomicReference<javax.swing.JDialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof javax.swing.JDialog && w.isShowing() && title.equals(((javax.swing.JDialog) w).getTitle()))
                    found.set((javax.swing.JDialog) w);
            return found.get() != null;
        }, 20000);
        return found.get();
    }

    /**
     * Opens the window's Help popup (toolbar action armory.toolbar.ShowHelp) as in developer mode
     * (~/armory.devel), closes it again and returns the item of its Developer submenu whose text contains text.
     */
    public static javax.swing.JMenuItem developerItem(ArmoryProjectController controller, String text) throws Exception {
        java.lang.reflect.Field devMode = com.obterio.armory.ArmoryLog.class.getDeclaredField("devMode");
        devMode.setAccessible(true);
        Object was = devMode.get(null);
        devMode.set(null, 1);
        try {
            return edt(() -> {
                com.intellij.openapi.actionSystem.ActionManager manager = com.intellij.openapi.actionSystem.ActionManager.getInstance();
                manager.tryToExecute(manager.getAction("armory.toolbar.ShowHelp"), null, controller.panelHolder.header, "x", true);
                javax.swing.JMenu developer = null;
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (developer == null) developer = find(w, javax.swing.JMenu.class, "Developer");
                ((javax.swing.JPopupMenu) developer.getParent()).setVisible(false);
                return find(developer.getPopupMenu(), javax.swing.JMenuItem.class, text);
            });
        } finally {
            devMode.set(null, was);
        }
    }

    /** Sends a left mouse click to the component, as a link label receives it. */
    public static void click(java.awt.Component c) {
        c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1));
    }

    /** Waits, letting the event thread run, until the condition holds; fails after timeoutMillis. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!edt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
