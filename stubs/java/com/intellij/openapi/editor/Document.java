// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

/** The text of a file (or of a created document) shown by editors. */
public class Document {
    private final String text;

    public Document(CharSequence text) {
        this.text = text.toString();
    }

    public String getText() {
        return text;
    }

    public int getTextLength() {
        return text.length();
    }
}
