// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

import java.awt.Point;

public interface DnDSource {
    boolean canStartDragging(DnDAction action, Point dragOrigin);

    DnDDragStartBean startDragging(DnDAction action, Point dragOrigin);

    default void dragDropEnd() {
    }

    default void dropActionChanged(int gestureModifiers) {
    }
}
