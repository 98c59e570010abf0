// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/** Paints an icon followed by text fragments, each in its own {@link SimpleTextAttributes}. */
public class SimpleColoredComponent extends JComponent {
    private final List<String> fragments = new ArrayList<>();
    private final List<SimpleTextAttributes> attributes = new ArrayList<>();
    private Icon icon;
    private int iconTextGap = 2;

    public final void append(String fragment) {
        append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    public final void append(String fragment, SimpleTextAttributes attributes) {
        append(fragment, attributes, true);
    }

    public void append(String fragment, SimpleTextAttributes attributes, boolean isMainText) {
        fragments.add(fragment);
        this.attributes.add(attributes);
        revalidate();
        repaint();
    }

    /**
     * Tags are dropped, and isMainText is ignored in the call it forwards to. So no fragment keeps
     * a tag here, unlike the platform class, which stores a tag with each fragment.
     */
    public void append(String fragment, SimpleTextAttributes attributes, Object tag) {
        append(fragment, attributes, true);
    }

    /** Removes the fragments and the icon. */
    public void clear() {
        fragments.clear();
        attributes.clear();
        icon = null;
        revalidate();
        repaint();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        revalidate();
        repaint();
    }

    public void setIconTextGap(int iconTextGap) {
        this.iconTextGap = iconTextGap;
    }

    /**
     * Does nothing in this stub, unlike the platform class, where it changes how the icon's
     * background is painted.
     */
    public void setIconOpaque(boolean iconOpaque) {
    }

    /**
     * Does nothing in this stub, unlike the platform class, where it changes how the icon's
     * background is painted.
     */
    public void setTransparentIconBackground(boolean transparent) {
    }

    @Override
    public String toString() {
        return String.join("", fragments);
    }

    private Font baseFont() {
        return getFont() != null ? getFont() : UIManager.getFont("Label.font");
    }

    private Font fontOf(SimpleTextAttributes a) {
        Font base = baseFont();
        return base.deriveFont(a.getFontStyle(), (a.getStyle() & SimpleTextAttributes.STYLE_SMALLER) != 0 ? base.getSize2D() - 1 : base.getSize2D());
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        Insets insets = getInsets();
        int width = icon == null ? 0 : icon.getIconWidth() + iconTextGap;
        for (int i = 0; i < fragments.size(); i++)
            width += getFontMetrics(fontOf(attributes.get(i))).stringWidth(fragments.get(i));
        int height = Math.max(icon == null ? 0 : icon.getIconHeight(), getFontMetrics(baseFont()).getHeight());
        return new Dimension(width + insets.left + insets.right + 2, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        doPaint((Graphics2D) g);
    }

    protected void doPaint(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Insets insets = getInsets();
        int x = insets.left;
        int height = getHeight() - insets.top - insets.bottom;
        if (icon != null) {
            icon.paintIcon(this, g, x, insets.top + (height - icon.getIconHeight()) / 2);
            x += icon.getIconWidth() + iconTextGap;
        }
        for (int i = 0; i < fragments.size(); i++) {
            SimpleTextAttributes a = attributes.get(i);
            g.setFont(fontOf(a));
            FontMetrics metrics = g.getFontMetrics();
            int width = metrics.stringWidth(fragments.get(i));
            int baseline = insets.top + (height - metrics.getHeight()) / 2 + metrics.getAscent();
            if (a.getBgColor() != null) {
                g.setColor(a.getBgColor());
                g.fillRect(x, insets.top, width, height);
            }
            g.setColor(a.getFgColor() != null ? a.getFgColor() : getForeground());
            g.drawString(fragments.get(i), x, baseline);
            // Waved text gets the same straight underline as STYLE_UNDERLINE, and the wave colour
            // is never read; the platform class draws a wavy line.
            if ((a.getStyle() & (SimpleTextAttributes.STYLE_UNDERLINE | SimpleTextAttributes.STYLE_WAVED)) != 0)
                g.drawLine(x, baseline + 1, x + width, baseline + 1);
            if ((a.getStyle() & SimpleTextAttributes.STYLE_STRIKEOUT) != 0)
                g.drawLine(x, baseline - metrics.getAscent() / 3, x + width, baseline - metrics.getAscent() / 3);
            for (int dot = x; (a.getStyle() & SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE) != 0 && dot < x + width; dot += 3)
                g.fillRect(dot, baseline + 1, 2, 1);
            x += width;
        }
    }
}
