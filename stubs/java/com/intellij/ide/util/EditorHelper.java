// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

public class EditorHelper {
    /** Opens the element's file with the caret at the element; the text editor shown, or null. */
    public static Editor openInEditor(PsiElement element, boolean switchToText) {
        Navigatable descriptor = PsiNavigationSupport.getInstance().getDescriptor(element);
        if (descriptor == null) return null;
        descriptor.navigate(true);
        return FileEditorManager.getInstance(element.getProject()).getSelectedTextEditor();
    }
}
