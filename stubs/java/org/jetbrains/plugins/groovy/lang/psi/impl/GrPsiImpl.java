// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.groovy.lang.psi.impl;

import com.intellij.lang.Language;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** Any Groovy element. */
    public static class Element extends PsiElementBase {
        public Element(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public Language getLanguage() {
            return GroovyLanguage.INSTANCE;
        }

        <T> List<T> children(Class<T> type) {
            List<T> result = new ArrayList<>();
            for (PsiElement child : getChildren()) {
                if (type.isInstance(child)) result.add(type.cast(child));
            }
            return result;
        }
    }

    /** Modifiers as written; public when no access modifier is written. */
    public static class GrModifierListImpl extends Element implements PsiModifierList {
        public GrModifierListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }

        @Override
        public boolean hasModifierProperty(String name) {
            return "public".equals(name) ? !hasExplicitModifier("private") && !hasExplicitModifier("protected") : hasExplicitModifier(name);
        }

        @Override
        public boolean hasExplicitModifier(String name) {
            return Arrays.asList(getText().split("\\W+")).contains(name);
        }
    }

    /** A class, method or field. */
    public abstract static class Member extends Element implements PsiMember {
        public Member(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PsiModifierList getModifierList() {
            List<PsiModifierList> lists = children(PsiModifierList.class);
            return lists.isEmpty() ? null : lists.get(0);
        }

        @Override
        public boolean hasModifierProperty(String name) {
            PsiModifierList list = getModifierList();
            return list == null ? "public".equals(name) : list.hasModifierProperty(name);
        }

        @Override
        public PsiClass getContainingClass() {
            return PsiTreeUtil.getParentOfType(this, PsiClass.class);
        }

        public PsiElement getNameIdentifier() {
            return null;
        }
    }

    public static class GrTypeDefinitionImpl extends Member implements PsiClass {
        public boolean isInterface, isEnum;

        public GrTypeDefinitionImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        /** Outer class + "." + name; a top-level class has no package here. */
        @Override
        public String getQualifiedName() {
            PsiClass outer = getContainingClass();
            return outer == null ? getName() : outer.getQualifiedName() + "." + getName();
        }

        @Override
        public boolean isInterface() {
            return isInterface;
        }

        @Override
        public boolean isEnum() {
            return isEnum;
        }

        @Override
        public PsiTypeParameter[] getTypeParameters() {
            return new PsiTypeParameter[0];
        }

        @Override
        public PsiReferenceList getExtendsList() {
            return null;
        }

        @Override
        public PsiReferenceList getImplementsList() {
            return null;
        }

        @Override
        public PsiMethod[] getAllMethods() {
            return children(PsiMethod.class).toArray(new PsiMethod[0]);
        }
    }

    /** A method; a constructor is named like its class. */
    public static class GrMethodImpl extends Member implements GrMethod {
        public PsiType returnType;

        public GrMethodImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public boolean isConstructor() {
            return getContainingClass() != null && getName().equals(getContainingClass().getName());
        }

        @Override
        public PsiType getReturnType() {
            return returnType;
        }

        /** The parameters; an empty list when none was built. */
        @Override
        public PsiParameterList getParameterList() {
            List<PsiParameterList> lists = children(PsiParameterList.class);
            return lists.isEmpty() ? new GrParameterListImpl(null, myStart, myStart) : lists.get(0);
        }

        @Override
        public PsiCodeBlock getBody() {
            return null;
        }
    }

    public static class GrFieldImpl extends Member implements PsiField {
        public PsiType type;

        public GrFieldImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PsiType getType() {
            return type;
        }
    }

    public static class GrParameterListImpl extends Element implements PsiParameterList {
        public GrParameterListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }

        @Override
        public PsiParameter[] getParameters() {
            return children(PsiParameter.class).toArray(new PsiParameter[0]);
        }
    }

    public static class GrParameterImpl extends Member implements PsiParameter {
        public PsiType type;

        public GrParameterImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PsiType getType() {
            return type;
        }
    }
}
