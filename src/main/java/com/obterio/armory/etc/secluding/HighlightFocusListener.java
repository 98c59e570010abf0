/*
 * Clears the highlighting seclusion whenever its editor loses focus; gaining focus does nothing,
 * so the seclusion is not restored.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ex.FocusChangeListener;

class HighlightFocusListener implements FocusChangeListener {
    final HighlightingSecluder owner;

    HighlightFocusListener(HighlightingSecluder owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(Editor editor) {

    }

    @Override
    public void focusLost(Editor editor) {
        owner.reset();
    }
}
