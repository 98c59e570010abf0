/*
 * Implements the IDE drag-and-drop target with empty handlers. Its update returns false and drop
 * ignores the event, so registering it adds no drop behaviour.
 */
package com.obterio.armory.preview;

import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.DnDTarget;

import java.awt.Image;
import java.awt.Point;

class NoOpDropTarget implements DnDTarget {
    NoOpDropTarget() {
    }

    public void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
    }

    public boolean update(DnDEvent event) {
        return false;
    }

    public void cleanUpOnLeave() {
    }

    public void drop(DnDEvent event) {
    }
}
