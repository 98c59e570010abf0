// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.LanguagePsiImpl;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.php.lang.PhpLanguage;
import com.jetbrains.php.lang.documentation.phpdoc.psi.PhpDocMethod;
import com.jetbrains.php.lang.documentation.phpdoc.psi.PhpDocProperty;
import com.jetbrains.php.lang.psi.elements.ExtendsList;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.ImplementsList;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.Parameter;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpModifier;
import com.jetbrains.php.lang.psi.elements.PhpPsiElement;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;

/**
 * PHP elements built in code. Each one joins its parent's children when created, so build a tree in
 * text order: a PsiFileImpl (PhpFileType) holds PhpClassImpl / FunctionImpl, a class holds its
 * ExtendsListImpl / ImplementsListImpl, MethodImpl and FieldImpl, a function its ParameterImpl, and a
 * field or parameter an Element for its default value. Offsets are [start, end) in the file's text.
 */
public class PhpPsiImpl {

    /** Any PHP element, for example an expression. */
    public static class Element extends LanguagePsiImpl.Element implements PhpPsiElement {
        public Element(PsiElement parent, String name, int start, int end) {
            super(PhpLanguage.INSTANCE, parent, name, start, end);
        }

        /** The default value of a field or parameter: its first child. */
        public PsiElement getDefaultValue() {
            return getFirstChild();
        }
    }

    /** A function, method or field with its modifier; the class that holds it, if any. */
    public abstract static class Member extends Element {
        public PhpModifier modifier = new PhpModifier(PhpModifier.Access.PUBLIC, false, false, false);

        public Member(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        public PhpClass getContainingClass() {
            return PsiTreeUtil.getParentOfType(this, PhpClass.class);
        }

        public PhpModifier getModifier() {
            return modifier;
        }
    }

    public static class PhpClassImpl extends Element implements PhpClass {
        public String namespaceName = "\\";
        public boolean isAbstract, isFinal, isInterface, isTrait;

        public PhpClassImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public String getNamespaceName() {
            return namespaceName;
        }

        @Override
        public boolean isAbstract() {
            return isAbstract;
        }

        @Override
        public boolean isFinal() {
            return isFinal;
        }

        @Override
        public boolean isInterface() {
            return isInterface;
        }

        @Override
        public boolean isTrait() {
            return isTrait;
        }

        /** The extends clause; an empty one when the class has none. */
        @Override
        public ExtendsList getExtendsList() {
            ExtendsList list = child(ExtendsList.class);
            return list == null ? new ExtendsListImpl(null, myStart, myStart) : list;
        }

        /** The implements clause; an empty one when the class has none. */
        @Override
        public ImplementsList getImplementsList() {
            ImplementsList list = child(ImplementsList.class);
            return list == null ? new ImplementsListImpl(null, myStart, myStart) : list;
        }
    }

    public static class ExtendsListImpl extends Element implements ExtendsList {
        public ExtendsListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class ImplementsListImpl extends Element implements ImplementsList {
        public ImplementsListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    /** A function; its parameters are its ParameterImpl children. */
    public static class FunctionImpl extends Member implements Function {
        public PhpType type = new PhpType("");

        public FunctionImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public Parameter[] getParameters() {
            return children(Parameter.class).toArray(new Parameter[0]);
        }

        @Override
        public PhpType getType() {
            return type;
        }
    }

    public static class MethodImpl extends FunctionImpl implements Method {
        public MethodImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class PhpDocMethodImpl extends MethodImpl implements PhpDocMethod {
        public PhpDocMethodImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class PhpDocPropertyImpl extends FieldImpl implements PhpDocProperty {
        public PhpDocPropertyImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    /** A field (name without "$") or a class constant; its default value is its first child. */
    public static class FieldImpl extends Member implements Field {
        public boolean isConstant;

        public FieldImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public boolean isConstant() {
            return isConstant;
        }
    }

    /** A parameter (name without "$"); its default value is its first child. */
    public static class ParameterImpl extends Element implements Parameter {
        public PhpType declaredType = new PhpType("");

        public ParameterImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PhpType getDeclaredType() {
            return declaredType;
        }
    }
}
