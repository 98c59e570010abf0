// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

public class DnDDragStartBean {
    private final Object attachedObject;

    public DnDDragStartBean(Object attachedObject) {
        this.attachedObject = attachedObject;
    }

    public Object getAttachedObject() {
        return attachedObject;
    }
}
