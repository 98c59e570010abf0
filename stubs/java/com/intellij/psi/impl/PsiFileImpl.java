// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * A file's PSI: the text is read from disk when first needed (or given, for a file made from text), and
 * {@link #parse(String)} builds the children. A plain file has none.
 */
public class PsiFileImpl extends PsiElementBase implements PsiFile {
    private final PsiManager myManager;
    private final VirtualFile myFile;
    private final Language myLanguage;
    private final FileType myFileType;
    private String myText;
    private long myStamp;
    private boolean myParsed;

    public PsiFileImpl(PsiManager manager, VirtualFile file) {
        this(manager, file, file.getName(), file.getFileType(), null);
    }

    public PsiFileImpl(PsiManager manager, String name, FileType fileType, String text) {
        this(manager, null, name, fileType, text);
    }

    private PsiFileImpl(PsiManager manager, VirtualFile file, String name, FileType fileType, String text) {
        super(null, name, 0, 0);
        myManager = manager;
        myFile = file;
        myFileType = fileType;
        myLanguage = fileType instanceof LanguageFileType ? ((LanguageFileType) fileType).getLanguage() : Language.ANY;
        myText = text;
    }

    /** Builds the children of this file from its text; nothing for a plain file. */
    protected void parse(String text) {
    }

    /** Takes new text (a committed document or a changed file): old children become invalid. */
    public synchronized void reparse(String text) {
        if (text.equals(getText())) return;
        // Every old child is dropped and made invalid, whereas the platform's reparse keeps the
        // elements in parts of the tree whose text did not change.
        for (PsiElement child : myChildren) ((PsiElementBase) child).invalidate();
        myChildren.clear();
        myText = text;
        myParsed = false;
    }

    /** Parses again when the file on disk changed since it was read. */
    public void refresh() {
        if (myFile != null && myText != null && myFile.getTimeStamp() != myStamp) reparse(load());
    }

    private String load() {
        try {
            myStamp = myFile.getTimeStamp();
            // The bytes are always decoded as UTF-8 here, whereas the platform uses the charset it
            // detects for the file.
            return new String(myFile.contentsToByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized String getText() {
        if (myText == null) myText = load();
        return myText;
    }

    @Override
    public synchronized PsiElement[] getChildren() {
        if (!myParsed) {
            myParsed = true;
            parse(getText());
        }
        return super.getChildren();
    }

    @Override
    public TextRange getTextRange() {
        return new TextRange(0, getTextLength());
    }

    @Override
    public int getTextOffset() {
        return 0;
    }

    @Override
    public int getTextLength() {
        return getText().length();
    }

    @Override
    public PsiManager getManager() {
        return myManager;
    }

    @Override
    public Language getLanguage() {
        return myLanguage;
    }

    @Override
    public PsiFile getContainingFile() {
        return this;
    }

    @Override
    public PsiElement getParent() {
        return getContainingDirectory();
    }

    @Override
    public PsiDirectory getContainingDirectory() {
        return myFile == null || myFile.getParent() == null ? null : myManager.findDirectory(myFile.getParent());
    }

    @Override
    public VirtualFile getVirtualFile() {
        return myFile;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public FileType getFileType() {
        return myFileType;
    }

    @Override
    public FileViewProvider getViewProvider() {
        // A new provider is made on each call, whereas the platform keeps one view provider per
        // file and returns that same object.
        return new FileViewProvider(this);
    }

    @Override
    public boolean isValid() {
        return myFile == null || myFile.isValid();
    }

    @Override
    public PsiElement setName(String name) {
        if (myFile != null) {
            try {
                myFile.rename(this, name);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return super.setName(name);
    }

    @Override
    public String toString() {
        return "PsiFile:" + getName();
    }
}
