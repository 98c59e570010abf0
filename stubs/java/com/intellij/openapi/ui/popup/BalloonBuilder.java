// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import java.awt.Color;

import javax.swing.JComponent;

public class BalloonBuilder {
    final JComponent content;
    Color fillColor;
    boolean hideOnClickOutside;
    boolean hideOnKeyOutside;
    long fadeoutTime;

    BalloonBuilder(JComponent content) {
        this.content = content;
    }

    public BalloonBuilder setFillColor(Color color) {
        this.fillColor = color;
        return this;
    }

    public BalloonBuilder setHideOnClickOutside(boolean hide) {
        this.hideOnClickOutside = hide;
        return this;
    }

    public BalloonBuilder setHideOnKeyOutside(boolean hide) {
        this.hideOnKeyOutside = hide;
        return this;
    }

    public BalloonBuilder setShadow(boolean shadow) {
        return this;
    }

    /** The balloon hides itself after this many milliseconds (0: it stays). */
    public BalloonBuilder setFadeoutTime(long fadeoutTime) {
        this.fadeoutTime = fadeoutTime;
        return this;
    }

    public Balloon createBalloon() {
        return new Balloon(this);
    }
}
