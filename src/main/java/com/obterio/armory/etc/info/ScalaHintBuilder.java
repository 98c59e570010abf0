package com.obterio.armory.etc.info;

import com.intellij.ide.highlighter.JavaHighlightingColors;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.misc.PsiTextUtil;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.preview.SimpleAttributesUtil;

import java.util.List;

import org.jetbrains.plugins.scala.lang.psi.api.base.ScFieldId;
import org.jetbrains.plugins.scala.lang.psi.api.base.patterns.ScPattern;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScTypeAlias;
import org.jetbrains.plugins.scala.lang.psi.api.statements.params.ScTypeParam;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScObject;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTrait;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTypeDefinition;
import org.jetbrains.plugins.scala.lang.psi.types.ScType;

import scala.collection.JavaConversions;

/**
 * Fills the preview panel for Scala type definitions, members, aliases and patterns, using Java
 * highlighting keys for colours.
 */
class ScalaHintBuilder
{
	static void describeTypeDefinition(final ElementPreviewPanel panel, final ScTypeDefinition desc)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		// An empty package, meaning the default package, gets no header.
		final String pkg = PsiTextUtil.getClassPackage(desc);
		if (pkg.length() > 0) {
			panel.headerText.append("package ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			panel.headerText.append(pkg);
		}

		JavaInfoRenderer.appendModifiers(panel.iconText, desc);
		final String symbolKind = kindKeyword(desc);
		panel.iconText.append(symbolKind + " ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
		String className = "" + desc.getName();
		// Only objects have a trailing "$" removed, so "Foo$" becomes "Foo". trimEnd leaves names
		// without the suffix unchanged.
		if (desc.isObject()) {
			className = StringUtil.trimEnd(className, "$");
		}
		panel.iconText.append(className + " ", SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));

		final SimpleTextAttributes typeHintSimp = SimpleTextAttributes.fromTextAttributes(panel.styles.get(TextStylePresets.javaTypeKey).getAttributes());

		// The Scala sequence is viewed as a Java list so it can be iterated here.
		final List<ScTypeParam> params = JavaConversions.seqAsJavaList(desc.typeParameters());
		if (params.size() > 0) {
			panel.iconText.append("[");

			int count = 0;
			for (ScTypeParam p : params) {
				if (count++ != 0) {
					panel.iconText.append(", ");
				}

				panel.iconText.append("" + p.getText(), typeHintSimp);
			}

			panel.iconText.append("]");
		}

		// The first supertype gets "extends" and the rest get "with". For example, Base, T1, T2
		// gives " extends Base with T1 with T2".
		int isFirst = 0;
		for (PsiClassType c : desc.getExtendsListTypes()) {
			panel.iconText.append(" ");

			String kw = isFirst++ == 0 ? "extends" : "with";
			panel.iconText.append(kw, SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			panel.iconText.append(" ");

			panel.iconText.append(c.getPresentableText(), SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));
		}
	}

	/**
	 * Each later check overrides the earlier ones, so the order sets the priority: object, then
	 * trait, then enum, then interface, then class.
	 */
	private static String kindKeyword(final PsiClass pc)
	{
		String kind = "class";
		if (pc.isInterface()) {
			kind = "interface";
		}
		if (pc.isEnum()) {
			kind = "enum";
		}
		if (pc instanceof ScTrait) {
			kind = "trait";
		}
		if (pc instanceof ScObject) {
			kind = "object";
		}
		return kind;
	}

	/**
	 * Writes the kind and name of the nearest enclosing PsiClass, or nothing if there is none. A
	 * trailing "$" is trimmed for every kind, not just objects.
	 */
	private static void appendParentClass(final SimpleColoredComponent component, final PsiElement lookup_elem)
	{
		final PsiClass parentClass = PsiTreeUtil.getParentOfType(lookup_elem, PsiClass.class);
		if (parentClass != null) {
			component.append(kindKeyword(parentClass), SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			component.append(" ");
			component.append(StringUtil.trimEnd(parentClass.getName(), "$"));
		}
	}

	static void describeFunctionDefinition(final ElementPreviewPanel panel, final ScFunctionDefinition desc)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final SimpleTextAttributes typeHintSimp = SimpleTextAttributes.fromTextAttributes(panel.styles.get(TextStylePresets.javaTypeKey).getAttributes());

		appendParentClass(panel.headerText, desc);
		JavaInfoRenderer.appendModifiers(panel.iconText, desc);

		// The return type comes before the name, Java style. A null type is left out.
		final PsiType pt = desc.getReturnType();
		if (pt != null) {
			panel.iconText.append(pt.getPresentableText(), typeHintSimp);
			panel.iconText.append(" ");
		}

		panel.iconText.append(desc.getName(), SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.FUNCTION_DECLARATION));

		panel.iconText.append(" ( ");

		int count = 0;
		for (PsiParameter p : desc.getParameterList().getParameters()) {
			if (count++ != 0) {
				panel.iconText.append(", ");
			}

			// Parameters are written as "Type name", with the type before the name.
			panel.iconText.append(p.getType().getPresentableText(), typeHintSimp);
			panel.iconText.append(" ");

			final TextAttributes attr = panel.styles.get(TextStylePresets.javaArgumentKey).getAttributes();
			panel.iconText.append(p.getName(), SimpleTextAttributes.fromTextAttributes(attr));
		}

		panel.iconText.append(" ) ");
	}

	static void describeFieldId(final ElementPreviewPanel panel, final ScFieldId desc)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, desc);

		panel.iconText.append("" + desc.getName());
		panel.iconText.append(" : ");

		// The type is computed with a null context and then unwrapped before its presentable text
		// is taken.
		panel.iconText.append(((ScType) desc.getType(null).get()).presentableText(), panel.getAttributes(TextStylePresets.javaTypeKey));
	}

	static void describeTypeAlias(final ElementPreviewPanel panel, final ScTypeAlias desc)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, desc);

		panel.iconText.append("type ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
		panel.iconText.append("" + desc.getName());
	}

	static void describePattern(final ElementPreviewPanel panel, final ScPattern desc)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, desc);

		// A pattern is shown by its source text, followed by its type.
		panel.iconText.append(desc.getText());
		panel.iconText.append(" : ");

		panel.iconText.append(((ScType) desc.getType(null).get()).presentableText(), panel.getAttributes(TextStylePresets.javaTypeKey));
	}
}
