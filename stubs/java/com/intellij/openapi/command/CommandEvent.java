// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandEvent {
    private final Runnable command;
    private final String commandName;
    private final Object groupId;
    private final Project project;

    public CommandEvent(Runnable command, String commandName, Object groupId, Project project) {
        this.command = command;
        this.commandName = commandName;
        this.groupId = groupId;
        this.project = project;
    }

    public Runnable getCommand() {
        return command;
    }

    public String getCommandName() {
        return commandName;
    }

    public Object getCommandGroupId() {
        return groupId;
    }

    public Project getProject() {
        return project;
    }
}
