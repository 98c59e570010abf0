// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.ui;

import com.intellij.openapi.util.Pair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Colours and fonts of the current Swing look and feel. */
public class UIUtil {
    public enum FontSize {
        NORMAL, SMALL, MINI
    }

    public enum ComponentStyle {
        LARGE, REGULAR, SMALL, MINI
    }

    public static boolean isUnderDarcula() {
        return UIManager.getLookAndFeel().getName().contains("Darcula");
    }

    public static Color getListBackground() {
        return UIManager.getColor("List.background");
    }

    public static Color getListBackground(boolean selected) {
        return selected ? UIManager.getColor("List.selectionBackground") : getListBackground();
    }

    public static Color getTextFieldBackground() {
        return UIManager.getColor("TextField.background");
    }

    public static Color getToolTipBackground() {
        return UIManager.getColor("ToolTip.background");
    }

    public static Color getTreeBackground() {
        return UIManager.getColor("Tree.background");
    }

    public static Color getTreeForeground() {
        return UIManager.getColor("Tree.foreground");
    }

    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    public static float getFontSize(FontSize size) {
        int base = getLabelFont().getSize();
        return size == FontSize.MINI ? base - 4 : size == FontSize.SMALL ? base - 2 : base;
    }

    public static void applyStyle(ComponentStyle style, Component component) {
        Font font = component.getFont();
        float size = style == ComponentStyle.MINI ? font.getSize2D() - 4 : style == ComponentStyle.SMALL ? font.getSize2D() - 2
                : style == ComponentStyle.LARGE ? font.getSize2D() + 2 : font.getSize2D();
        component.setFont(font.deriveFont(size));
    }

    /** The system font name and size, or null where (as here) the host has no such settings. */
    public static Pair<String, Integer> getSystemFontData() {
        return null;
    }

    public static BufferedImage createImage(int width, int height, int type) {
        // This stub always returns a plain image of exactly the given pixel size, whereas the
        // platform can return a HiDPI-scaled image on high-density screens.
        return new BufferedImage(width, height, type);
    }

    /** Fills a header strip, in the selection colour when active, with the optional top and bottom lines. */
    public static void drawHeader(Graphics g, int x, int width, int height, boolean active, boolean toolWindow,
                                  boolean drawTopLine, boolean drawBottomLine) {
        // The toolWindow argument is ignored in this stub, whereas the platform uses it to choose
        // tool-window header colours.
        g.setColor(active ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("Panel.background"));
        g.fillRect(x, 0, width, height);
        g.setColor(Color.GRAY);
        if (drawTopLine)
            g.drawLine(x, 0, x + width, 0);
        if (drawBottomLine)
            g.drawLine(x, height - 1, x + width, height - 1);
    }

    public static void invokeLaterIfNeeded(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread())
            runnable.run();
        else
            SwingUtilities.invokeLater(runnable);
    }

    public static void setLineStyleAngled(JTree tree) {
        tree.putClientProperty("JTree.lineStyle", "Angled");
    }
}
