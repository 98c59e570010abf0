// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.awt;

import java.awt.Rectangle;

import javax.swing.JComponent;

/** A rectangle in the coordinates of a component. */
public class RelativeRectangle {
    private final JComponent component;
    private final Rectangle rectangle;

    public RelativeRectangle(JComponent component, Rectangle rectangle) {
        this.component = component;
        this.rectangle = rectangle;
    }

    public JComponent getComponent() {
        return component;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }
}
