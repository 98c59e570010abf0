// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public final class SimpleTextAttributes {
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_STRIKEOUT = 4;
    public static final int STYLE_WAVED = 8;
    public static final int STYLE_UNDERLINE = 16;
    public static final int STYLE_BOLD_DOTTED_LINE = 32;
    public static final int STYLE_SEARCH_MATCH = 64;
    public static final int STYLE_SMALLER = 128;

    public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
    /**
     * A fixed gray here; the platform class uses the look and feel's inactive text colour.
     */
    public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);

    private final Color bgColor;
    private final Color fgColor;
    private final Color waveColor;
    private final int style;

    public SimpleTextAttributes(int style, Color fgColor) {
        this(null, fgColor, null, style);
    }

    public SimpleTextAttributes(Color bgColor, Color fgColor, Color waveColor, int style) {
        this.bgColor = bgColor;
        this.fgColor = fgColor;
        this.waveColor = waveColor;
        this.style = style;
    }

    /** Font type gives bold/italic; underscore and wave effects give STYLE_UNDERLINE / STYLE_WAVED. */
    public static SimpleTextAttributes fromTextAttributes(TextAttributes attributes) {
        if (attributes == null)
            return REGULAR_ATTRIBUTES;
        int style = attributes.getFontType();
        // Only the two underline effect types are mapped here, so a strikeout effect adds no
        // STYLE_STRIKEOUT bit, unlike the platform class.
        if (attributes.getEffectColor() != null && attributes.getEffectType() == EffectType.LINE_UNDERSCORE)
            style |= STYLE_UNDERLINE;
        if (attributes.getEffectColor() != null && attributes.getEffectType() == EffectType.WAVE_UNDERSCORE)
            style |= STYLE_WAVED;
        return new SimpleTextAttributes(attributes.getBackgroundColor(), attributes.getForegroundColor(), attributes.getEffectColor(), style);
    }

    /** The styles of both; the colours of {@code strong} where it has them. */
    public static SimpleTextAttributes merge(SimpleTextAttributes weak, SimpleTextAttributes strong) {
        return new SimpleTextAttributes(strong.bgColor != null ? strong.bgColor : weak.bgColor,
                strong.fgColor != null ? strong.fgColor : weak.fgColor,
                strong.waveColor != null ? strong.waveColor : weak.waveColor, weak.style | strong.style);
    }

    /** Style -1 and null colours keep the current ones. */
    public SimpleTextAttributes derive(int style, Color fgColor, Color bgColor, Color waveColor) {
        return new SimpleTextAttributes(bgColor != null ? bgColor : this.bgColor, fgColor != null ? fgColor : this.fgColor,
                waveColor != null ? waveColor : this.waveColor, style == -1 ? this.style : style);
    }

    public Color getBgColor() {
        return bgColor;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public Color getWaveColor() {
        return waveColor;
    }

    public int getStyle() {
        return style;
    }

    /** {@link java.awt.Font#BOLD} / {@link java.awt.Font#ITALIC} bits. */
    public int getFontStyle() {
        return style & (STYLE_BOLD | STYLE_ITALIC);
    }
}
