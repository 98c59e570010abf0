/*
 * Fills an element preview panel with a coloured summary of a Python class or function. Both
 * methods clear headerText and iconText first, then write the context to the header and a
 * Python-style declaration to the icon text. The context is the containing file for classes and
 * top-level functions, and the enclosing class for methods. A method renders as, for example, "def
 * f ( self, x = 1 )".
 */
package com.obterio.armory.etc.info;

import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.highlighting.PyHighlighter;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyParameter;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.preview.SimpleAttributesUtil;

import java.util.Arrays;
import java.util.List;

class PyHintBuilder
{
	static void describeClass(final ElementPreviewPanel panel, final PyClass pyClass)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		panel.headerText.append("file ", SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_KEYWORD));
		panel.headerText.append(pyClass.getContainingFile().getName());

		panel.iconText.append("class ", SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_KEYWORD));
		// Concatenating with "" renders a null name as the text null instead of failing, and the
		// same pattern recurs below.
		panel.iconText.append("" + pyClass.getName());

		final List<PyExpression> classes = Arrays.asList(pyClass.getSuperClassExpressions());
		// Base classes are listed only when present, so class C with bases A and B gives "class C
		// ( A, B ) ".
		if (classes.size() > 0) {
			panel.iconText.append(" ( ");

			int count = 0;
			for (PyExpression superClass : classes) {
				if (count++ != 0) {
					panel.iconText.append(", ");
				}
				panel.iconText.append("" + superClass.getName());
			}

			panel.iconText.append(" ) ");
		}
	}

	static void describeFunction(final ElementPreviewPanel panel, final PyFunction function)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		// getParentOfType searches all ancestors, so a function nested inside a method still
		// reports the enclosing class.
		final PyClass parent = PsiTreeUtil.getParentOfType(function, PyClass.class);

		if (parent != null) {
			panel.headerText.append("class ", SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_KEYWORD));
			panel.headerText.append("" + parent.getName());
		} else {
			final PsiFile file = function.getContainingFile();
			panel.headerText.append("file ", SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_KEYWORD));
			panel.headerText.append(file.getName());
		}

		panel.iconText.append("def ", SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_KEYWORD));
		panel.iconText.append("" + function.getName());
		panel.iconText.append(" ( ");

		int count = 0;
		for (PyParameter param : function.getParameterList().getParameters()) {
			if (count++ != 0) {
				panel.iconText.append(", ");
			}

			// result is not used
			panel.styles.get(TextStylePresets.pythonArgumentKey).getAttributes();
			// Only a parameter literally named self gets the self-parameter colour, and every
			// other parameter uses the panel's argument style.
			if ("self".equals(param.getName())) {
				panel.iconText.append("" + param.getName(), SimpleAttributesUtil.toSimpleAttributes(PyHighlighter.PY_SELF_PARAMETER));
			} else {
				panel.iconText.append("" + param.getName(), panel.getAttributes(TextStylePresets.pythonArgumentKey));
			}

			// The default value is copied verbatim from its source text.
			if (param.getDefaultValue() != null) {
				panel.iconText.append(" = " + param.getDefaultValue().getText());
			}
		}

		panel.iconText.append(" ) ");
	}
}
