// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
    private final List<AnAction> children = new ArrayList<>();

    public DefaultActionGroup() {
    }

    public DefaultActionGroup(String shortName, boolean popup) {
        super(shortName, popup);
    }

    public DefaultActionGroup(String shortName, List<? extends AnAction> actions) {
        super(shortName, false);
        children.addAll(actions);
    }

    /**
     * Appends without checks, so the same action twice or the group itself is accepted, while
     * IntelliJ throws IllegalArgumentException in both cases.
     */
    public final void add(AnAction action) {
        children.add(action);
    }

    /** FIRST/LAST, or BEFORE/AFTER the child registered under the relative id (appended when it is absent). */
    public final void add(AnAction action, Constraints constraints) {
        int index = children.size();
        if (constraints.myAnchor == Anchor.FIRST)
            index = 0;
        for (int i = 0; i < children.size() && constraints.myRelativeToActionId != null; i++)
            if (constraints.myRelativeToActionId.equals(ActionManager.getInstance().getId(children.get(i))))
                index = constraints.myAnchor == Anchor.BEFORE ? i : i + 1;
        children.add(index, action);
    }

    public final void addAll(AnAction... actions) {
        Collections.addAll(children, actions);
    }

    public final void addSeparator() {
        add(Separator.getInstance());
    }

    public final void remove(AnAction action) {
        children.remove(action);
    }

    public final void removeAll() {
        children.clear();
    }

    public final int getChildrenCount() {
        return children.size();
    }

    @Override
    public AnAction[] getChildren(AnActionEvent e) {
        return children.toArray(new AnAction[0]);
    }
}
