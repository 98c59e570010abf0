// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
    private boolean popup;

    public ActionGroup() {
    }

    public ActionGroup(String shortName, boolean popup) {
        super(shortName);
        this.popup = popup;
    }

    public abstract AnAction[] getChildren(AnActionEvent e);

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}
