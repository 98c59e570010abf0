// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandEvent {
    private final String commandName;
    private final Project project;

    public CommandEvent(String commandName, Project project) {
        this.commandName = commandName;
        this.project = project;
    }

    public String getCommandName() {
        return commandName;
    }

    public Project getProject() {
        return project;
    }
}
