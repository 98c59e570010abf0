// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.FoldRegion;
import com.intellij.openapi.editor.ScrollingModel;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;

/**
 * The host's (read-only) text editor: a JTextArea showing the document's text, where every collapsed
 * fold region is replaced by its boxed placeholder; highlighters are painted by the area's highlighter.
 * Offsets given to and taken from the models are document offsets.
 */
public class EditorEx implements Editor, TextEditor {
    private static final MarkupModel.Painter PLACEHOLDER =
            new MarkupModel.Painter(new TextAttributes(null, new Color(0xE4E4E4), Color.GRAY, EffectType.BOXED, 0));
    private final Document document;
    private final Project project;
    private final JTextArea area = new JTextArea();
    private final JScrollPane scrollPane = new JScrollPane(area);
    private final CaretModel caretModel = new CaretModel(this);
    private final ScrollingModel scrollingModel = new ScrollingModel(this);
    private final FoldingModelEx foldingModel = new FoldingModelEx(this);
    private final MarkupModel markupModel = new MarkupModel(this);
    private List<FoldRegion> collapsed = new ArrayList<>();
    private boolean disposed;

    public EditorEx(Document document, Project project) {
        this.document = document;
        this.project = project;
        area.setEditable(false);
        area.setCaret(new DefaultCaret() {
            @Override
            public void focusGained(FocusEvent e) {
                super.focusGained(e);
                setVisible(true);
            }
        });
        area.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                expandAt(area.viewToModel2D(e.getPoint()));
            }
        });
        // A fixed monospaced font; IntelliJ takes the editor font from the colour scheme instead.
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        // Colours are read once here, so a later global scheme change leaves this area as it is,
        // whereas IntelliJ editors follow the scheme.
        area.setBackground(getColorsScheme().getDefaultBackground());
        area.setForeground(getColorsScheme().getDefaultForeground());
        refresh();
    }

    public Document getDocument() {
        return document;
    }

    public Project getProject() {
        return project;
    }

    public CaretModel getCaretModel() {
        return caretModel;
    }

    public ScrollingModel getScrollingModel() {
        return scrollingModel;
    }

    public FoldingModelEx getFoldingModel() {
        return foldingModel;
    }

    public MarkupModel getMarkupModel() {
        return markupModel;
    }

    public EditorColorsScheme getColorsScheme() {
        return EditorColorsManager.getInstance().getGlobalScheme();
    }

    public JComponent getContentComponent() {
        return area;
    }

    public JComponent getComponent() {
        return scrollPane;
    }

    /**
     * In IntelliJ a TextEditor is a file editor that wraps an Editor; here the editor serves as
     * its own.
     */
    public Editor getEditor() {
        return this;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Only sets the flag and disposes nothing, unlike IntelliJ, where releasing an editor disposes
     * it.
     */
    public void release() {
        disposed = true;
    }

    public void setBackgroundColor(Color color) {
        area.setBackground(color);
    }

    public void addFocusListener(FocusChangeListener listener) {
        area.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                listener.focusGained(EditorEx.this);
            }

            public void focusLost(FocusEvent e) {
                listener.focusLost(EditorEx.this);
            }
        });
    }

    /** Shows the text again with the current folding, then the placeholders and highlighters; keeps the caret. */
    public void refresh() {
        int caret = caretModel.getOffset();
        List<FoldRegion> shown = new ArrayList<>();
        StringBuilder view = new StringBuilder();
        int pos = 0;
        for (FoldRegion region : foldingModel.getAllFoldRegions()) {
            if (region.isExpanded() || region.getStartOffset() < pos || region.getEndOffset() > document.getTextLength())
                continue;
            view.append(document.getText(), pos, region.getStartOffset()).append(region.getPlaceholderText());
            pos = region.getEndOffset();
            shown.add(region);
        }
        view.append(document.getText().substring(pos));
        collapsed = shown;
        area.setText(view.toString());
        area.getHighlighter().removeAllHighlights();
        try {
            for (FoldRegion region : shown)
                area.getHighlighter().addHighlight(toView(region.getStartOffset()),
                        toView(region.getStartOffset()) + region.getPlaceholderText().length(), PLACEHOLDER);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        markupModel.repaint();
        caretModel.place(caret);
    }

    /** A click on a placeholder expands its region and the other regions of its group. */
    void expandAt(int viewOffset) {
        for (FoldRegion region : collapsed) {
            int start = toView(region.getStartOffset());
            if (viewOffset < start || viewOffset >= start + region.getPlaceholderText().length()) continue;
            foldingModel.runBatchFoldingOperation(() -> {
                for (FoldRegion other : foldingModel.getAllFoldRegions())
                    if (other == region || region.getGroup() != null && other.getGroup() == region.getGroup()) other.setExpanded(true);
            });
            return;
        }
    }

    /** The offset in the shown text of a document offset (inside a collapsed region: its placeholder's start). */
    public int toView(int offset) {
        int delta = 0;
        for (FoldRegion region : collapsed) {
            if (offset < region.getEndOffset())
                return Math.min(offset, region.getStartOffset()) + delta;
            delta += region.getPlaceholderText().length() - (region.getEndOffset() - region.getStartOffset());
        }
        return offset + delta;
    }

    /** The document offset of an offset in the shown text (inside a placeholder: the region's start). */
    public int toModel(int viewOffset) {
        int delta = 0;
        for (FoldRegion region : collapsed) {
            int start = region.getStartOffset() + delta;
            if (viewOffset <= start)
                return viewOffset - delta;
            if (viewOffset < start + region.getPlaceholderText().length())
                return region.getStartOffset();
            delta += region.getPlaceholderText().length() - (region.getEndOffset() - region.getStartOffset());
        }
        return viewOffset - delta;
    }
}
