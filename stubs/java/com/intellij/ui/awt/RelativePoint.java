// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

/** A point in the coordinates of a component. */
public class RelativePoint {
    private final Component component;
    private final Point point;

    public RelativePoint(Component component, Point point) {
        this.component = component;
        this.point = point;
    }

    public static RelativePoint getNorthEastOf(Component component) {
        return new RelativePoint(component, new Point(component.getWidth(), 0));
    }

    public Component getComponent() {
        return component;
    }

    public Point getPoint() {
        return point;
    }

    public Point getScreenPoint() {
        Point screen = new Point(point);
        SwingUtilities.convertPointToScreen(screen, component);
        return screen;
    }
}
