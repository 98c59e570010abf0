// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl.source;

import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiFileImpl;

/** An empty file in memory, a holder for elements made outside any real file. */
public class DummyHolder extends PsiFileImpl {
    private final PsiElement myContext;

    public DummyHolder(PsiManager manager, PsiElement context) {
        super(manager, "DummyHolder", UnknownFileType.INSTANCE, "");
        myContext = context;
    }

    public PsiElement getContext() {
        return myContext;
    }
}
