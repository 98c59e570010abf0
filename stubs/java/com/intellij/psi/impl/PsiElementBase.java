// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.util.PsiUtilCore;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/**
 * Reusable base of PSI elements built in code: a node with a parent, ordered children and a text range
 * [start, end) in its file's text. A new element adds itself to its parent's children when the parent
 * is a PsiElementBase; build a tree by creating children in text order under a PsiFileImpl.
 */
public abstract class PsiElementBase implements PsiElement, Navigatable {
    protected PsiElement myParent;
    protected final List<PsiElement> myChildren = new ArrayList<>();
    protected String myName;
    protected int myStart;
    protected int myEnd;
    private boolean myValid = true;

    protected PsiElementBase(PsiElement parent, String name, int start, int end) {
        myParent = parent;
        myName = name;
        myStart = start;
        myEnd = end;
        if (parent instanceof PsiElementBase) ((PsiElementBase) parent).myChildren.add(this);
    }

    public String getName() {
        return myName;
    }

    public PsiElement setName(String name) {
        myName = name;
        return this;
    }

    @Override
    public Project getProject() {
        PsiManager manager = getManager();
        return manager == null ? null : manager.getProject();
    }

    @Override
    public PsiManager getManager() {
        PsiFile file = getContainingFile();
        return file == null ? null : file.getManager();
    }

    @Override
    public Language getLanguage() {
        PsiFile file = getContainingFile();
        return file == null ? Language.ANY : file.getLanguage();
    }

    @Override
    public PsiElement[] getChildren() {
        return myChildren.toArray(PsiElement.EMPTY_ARRAY);
    }

    @Override
    public PsiElement getParent() {
        return myParent;
    }

    @Override
    public PsiElement getFirstChild() {
        PsiElement[] children = getChildren();
        return children.length == 0 ? null : children[0];
    }

    @Override
    public PsiElement getLastChild() {
        PsiElement[] children = getChildren();
        return children.length == 0 ? null : children[children.length - 1];
    }

    @Override
    public PsiElement getNextSibling() {
        return sibling(1);
    }

    @Override
    public PsiElement getPrevSibling() {
        return sibling(-1);
    }

    private PsiElement sibling(int step) {
        PsiElement parent = getParent();
        PsiElement[] siblings = parent == null ? PsiElement.EMPTY_ARRAY : parent.getChildren();
        for (int i = 0; i < siblings.length; i++) {
            if (siblings[i] == this) return i + step >= 0 && i + step < siblings.length ? siblings[i + step] : null;
        }
        return null;
    }

    @Override
    public PsiFile getContainingFile() {
        PsiElement e = getParent();
        while (e != null && !(e instanceof PsiFile)) e = e.getParent();
        return (PsiFile) e;
    }

    @Override
    public TextRange getTextRange() {
        return new TextRange(myStart, myEnd);
    }

    /** The name identifier's offset for a PsiNameIdentifierOwner, else the start offset. */
    @Override
    public int getTextOffset() {
        PsiElement id = this instanceof PsiNameIdentifierOwner ? ((PsiNameIdentifierOwner) this).getNameIdentifier() : null;
        return id != null && id != this ? id.getTextOffset() : myStart;
    }

    @Override
    public int getTextLength() {
        return myEnd - myStart;
    }

    @Override
    public String getText() {
        PsiFile file = getContainingFile();
        return file == null ? "" : file.getText().substring(myStart, myEnd);
    }

    /** The deepest element whose range holds the offset (relative to this element's start). */
    @Override
    public PsiElement findElementAt(int offset) {
        int at = getTextRange().getStartOffset() + offset;
        for (PsiElement child : getChildren()) {
            TextRange range = child.getTextRange();
            if (range != null && range.contains(at)) {
                PsiElement found = child.findElementAt(at - range.getStartOffset());
                return found == null ? child : found;
            }
        }
        return getTextRange().contains(at) ? this : null;
    }

    @Override
    public PsiElement getNavigationElement() {
        return this;
    }

    @Override
    public PsiElement getOriginalElement() {
        return this;
    }

    @Override
    public boolean isValid() {
        return myValid && (getParent() == null || getParent().isValid());
    }

    /** Marks this element and everything below it invalid (after its file was parsed again). */
    public void invalidate() {
        myValid = false;
        for (PsiElement child : myChildren) {
            if (child instanceof PsiElementBase) ((PsiElementBase) child).invalidate();
        }
    }

    @Override
    public Icon getIcon(int flags) {
        return null;
    }

    /** Opens the containing file in the editor at the text offset. */
    @Override
    public void navigate(boolean requestFocus) {
        VirtualFile file = PsiUtilCore.getVirtualFile(this);
        if (file != null) new OpenFileDescriptor(getProject(), file, getTextOffset()).navigate(requestFocus);
    }

    @Override
    public boolean canNavigate() {
        return PsiUtilCore.getVirtualFile(this) != null;
    }

    @Override
    public boolean canNavigateToSource() {
        return canNavigate();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (myName == null ? "" : ":" + myName);
    }
}
