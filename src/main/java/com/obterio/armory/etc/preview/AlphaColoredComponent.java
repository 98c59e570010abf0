package com.obterio.armory.etc.preview;

import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class AlphaColoredComponent extends SimpleColoredComponent {
    // alpha applied to the foreground of appended fragments; 0xff leaves the attributes unchanged
    public int alpha = 0xff;

    @Override
    public void append(@NotNull String fragment, @NotNull SimpleTextAttributes attributes, boolean isMainText) {
        // Padding trims first, so "  ab" with a background is drawn as " ab ".
        String text = fragment;
        // fragments with a background get one space of padding on each side
        if (attributes.getBgColor() != null)
            text = " " + fragment.trim() + " ";

        // With alpha 0x80 and a white foreground, the fragment is drawn in (255, 255, 255, 128). A
        // fragment with no color uses the component foreground.
        if (alpha != 0xff) {
            Color foreground = attributes.getFgColor() != null ? attributes.getFgColor() : getForeground();
            // Style -1 and the null colors keep the fragment's other attributes.
            attributes =
                attributes.derive(-1, new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), alpha), null, null);
        }

        super.append(text, attributes, isMainText);
    }
}
