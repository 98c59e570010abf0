// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.util.Objects;

import org.jdom.Element;

/** Colours, effect and font type (Font.PLAIN/BOLD/ITALIC) of text; written as {@code <option name="FOREGROUND" value="rrggbb"/>} etc. */
public class TextAttributes implements Cloneable {
    private Color foregroundColor;
    private Color backgroundColor;
    private Color effectColor;
    private EffectType effectType;
    private int fontType;

    public TextAttributes() {
    }

    public TextAttributes(Color foregroundColor, Color backgroundColor, Color effectColor, EffectType effectType, int fontType) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.effectColor = effectColor;
        this.effectType = effectType;
        this.fontType = fontType;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color color) {
        foregroundColor = color;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    public Color getEffectColor() {
        return effectColor;
    }

    public void setEffectColor(Color color) {
        effectColor = color;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType effectType) {
        this.effectType = effectType;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    @Override
    public TextAttributes clone() {
        return new TextAttributes(foregroundColor, backgroundColor, effectColor, effectType, fontType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextAttributes))
            return false;
        TextAttributes a = (TextAttributes) o;
        return Objects.equals(foregroundColor, a.foregroundColor) && Objects.equals(backgroundColor, a.backgroundColor)
                && Objects.equals(effectColor, a.effectColor) && effectType == a.effectType && fontType == a.fontType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(foregroundColor, backgroundColor, effectColor, effectType, fontType);
    }

    /** Reads what {@link #writeExternal} wrote; an absent value reads as none. */
    public void readExternal(Element element) {
        foregroundColor = color(option(element, "FOREGROUND"));
        backgroundColor = color(option(element, "BACKGROUND"));
        effectColor = color(option(element, "EFFECT_COLOR"));
        String effect = option(element, "EFFECT_TYPE");
        effectType = effect == null ? null : EffectType.valueOf(effect);
        String font = option(element, "FONT_TYPE");
        fontType = font == null ? 0 : Integer.parseInt(font);
    }

    public void writeExternal(Element element) {
        write(element, "FOREGROUND", foregroundColor == null ? null : Integer.toHexString(foregroundColor.getRGB() & 0xFFFFFF));
        write(element, "BACKGROUND", backgroundColor == null ? null : Integer.toHexString(backgroundColor.getRGB() & 0xFFFFFF));
        write(element, "EFFECT_COLOR", effectColor == null ? null : Integer.toHexString(effectColor.getRGB() & 0xFFFFFF));
        write(element, "EFFECT_TYPE", effectType == null ? null : effectType.name());
        write(element, "FONT_TYPE", fontType == 0 ? null : String.valueOf(fontType));
    }

    private static String option(Element element, String name) {
        for (Object o : element.getChildren("option"))
            if (name.equals(((Element) o).getAttributeValue("name")))
                return ((Element) o).getAttributeValue("value");
        return null;
    }

    private static Color color(String hex) {
        return hex == null ? null : new Color(Integer.parseInt(hex, 16));
    }

    private static void write(Element element, String name, String value) {
        if (value != null)
            element.addContent(new Element("option").setAttribute("name", name).setAttribute("value", value));
    }
}
