// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

/** A colour swatch; clicking it (when enabled) opens a colour chooser and tells the action listeners about a new colour. */
public class ColorPanel extends JComponent {
    private Color selectedColor;

    public ColorPanel() {
        setPreferredSize(new Dimension(30, 20));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!isEnabled())
                    return;
                Color color = JColorChooser.showDialog(ColorPanel.this, "Choose Color", selectedColor);
                if (color == null)
                    return;
                setSelectedColor(color);
                ActionEvent event = new ActionEvent(ColorPanel.this, ActionEvent.ACTION_PERFORMED, "colorPanelChanged");
                for (ActionListener listener : listenerList.getListeners(ActionListener.class))
                    listener.actionPerformed(event);
            }
        });
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Color color) {
        this.selectedColor = color;
        repaint();
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (selectedColor != null && isEnabled()) {
            g.setColor(selectedColor);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
