/*
 * Reports whether a PHP element is itself a member. findMember returns the element when it is a
 * Method, Field or Function and null otherwise. Every other language's visit does nothing.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.psi.PsiElement;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.obterio.armory.filetypes.LanguageDispatcher;

public class MemberFinder extends LanguageDispatcher {

    PsiElement element, member;

    static final MemberFinder INSTANCE = new MemberFinder();

    public static PsiElement findMember(PsiElement psiElement) {
        INSTANCE.member = null;
        INSTANCE.element = psiElement;
        INSTANCE.visitEnabled();
        return INSTANCE.member;
    }

    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
    }

    @Override
    public void visitGroovy() {
    }

    @Override
    public void visitPhp() {
        // Only the element itself is tested, not its parents, and this visit has no file-type
        // check.
        if (element instanceof Method || element instanceof Field || element instanceof Function){
            member = element;
        }
    }

    @Override
    public void visitPython() {
    }

    @Override
    public void visitScala() {
    }

    @Override
    public void visitKotlin() {
    }

}
