/*
 * Hierarchy listener on the content panel. It attaches the shared focus listener to whichever
 * window now holds the panel, once per window, and records that window in focusedWindows so
 * dispose can detach the listener later.
 */
package com.obterio.armory.preview;

import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

class WindowHierarchyListener implements HierarchyListener {

    final ArmoryProjectController owner;

    WindowHierarchyListener(ArmoryProjectController owner) {
        this.owner = owner;
    }

    public void hierarchyChanged(HierarchyEvent hierarchyEvent) {

        Window window = SwingUtilities.windowForComponent(this.owner.panelHolder.contentPanel);
        // Null while the panel is not inside any window.
        if (window == null) return;
        if (this.owner.focusedWindows.contains(window)) return;
        this.owner.focusedWindows.add(window);
        window.addWindowFocusListener(this.owner.focusListener);

    }
}
