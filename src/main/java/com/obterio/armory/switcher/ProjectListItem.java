/*
 * Base type for rows in the switcher list, holding the project name, path, open flag and the
 * action that opens it; subclasses supply the Swing component that draws the row.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public abstract class ProjectListItem {
    /**
     * Factory used by ProjectSwitcher.refresh; every item it creates is a ProjectItemPanel.
     */
    static ProjectListItem create(@NotNull String projectName, @NotNull String projectPath, boolean isOpen) {
        return new ProjectItemPanel(projectName, projectPath, isOpen);
    }

    String name, path;
    boolean open;
    AnAction action;

    protected ProjectListItem(@NotNull String projectName, @NotNull String projectPath, boolean isOpen) {
        this.name = projectName;
        this.path = projectPath;
        this.open = isOpen;
        // Each item gets its own OpenProjectAction bound to this item, which confirmSelection
        // runs.
        this.action = new OpenProjectAction(this);
    }

    abstract JComponent createComponent(boolean isSelected, boolean hasFocus);

}
