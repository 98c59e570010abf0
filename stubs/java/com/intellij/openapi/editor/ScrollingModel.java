// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class ScrollingModel {
    private final Editor editor;

    public ScrollingModel(Editor editor) {
        this.editor = editor;
    }

    /** Scrolls the caret into view (CENTER-like types put it mid-view); nothing while the editor is not laid out. */
    public void scrollToCaret(ScrollType type) {
        JTextArea area = (JTextArea) editor.getContentComponent();
        try {
            Rectangle2D view = area.modelToView2D(area.getCaretPosition());
            if (view == null)
                return;
            Rectangle r = view.getBounds();
            if (type != ScrollType.MAKE_VISIBLE && area.getVisibleRect().height > 0)
                r.grow(0, area.getVisibleRect().height / 2);
            area.scrollRectToVisible(r);
        } catch (BadLocationException ignored) {
        }
    }
}
