// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.LanguagePsiImpl;
import com.jetbrains.python.PythonLanguage;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyParameterList;

/**
 * Python elements built in code. Each one joins its parent's children when created, so build a tree
 * in text order: a PsiFileImpl (PythonFileType) holds PyClassImpl / PyFunctionImpl, a class holds
 * its base class ExpressionImpls, then its PyFunctionImpls (methods) and nested classes, a function
 * its PyParameterListImpl with PyParameterImpls, and a parameter an ExpressionImpl for its default
 * value. Offsets are [start, end) in the file's text.
 */
public class PyPsiImpl {

    /** Any Python element. */
    public static class Element extends LanguagePsiImpl.Element {
        public Element(PsiElement parent, String name, int start, int end) {
            super(PythonLanguage.INSTANCE, parent, name, start, end);
        }
    }

    /** An expression; the name is the referenced name of a reference expression, else null. */
    public static class ExpressionImpl extends Element implements PyExpression {
        public ExpressionImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class PyClassImpl extends Element implements PyClass {
        public PyClassImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PyExpression[] getSuperClassExpressions() {
            return children(PyExpression.class).toArray(new PyExpression[0]);
        }
    }

    public static class PyFunctionImpl extends Element implements PyFunction {
        public PyFunctionImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PyClass getContainingClass() {
            return getParent() instanceof PyClass ? (PyClass) getParent() : null;
        }

        /** The parameter list; an empty one when none was built. */
        @Override
        public PyParameterList getParameterList() {
            PyParameterList list = child(PyParameterList.class);
            return list == null ? new PyParameterListImpl(null, myStart, myStart) : list;
        }
    }

    public static class PyParameterListImpl extends Element implements PyParameterList {
        public PyParameterListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }

        @Override
        public PyParameter[] getParameters() {
            return children(PyParameter.class).toArray(new PyParameter[0]);
        }
    }

    public static class PyParameterImpl extends Element implements PyParameter {
        public PyParameterImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public PyExpression getDefaultValue() {
            return child(PyExpression.class);
        }
    }
}
