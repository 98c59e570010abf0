/*
 * Secludes a PSI element by recoloring. The element's full lines get a background one blue step
 * off the scheme's text background, while the text above and below, and the editor background
 * itself, take an outer color from config or overrideColor. The constructor binds Escape while the
 * content component has focus and, for EditorEx editors, adds a focus listener. Both call reset,
 * which removes every markup highlighter and restores the default background. seclude also starts
 * by clearing every highlighter on the editor's markup model, not just the ones it added.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.ui.JBColor;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.misc.PsiTextUtil;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class HighlightingSecluder implements Secluder {

    private final Editor editor;
    /**
     * When set, replaces the configured outer color on the next seclude call; a seclusion already
     * shown keeps its color.
     */
    public Color overrideColor;

    public HighlightingSecluder(Editor editor) {
        this.editor = editor;

        AbstractAction cancelAction = new HighlightEscapeAction(this);
        KeyStroke cancelKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        String cancelActionName = "com.obterio.armory.dispatch:CANCEL_SELECTED_BLOCK";
        this.editor.getContentComponent().getInputMap(JComponent.WHEN_FOCUSED).put(cancelKeystroke, cancelActionName);
        this.editor.getContentComponent().getActionMap().put(cancelActionName, cancelAction);

        if (this.editor instanceof EditorEx) {
            ((EditorEx) this.editor).addFocusListener(new HighlightFocusListener(this));
        }
    }

    /**
     * Background of the scheme's plain text attributes, falling back to the UI text field
     * background when the scheme defines none.
     */
    private Color defaultBackground() {
        Color backgroundColor = editor.getColorsScheme().getAttributes(HighlighterColors.TEXT).getBackgroundColor();
        if (backgroundColor == null) {
            backgroundColor = UIUtil.getTextFieldBackground();
        }
        return backgroundColor;
    }

    @Override
    public void seclude(PsiElement element) {
        editor.getMarkupModel().removeAllHighlighters();
        if (element == null) {
            return;
        }

        final VPConfig config = VPConfig.getInstance();
        // The dark and light themes each read their own configured color string.
        String colorString = UIUtil.isUnderDarcula() ? config.SECLUDE_OUTER_COLOR_DRACULA :
                config.SECLUDE_OUTER_COLOR;
        Color outerColor = JBColor.RED;
        // An unparsable string is printed to the log stream and red is kept; e.g. "#3C3F41"
        // decodes, while "grey" falls back.
        try {
            outerColor = Color.decode(colorString);
        } catch (NumberFormatException e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
        }

        if (overrideColor != null) {
            outerColor = overrideColor;
        }

        ((EditorEx)editor).setBackgroundColor(outerColor);

        // get text range
        TextRange range = PsiTextUtil.expandToLines(element);
        int lineStart = range.getStartOffset();
        int lineEnd = range.getEndOffset();

        MarkupModel model = editor.getMarkupModel();

        // main block
        TextAttributes inner = new TextAttributes();
        // Layer 0 places the inner block under the outer highlighters at layer 3500; the ranges
        // only touch at lineStart and lineEnd.
        inner.setBackgroundColor(shiftColor(defaultBackground()));
        model.addRangeHighlighter(lineStart, lineEnd, 0, inner, HighlighterTargetArea.EXACT_RANGE);

        // outer block
        TextAttributes outer = new TextAttributes();
        outer.setBackgroundColor(outerColor);
        // above block
        model.addRangeHighlighter(0, lineStart, 3500, outer, HighlighterTargetArea.EXACT_RANGE);
        // below block
        model.addRangeHighlighter(lineEnd, editor.getDocument().getTextLength(), 3500, outer, HighlighterTargetArea.EXACT_RANGE);
    }

    @Override
    public void reset() {
        // Runs even when nothing was secluded, and also drops highlighters that other code added
        // to this markup model.
        editor.getMarkupModel().removeAllHighlighters();
        ((EditorEx)editor).setBackgroundColor(defaultBackground());
    }

    /**
     * Moves the blue channel one step: 0xFF2B2B2B becomes 0xFF2B2B2A, and a zero blue steps up
     * instead, so 0xFF2B2B00 becomes 0xFF2B2B01 and no other channel changes. Color(int) ignores
     * the alpha byte.
     */
    private Color shiftColor(Color original) {
        int rgb = original.getRGB();
        return new Color((rgb & 0xFF) == 0 ? rgb + 1 : rgb - 1);
    }
}
