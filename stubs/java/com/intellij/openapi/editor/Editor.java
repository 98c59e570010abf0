// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

public interface Editor {
    Document getDocument();

    Project getProject();

    CaretModel getCaretModel();

    ScrollingModel getScrollingModel();

    FoldingModel getFoldingModel();

    MarkupModel getMarkupModel();

    EditorColorsScheme getColorsScheme();

    /** The component that shows the text (and takes the focus). */
    JComponent getContentComponent();

    /** The whole editor component (scroll pane). */
    JComponent getComponent();

    boolean isDisposed();
}
