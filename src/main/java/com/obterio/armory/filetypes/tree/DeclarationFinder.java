/*
 * Finds the declaration that encloses a PSI element, using a search chosen by the file's language.
 * findDeclaration loads the start element and file type into one shared static instance and runs
 * visitEnabled. Each visit returns early once result is set or when the file type is not its own,
 * so the visit for the file's language decides. Java and Groovy use their support classes' anchor
 * finders, and PHP and Python take the nearest enclosing member or function. Scala first moves the
 * start onto a val or var name, and Kotlin tests only declarations at file or top-level class
 * level.
 */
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

public class DeclarationFinder extends LanguageDispatcher {

    FileType fileType;
    PsiElement start;
    PsiElement result;

    static final DeclarationFinder INSTANCE = new DeclarationFinder();

    /**
     * Resets result first, so an unmatched call returns null instead of the previous call's
     * element.
     */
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
        // current walks upward while anchorStart stays at start, unless a val or var definition
        // with a reference pattern is found on the way. The walk stops at the file or directory.
        PsiElement current = start, anchorStart = start;
        while (current != null){
            if (current instanceof PsiFile || current instanceof PsiDirectory){
                break;
            }
            // For a val or var, the first child of its pattern list that is an ScReferencePattern
            // becomes the anchor start. With several names only the first is used, and when no
            // child is a reference pattern the walk goes on upward.
            if (current instanceof ScPatternDefinition || current instanceof ScVariableDefinition){
                PsiElement[] patterns = (current instanceof ScPatternDefinition) ?
                        ((ScPatternDefinition) current).pList().getChildren() :
                        ((ScVariableDefinition) current).pList().getChildren();
                PsiElement pattern = null;
                for (PsiElement child : patterns)
                {
                    if (child instanceof ScReferencePattern)
                    {
                        pattern = child;
                        break;
                    }
                }
                if (pattern != null) {
                    anchorStart = pattern;
                    break;
                }
            }
            current = current.getParent();
        }
        result = ScalaStructureSupport.elementFilter.findAnchor(anchorStart);
    }

    @Override
    public void visitKotlin() {
        if (result != null) return;
        if (!isKotlinFile(fileType)) return;
        result = findKtDeclaration(start);
    }

    /**
     * Returns the nearest enclosing PHP Method, Function or Field, as found by
     * PsiTreeUtil.getParentOfType, or null when there is none.
     */
    public static PsiElement findMemberOrField(final PsiElement el) {
        return PsiTreeUtil.getParentOfType(el, Method.class, Function.class, Field.class);
    }

    /**
     * Tests el itself before its parents and returns the innermost PyFunction, for example an
     * inner def inside another def. Returns null on reaching the file or the top.
     */
    public static PsiElement findPyFunction(final PsiElement el) {
        PsiElement current = el;
        while (current != null){
            if (current instanceof PyFunction){
                return current;
            }
            if (current instanceof PsiFile){
                return null;
            }
            current = current.getParent();
        }
        return null;
    }

    /**
     * Only steps whose parent is the KtFile or the body of a top-level class or object are tested,
     * and there the first KtFunction, KtProperty or KtClassInitializer is returned. Example: a
     * local function inside a method sits in a block, so the walk passes it and returns the
     * method.
     */
    public static PsiElement findKtDeclaration(PsiElement el){
        while (el != null){
            PsiElement body = el.getParent();
            if (body instanceof KtClassBody || body instanceof KtFile){
                if (body instanceof KtClassBody){
                    KtClassOrObject owner = (KtClassOrObject) body.getParent();
                    // Members of a nested class or object are stepped past. From there the walk
                    // meets only class nodes and the file, so such a member yields null unless a
                    // tested declaration encloses the nested class.
                    if (!owner.isTopLevel()){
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
