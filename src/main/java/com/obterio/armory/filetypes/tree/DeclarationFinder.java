package com.obterio.armory.filetypes.tree;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.ScalaStructureSupport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.kotlin.psi.KtClassBody;
import org.jetbrains.kotlin.psi.KtClassInitializer;
import org.jetbrains.kotlin.psi.KtClassOrObject;
import org.jetbrains.kotlin.psi.KtFile;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtProperty;
import org.jetbrains.plugins.scala.lang.psi.api.base.patterns.ScReferencePattern;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScPatternDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScVariableDefinition;

/**
 * Maps an element to the declaration enclosing it, with the language chosen by fileType; null when
 * none is found.
 */
public class DeclarationFinder extends LanguageDispatcher {

    FileType fileType;
    PsiElement start;
    PsiElement result;

    static final DeclarationFinder INSTANCE = new DeclarationFinder();

    public static PsiElement findDeclaration(@NotNull PsiElement el, FileType fileType) {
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
        result = JavaSortSupport.elementMatcher.findAnchor(start);
    }

    @Override
    public void visitGroovy() {
        if (result != null) return;
        if (!isGroovyFile(fileType)) return;
        result = GroovyNodeTypes.membersProvider.findAnchor(start);
    }

    @Override
    public void visitPhp() {
        if (result != null) return;
        if (!isPhpFile(fileType)) return;
        result = findMemberOrField(start);
    }

    @Override
    public void visitPython() {
        if (result != null) return;
        if (!isPythonFile(fileType)) return;
        result = findPyFunction(start);
    }

    @Override
    public void visitScala() {
        if (result != null) return;
        if (!isScalaFile(fileType)) return;
        // el walks upward while el2 stays at start, unless a val or var definition with a
        // reference pattern is found on the way. The walk stops at the file or directory.
        PsiElement el = start, el2 = start;
        while (el != null){
            if (el instanceof PsiFile || el instanceof PsiDirectory){
                break;
            }
            if (el instanceof ScPatternDefinition || el instanceof ScVariableDefinition){
                PsiElement[] elarr = (el instanceof ScPatternDefinition) ?
                        ((ScPatternDefinition) el).pList().getChildren() :
                        ((ScVariableDefinition) el).pList().getChildren();
                PsiElement pattern = null;
                // Only direct children of the pattern list count. A definition with none is passed
                // over and the walk continues above it.
                for (PsiElement e2 : elarr)
                {
                    if (e2 instanceof ScReferencePattern)
                    {
                        pattern = e2;
                        break;
                    }
                }
                if (pattern != null) {
                    el2 = pattern;
                    break;
                }
            }
            el = el.getParent();
        }
        result = ScalaStructureSupport.elementFilter.findAnchor(el2);
    }

    @Override
    public void visitKotlin() {
        if (result != null) return;
        if (!isKotlinFile(fileType)) return;
        result = findKtDeclaration(start);
    }

    /**
     * Nearest PHP method, function or field ancestor, as found by PsiTreeUtil.
     */
    public static PsiElement findMemberOrField(final PsiElement el) {
        return PsiTreeUtil.getParentOfType(el, new Class[] { Method.class, Function.class, Field.class });
    }

    /**
     * Includes el itself and returns the innermost function, so a nested def yields the nested
     * one. Returns null on reaching the file.
     */
    public static PsiElement findPyFunction(final PsiElement el) {
        PsiElement el2 = el;
        while (el2 != null){
            if (el2 instanceof PyFunction){
                return el2;
            }
            if (el2 instanceof PsiFile){
                return null;
            }
            el2 = el2.getParent();
        }
        return null;
    }

    /**
     * Climbs until the element is a direct member of the file or of a top-level class body, then
     * returns it only if it is a function, property or init block. Example: starting at x in
     * top-level "fun f() { val x = 1 }" returns f, not x.
     */
    public static PsiElement findKtDeclaration(PsiElement el){
        while (el != null){
            PsiElement body = el.getParent();
            if (body instanceof KtClassBody || body instanceof KtFile){
                // Members of nested classes are passed over. The nested class itself is none of
                // the returned kinds, so such a start gives null unless an outer function or
                // property encloses it.
                if (body instanceof KtClassBody){
                    PsiElement body2 = (KtClassOrObject)((KtClassBody) body).getParent();
                    if (!((KtClassOrObject) body2).isTopLevel()){
                        el = el.getParent();
                        continue;
                    }
                }
                if (el instanceof KtFunction){
                    return el;
                }
                if (el instanceof KtProperty){
                    return el;
                }
                if (el instanceof KtClassInitializer){
                    return el;
                }
                if (el instanceof PsiFile){
                    return null;
                }
            }
            el = el.getParent();
        }
        return null;
    }

}
