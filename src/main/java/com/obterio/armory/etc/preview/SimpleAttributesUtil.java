/*
 * Converts an editor color key into SimpleTextAttributes by reading its text attributes from the
 * current global color scheme, so results follow the active scheme.
 */
package com.obterio.armory.etc.preview;

import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.ui.SimpleTextAttributes;

public class SimpleAttributesUtil {

    public static SimpleTextAttributes toSimpleAttributes(TextAttributesKey key) {
        TextAttributes attrs = EditorColorsManager.getInstance().getGlobalScheme().getAttributes(key);
        return SimpleTextAttributes.fromTextAttributes(attrs);
    }

}
