// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

import java.awt.Image;
import java.awt.Point;

public interface DnDTarget {
    /** Sets {@link DnDEvent#setDropPossible} for the event's point. */
    boolean update(DnDEvent event);

    void drop(DnDEvent event);

    default void cleanUpOnLeave() {
    }

    default void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
    }
}
