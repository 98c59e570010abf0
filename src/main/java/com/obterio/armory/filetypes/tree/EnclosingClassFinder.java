/*
 * Finds the nearest class-like element at or above a PSI element, using the class type of the
 * file's language: PsiClass for Java, Groovy and Scala, PhpClass for PHP, PyClass for Python and
 * KtClassOrObject for Kotlin. findEnclosingClass resets and fills a shared static instance, runs
 * visitEnabled, and returns what the matching visit stored. Every walk starts at the element
 * itself, stops at the containing file, and leaves result null when nothing matches.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.python.psi.PyClass;
import com.obterio.armory.filetypes.LanguageDispatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.kotlin.psi.KtClassOrObject;

public class EnclosingClassFinder extends LanguageDispatcher {
    static final EnclosingClassFinder INSTANCE = new EnclosingClassFinder();
    FileType fileType;
    PsiElement start;
    PsiElement result;

    /**
     * Returns null when the element is not inside a class, such as a top-level function, or when
     * no visit's file type matches.
     */
    public static PsiElement findEnclosingClass(@NotNull PsiElement el, FileType fileType) {
        INSTANCE.result = null;
        INSTANCE.fileType = fileType;
        INSTANCE.start = el;
        INSTANCE.visitEnabled();
        return INSTANCE.result;
    }

    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
        if (result != null) return;
        if (!isJavaLike(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            // The start element itself counts, so passing a class returns that class rather than
            // its outer class, and nested classes resolve to the innermost one.
            if (el instanceof PsiClass){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

    @Override
    public void visitGroovy() {
        if (result != null) return;
        if (!isGroovyFile(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            if (el instanceof PsiClass){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

    @Override
    public void visitPhp() {
        if (result != null) return;
        if (!isPhpFile(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            if (el instanceof PhpClass){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

    @Override
    public void visitPython() {
        if (result != null) return;
        if (!isPythonFile(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            if (el instanceof PyClass){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

    @Override
    public void visitScala() {
        if (result != null) return;
        if (!isScalaFile(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            // Scala type definitions are matched here only as far as they are PsiClass instances.
            if (el instanceof PsiClass){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

    @Override
    public void visitKotlin() {
        if (result != null) return;
        if (!isKotlinFile(fileType)) return;

        PsiElement el = start;
        while (true){
            if (el == null) return;
            // KtClassOrObject covers objects too, so inside a companion object the object is
            // returned, not the class that holds it.
            if (el instanceof KtClassOrObject){
                result = el;
                return;
            }
            if (el instanceof PsiFile) return;
            el = el.getParent();
        }
    }

}
