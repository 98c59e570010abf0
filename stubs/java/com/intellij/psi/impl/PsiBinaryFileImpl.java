// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiBinaryFile;
import com.intellij.psi.PsiManager;

/** A binary file: no text, no children. */
public class PsiBinaryFileImpl extends PsiFileImpl implements PsiBinaryFile {
    public PsiBinaryFileImpl(PsiManager manager, VirtualFile file) {
        super(manager, file);
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public String toString() {
        return "PsiBinaryFile:" + getName();
    }
}
