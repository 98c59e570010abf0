// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

/** The selected state is kept in the presentation under {@link #SELECTED_PROPERTY}; menus show it as a check box. */
public abstract class ToggleAction extends AnAction {
    public static final String SELECTED_PROPERTY = "selected";

    public ToggleAction() {
    }

    public ToggleAction(String text) {
        super(text);
    }

    public ToggleAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    public abstract boolean isSelected(AnActionEvent e);

    public abstract void setSelected(AnActionEvent e, boolean state);

    @Override
    public final void actionPerformed(AnActionEvent e) {
        boolean state = !isSelected(e);
        setSelected(e, state);
        e.getPresentation().putClientProperty(SELECTED_PROPERTY, state);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().putClientProperty(SELECTED_PROPERTY, isSelected(e));
    }
}
