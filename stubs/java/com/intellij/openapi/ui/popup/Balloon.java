// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/** A borderless window beside a point, kept on the screen; hidden by a click or key outside it, or after the fade-out time. */
public class Balloon {
    public enum Position {
        below, above, atLeft, atRight
    }

    private final BalloonBuilder builder;
    private JWindow window;
    private AWTEventListener outsideListener;

    Balloon(BalloonBuilder builder) {
        this.builder = builder;
    }

    /**
     * This stub draws no pointer toward the target; it only places a plain bordered window beside
     * the point and clamps it to the screen of the target's component.
     */
    public void show(RelativePoint target, Position position) {
        window = new JWindow(SwingUtilities.getWindowAncestor(target.getComponent()));
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(builder.fillColor != null ? builder.fillColor : UIManager.getColor("ToolTip.background"));
        panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        panel.add(builder.content);
        window.getContentPane().add(panel);
        window.pack();
        Point p = target.getScreenPoint();
        Dimension size = window.getSize();
        if (position == Position.below)
            p.translate(-size.width / 2, 0);
        else if (position == Position.above)
            p.translate(-size.width / 2, -size.height);
        else if (position == Position.atLeft)
            p.translate(-size.width, -size.height / 2);
        else
            p.translate(0, -size.height / 2);
        Rectangle screen = target.getComponent().getGraphicsConfiguration().getBounds();
        p.x = Math.max(screen.x, Math.min(p.x, screen.x + screen.width - size.width));
        p.y = Math.max(screen.y, Math.min(p.y, screen.y + screen.height - size.height));
        window.setLocation(p);
        window.setVisible(true);
        outsideListener = event -> {
            boolean inside = event.getSource() instanceof Component && SwingUtilities.isDescendingFrom((Component) event.getSource(), window);
            if (!inside && (event.getID() == MouseEvent.MOUSE_PRESSED && builder.hideOnClickOutside
                    || event.getID() == KeyEvent.KEY_PRESSED && builder.hideOnKeyOutside))
                hide();
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(outsideListener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        if (builder.fadeoutTime > 0) {
            Timer timer = new Timer((int) builder.fadeoutTime, e -> hide());
            timer.setRepeats(false);
            timer.start();
        }
    }

    public void hide() {
        if (window != null)
            window.dispose();
        Toolkit.getDefaultToolkit().removeAWTEventListener(outsideListener);
    }

    public boolean isDisposed() {
        return window != null && !window.isDisplayable();
    }
}
