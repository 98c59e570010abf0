/*
 * Draws a dashed rectangle whose dash phase shifts over time, giving a moving outline around a
 * component. The constructor wires a 100 ms Swing timer to DashTimerListener, which lowers
 * dashPhase and repaints, and adds a VisibilityTimerListener that runs the timer only between
 * shown and hidden events. paintBorder reads dashPhase on every paint.
 */
package com.obterio.armory.tree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.border.AbstractBorder;

class AnimatedDashBorder extends AbstractBorder {
    private Color color;
    private float strokeWidth;
    private float dashLength;
    private float gapLength;

    /**
     * Shared with DashTimerListener, which counts it down by one per tick and sets it back to 1000
     * when it reaches zero.
     */
    float dashPhase = 1000f;

    public AnimatedDashBorder( final JComponent comp, Color color ) {
        this( comp, color, 1, 6, 4 );
    }

    public AnimatedDashBorder( final JComponent comp, Color color, float strokeWidth, float dashLength, float gapLength ) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
        ActionListener timerListener = new DashTimerListener( this, comp );
        var animTimer = new Timer( 100, timerListener );
        ComponentListener visibilityListener = new VisibilityTimerListener( this, animTimer );
        comp.addComponentListener( visibilityListener );
    }

    @Override
    public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor( this.color );
        g2d.setStroke( new BasicStroke( strokeWidth,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL,
                0,
                new float[] { dashLength, gapLength },
                dashPhase ) );
        // Width and height minus one keep the right and bottom edges of the one-pixel outline
        // inside the component's bounds.
        g2d.drawRect( x, y, width - 1, height - 1 );
    }
}
