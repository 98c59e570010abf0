/*
 * Edits a color held as a hex string through a label and a ColorPanel. The components exist only
 * between createComponents and dispose; outside that span, apply and reset do nothing and
 * isModified reports no change. toHexString and parseColor convert between the panel's Color and
 * the stored string, with an empty or null string meaning no color.
 */
package com.obterio.armory.etc.conf.lazyoptions.options;

import com.intellij.ui.ColorPanel;
import com.intellij.ui.JBColor;
import com.obterio.armory.etc.conf.lazyoptions.Option2;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.swingx.color.ColorUtil;

/**
 * Specifies a color picker in a configurator options list.  The color will be
 * stored as a hexadecimal string.
 */
public abstract class ColorOption implements Option2<String> {

    protected JLabel label;

    protected ColorPanel colorPanel;

    @Override
    public void apply() {
        if (colorPanel == null) {
            return;
        }

        setValue(toHexString(colorPanel.getSelectedColor()));
    }

    @Override
    public void reset() {
        if (colorPanel == null) {
            return;
        }

        // Color.decode accepts forms like "#FF8800" or "0xFF8800" and throws NumberFormatException
        // otherwise. A null or empty value shows no color.
        colorPanel.setSelectedColor(parseColor(getValue()));
    }

    @Override
    public boolean isModified() {
        if (colorPanel == null) {
            return false;
        }

        // Compares strings, not colors, so a stored value spelled differently from toHexString's
        // output counts as modified even if it names the same color.
        return !toHexString(colorPanel.getSelectedColor()).equals(getValue());
    }

    @Override
    public JComponent[] createComponents() {
        label = new JLabel(getTitle());
        colorPanel = new ColorPanel();
        colorPanel.setBorder(BorderFactory.createLineBorder(JBColor.BLACK, 2));
        colorPanel.setPreferredSize(new Dimension(44, 22));

        return new JComponent[] { label, colorPanel };
    }

    @Override
    public void dispose() {
        this.label = null;
        this.colorPanel = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The null checks let a binding enable or disable this option before its components exist
        // or after dispose.
        if (label != null) {
            label.setEnabled(enabled);
        }

        if (colorPanel != null) {
            colorPanel.setEnabled(enabled);
        }
    }

    private static String toHexString(Color color) {
        if (color == null) {
            // No selection becomes an empty string, which parseColor turns back into null, so
            // running apply and then reset leaves the panel empty.
            return "";
        }

        return ColorUtil.toHexString(color);
    }

    private static Color parseColor(String color) {
        return color == null || color.isEmpty() ? null : Color.decode(color);
    }
}
