// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util.treeView;

import javax.swing.Icon;

public abstract class NodeDescriptor<E> {
    protected String myName;
    protected Icon myIcon;

    /** Recomputes name and icon; true when they changed. */
    public abstract boolean update();

    public abstract E getElement();

    public Icon getIcon() {
        return myIcon;
    }

    @Override
    public String toString() {
        return myName;
    }
}
