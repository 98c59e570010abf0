// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.groovy.lang.psi.impl;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.impl.LanguagePsiImpl;

import org.jetbrains.plugins.groovy.GroovyLanguage;
import org.jetbrains.plugins.groovy.lang.psi.api.statements.typedef.members.GrMethod;

/**
 * Groovy elements built in code; the plug-in sees them through the Java PSI interfaces. Each one joins
 * its parent's children when created, so build a tree in text order: a PsiFileImpl of a .groovy file
 * holds GrTypeDefinitionImpls; a member or class holds first its GrModifierListImpl (its text is the
 * modifiers as written, e.g. "private static"), then its members; a method holds its
 * GrParameterListImpl with GrParameterImpls. Offsets are [start, end) in the file's text.
 */
public class GrPsiImpl {

    /** Modifiers as written; public when no access modifier is written. */
    public static class GrModifierListImpl extends LanguagePsiImpl.ModifierList {
        public GrModifierListImpl(PsiElement parent, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, start, end);
        }

        @Override
        public boolean hasModifierProperty(String name) {
            return "public".equals(name) ? !hasExplicitModifier("private") && !hasExplicitModifier("protected") : hasExplicitModifier(name);
        }
    }

    public static class GrTypeDefinitionImpl extends LanguagePsiImpl.TypeDefinition {
        public GrTypeDefinitionImpl(PsiElement parent, String name, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, name, start, end);
        }

        /** Outer class + "." + name; a top-level class has no package here. */
        @Override
        public String getQualifiedName() {
            PsiClass outer = getContainingClass();
            return outer == null ? getName() : outer.getQualifiedName() + "." + getName();
        }
    }

    /** A method; a constructor is named like its class. */
    public static class GrMethodImpl extends LanguagePsiImpl.Method implements GrMethod {
        public GrMethodImpl(PsiElement parent, String name, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, name, start, end);
        }

        @Override
        public boolean isConstructor() {
            return getContainingClass() != null && getName().equals(getContainingClass().getName());
        }
    }

    public static class GrFieldImpl extends LanguagePsiImpl.Variable implements PsiField {
        public GrFieldImpl(PsiElement parent, String name, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, name, start, end);
        }
    }

    public static class GrParameterListImpl extends LanguagePsiImpl.ParameterList {
        public GrParameterListImpl(PsiElement parent, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, start, end);
        }
    }

    public static class GrParameterImpl extends LanguagePsiImpl.Variable implements PsiParameter {
        public GrParameterImpl(PsiElement parent, String name, int start, int end) {
            super(GroovyLanguage.INSTANCE, parent, name, start, end);
        }
    }
}
