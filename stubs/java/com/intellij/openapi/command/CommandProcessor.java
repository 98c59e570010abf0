// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.command;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs commands in place, telling the listeners when each starts and finishes. */
public class CommandProcessor {
    private static final CommandProcessor instance = new CommandProcessor();
    private final List<CommandListener> listeners = new CopyOnWriteArrayList<>();

    public static CommandProcessor getInstance() {
        return instance;
    }

    /** The listener is removed when {@code parentDisposable} is disposed. */
    public void addCommandListener(CommandListener listener, Disposable parentDisposable) {
        listeners.add(listener);
        Disposer.register(parentDisposable, () -> listeners.remove(listener));
    }

    public void executeCommand(Project project, Runnable command, String name, Object groupId) {
        CommandEvent event = new CommandEvent(name, project);
        for (CommandListener listener : listeners)
            listener.commandStarted(event);
        try {
            command.run();
        } finally {
            for (CommandListener listener : listeners)
                listener.beforeCommandFinished(event);
            for (CommandListener listener : listeners)
                listener.commandFinished(event);
        }
    }
}
