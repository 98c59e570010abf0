// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.ex.EditorEx;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

/** The editor's highlighters, painted (lowest layer first) through its text area's Swing highlighter. */
public class MarkupModel {
    private final EditorEx editor;
    private final List<RangeHighlighter> highlighters = new ArrayList<>();
    private final List<Object> tags = new ArrayList<>();

    public MarkupModel(EditorEx editor) {
        this.editor = editor;
    }

    public RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes attributes, HighlighterTargetArea targetArea) {
        RangeHighlighter highlighter = new RangeHighlighter(startOffset, endOffset, layer, attributes, targetArea);
        highlighters.add(highlighter);
        repaint();
        return highlighter;
    }

    public void removeAllHighlighters() {
        highlighters.clear();
        repaint();
    }

    public RangeHighlighter[] getAllHighlighters() {
        return highlighters.toArray(new RangeHighlighter[0]);
    }

    /** Gives the text area's highlighter the current highlighters again (at their offsets in the folded view). */
    public void repaint() {
        JTextComponent area = (JTextComponent) editor.getContentComponent();
        Highlighter swing = area.getHighlighter();
        for (Object tag : tags)
            swing.removeHighlight(tag);
        tags.clear();
        List<RangeHighlighter> sorted = new ArrayList<>(highlighters);
        sorted.sort(Comparator.comparingInt(RangeHighlighter::getLayer));
        try {
            for (RangeHighlighter h : sorted) {
                int start = editor.toView(h.getStartOffset());
                int end = Math.min(editor.toView(h.getEndOffset()), area.getDocument().getLength());
                if (h.getTargetArea() == HighlighterTargetArea.LINES_IN_RANGE) {
                    start = Utilities.getRowStart(area, start);
                    end = Utilities.getRowEnd(area, end);
                }
                tags.add(swing.addHighlight(start, end, new Painter(h.getTextAttributes())));
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Paints the background and the effect (line, wave, box) of text attributes. */
    public static class Painter implements Highlighter.HighlightPainter {
        private final TextAttributes attributes;

        public Painter(TextAttributes attributes) {
            this.attributes = attributes;
        }

        /**
         * Only the background and the effect are painted; the attributes' foreground colour and
         * font type are not applied to the text, unlike IntelliJ.
         */
        public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
            if (attributes.getBackgroundColor() != null)
                new DefaultHighlighter.DefaultHighlightPainter(attributes.getBackgroundColor()).paint(g, p0, p1, bounds, c);
            if (attributes.getEffectColor() == null || attributes.getEffectType() == null)
                return;
            g.setColor(attributes.getEffectColor());
            try {
                for (int p = p0; p < p1; ) {
                    int end = Math.max(p, Math.min(p1, Utilities.getRowEnd(c, p)));
                    Rectangle r0 = c.modelToView2D(p).getBounds();
                    Rectangle r1 = c.modelToView2D(end).getBounds();
                    int y = r0.y + r0.height - 1;
                    if (attributes.getEffectType() == EffectType.BOXED)
                        g.drawRect(r0.x, r0.y, r1.x - r0.x, r0.height - 1);
                    else if (attributes.getEffectType() == EffectType.WAVE_UNDERSCORE)
                        for (int x = r0.x; x < r1.x; x += 4)
                            g.drawPolyline(new int[]{x, x + 2, x + 4}, new int[]{y, y - 2, y}, 3);
                    else
                        g.drawLine(r0.x, y, r1.x, y);
                    p = end + 1;
                }
            } catch (BadLocationException ignored) {
            }
        }
    }
}
