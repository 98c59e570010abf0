// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the elements built in code for the other languages (Kotlin, Scala, Groovy, PHP, Python) share;
 * each language's classes pass their language and keep what differs. Each element joins its parent's
 * children when created. Offsets are [start, end) in the file's text.
 */
public class LanguagePsiImpl {

    /** An element of one language. */
    public static class Element extends PsiElementBase {
        private final Language myLanguage;

        public Element(Language language, PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
            myLanguage = language;
        }

        @Override
        public Language getLanguage() {
            return myLanguage;
        }

        protected <T> T child(Class<T> type) {
            List<T> found = children(type);
            return found.isEmpty() ? null : found.get(0);
        }

        protected <T> List<T> children(Class<T> type) {
            List<T> result = new ArrayList<>();
            for (PsiElement child : getChildren()) {
                if (type.isInstance(child)) result.add(type.cast(child));
            }
            return result;
        }
    }

    /** Modifiers as written, e.g. "private static". */
    public abstract static class ModifierList extends Element implements PsiModifierList {
        public ModifierList(Language language, PsiElement parent, int start, int end) {
            super(language, parent, null, start, end);
        }

        @Override
        public boolean hasExplicitModifier(String name) {
            return Arrays.asList(getText().split("\\W+")).contains(name);
        }
    }

    /** A class, method, field or parameter; its modifiers are its first modifier list child, public when it has none. */
    public abstract static class Member extends Element implements PsiMember {
        public Member(Language language, PsiElement parent, String name, int start, int end) {
            super(language, parent, name, start, end);
        }

        @Override
        public PsiModifierList getModifierList() {
            return child(PsiModifierList.class);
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

    /** A class whose members are its children; nothing is resolved, so it has no written supertypes. */
    public abstract static class TypeDefinition extends Member implements PsiClass {
        public boolean isInterface, isEnum;

        public TypeDefinition(Language language, PsiElement parent, String name, int start, int end) {
            super(language, parent, name, start, end);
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

    /** A method with no code block. */
    public abstract static class Method extends Member implements PsiMethod {
        public PsiType returnType;

        public Method(Language language, PsiElement parent, String name, int start, int end) {
            super(language, parent, name, start, end);
        }

        @Override
        public PsiType getReturnType() {
            return returnType;
        }

        /** The parameters; an empty list when none was built. */
        @Override
        public PsiParameterList getParameterList() {
            PsiParameterList list = child(PsiParameterList.class);
            return list == null ? new ParameterList(getLanguage(), null, myStart, myStart) : list;
        }

        @Override
        public PsiCodeBlock getBody() {
            return null;
        }
    }

    public static class ParameterList extends Element implements PsiParameterList {
        public ParameterList(Language language, PsiElement parent, int start, int end) {
            super(language, parent, null, start, end);
        }

        @Override
        public PsiParameter[] getParameters() {
            return children(PsiParameter.class).toArray(new PsiParameter[0]);
        }
    }

    /** A field or parameter of the given type. */
    public abstract static class Variable extends Member {
        public PsiType type;

        public Variable(Language language, PsiElement parent, String name, int start, int end) {
            super(language, parent, name, start, end);
        }

        public PsiType getType() {
            return type;
        }
    }

    /** A file made from text whose declarations are found by a pattern; declare builds each one. */
    public abstract static class DeclarationsFile extends PsiFileImpl {
        private final Pattern myDeclaration;

        public DeclarationsFile(PsiManager manager, String name, FileType fileType, String text, Pattern declaration) {
            super(manager, name, fileType, text);
            myDeclaration = declaration;
        }

        @Override
        protected void parse(String text) {
            read(this, text, 0, text.length());
        }

        /** Builds the declarations in [from, to) of the text under parent. */
        protected void read(PsiElement parent, String text, int from, int to) {
            Matcher m = myDeclaration.matcher(text).region(from, to);
            while (m.find()) m.region(declare(parent, text, m, to), to);
        }

        /** Builds what m found under parent; returns where the search goes on. */
        protected abstract int declare(PsiElement parent, String text, Matcher m, int to);

        protected static int trim(String text, int end) {
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
            return end;
        }

        /** The index of the bracket that closes the one at open (strings are not skipped). */
        protected static int closing(String text, int open) {
            int depth = 0;
            for (int i = open; i < text.length(); i++) {
                if ("([{".indexOf(text.charAt(i)) >= 0) depth++;
                else if (")]}".indexOf(text.charAt(i)) >= 0 && --depth == 0) return i;
            }
            return text.length() - 1;
        }
    }
}
