/*
 * Fills an element preview panel with a coloured summary of Scala declarations: type definitions,
 * function definitions, field ids, type aliases and patterns. Each method clears headerText and
 * iconText, then puts context in the header and a signature in the icon text. The context is the
 * package for a type definition and otherwise the enclosing class via appendParentClass.
 * kindKeyword supplies the kind word both for a described type and for a parent class, and
 * modifier text is delegated to JavaInfoRenderer.appendModifiers. Type and argument colours come
 * from the panel's styles for the Java presets.
 */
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

import scala.collection.JavaConversions;

class ScalaHintBuilder
{
	static void describeTypeDefinition(final ElementPreviewPanel panel, final ScTypeDefinition typeDefinition)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final String pkg = PsiTextUtil.getClassPackage(typeDefinition);
		// A type in the default package has an empty package string and gets no header.
		if (pkg.length() > 0) {
			panel.headerText.append("package ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			panel.headerText.append(pkg);
		}

		JavaInfoRenderer.appendModifiers(panel.iconText, typeDefinition);
		final String symbolKind = kindKeyword(typeDefinition);
		panel.iconText.append(symbolKind + " ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
		String className = "" + typeDefinition.getName();
		// Any trailing $ on an object's name is trimmed, so "Foo$" shows as "Foo".
		if (typeDefinition.isObject()) {
			className = StringUtil.trimEnd(className, "$");
		}
		panel.iconText.append(className + " ", SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));

		final SimpleTextAttributes typeStyle = SimpleTextAttributes.fromTextAttributes(panel.styles.get(TextStylePresets.javaTypeKey).getAttributes());

		// Type parameters are shown by their source text, so variance and bounds stay as written,
		// for example "[+A, B <: C]". No brackets appear when there are no type parameters.
		final List<ScTypeParam> params = JavaConversions.seqAsJavaList(typeDefinition.typeParameters());
		if (params.size() > 0) {
			panel.iconText.append("[");

			int count = 0;
			for (ScTypeParam param : params) {
				if (count++ != 0) {
					panel.iconText.append(", ");
				}

				panel.iconText.append("" + param.getText(), typeStyle);
			}

			panel.iconText.append("]");
		}

		int index = 0;
		// The first supertype is introduced with extends and each later one with with, so
		// supertypes A, B and C render as " extends A with B with C".
		for (PsiClassType superType : typeDefinition.getExtendsListTypes()) {
			panel.iconText.append(" ");

			String keyword = index++ == 0 ? "extends" : "with";
			panel.iconText.append(keyword, SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			panel.iconText.append(" ");

			panel.iconText.append(superType.getPresentableText(), SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));
		}
	}

	/**
	 * The checks run in order and a later match overrides an earlier one: object beats trait,
	 * trait beats enum, enum beats interface, and class is the default.
	 */
	private static String kindKeyword(final PsiClass psiClass)
	{
		String kind = "class";
		if (psiClass.isInterface()) {
			kind = "interface";
		}
		if (psiClass.isEnum()) {
			kind = "enum";
		}
		if (psiClass instanceof ScTrait) {
			kind = "trait";
		}
		if (psiClass instanceof ScObject) {
			kind = "object";
		}
		return kind;
	}

	/**
	 * The nearest enclosing PsiClass at any depth is written with its kind and its name minus a
	 * trailing $. A top-level element appends nothing.
	 */
	private static void appendParentClass(final SimpleColoredComponent component, final PsiElement element)
	{
		final PsiClass parentClass = PsiTreeUtil.getParentOfType(element, PsiClass.class);
		if (parentClass != null) {
			component.append(kindKeyword(parentClass), SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
			component.append(" ");
			component.append(StringUtil.trimEnd(parentClass.getName(), "$"));
		}
	}

	static void describeFunctionDefinition(final ElementPreviewPanel panel, final ScFunctionDefinition function)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final SimpleTextAttributes typeStyle = SimpleTextAttributes.fromTextAttributes(panel.styles.get(TextStylePresets.javaTypeKey).getAttributes());

		appendParentClass(panel.headerText, function);
		JavaInfoRenderer.appendModifiers(panel.iconText, function);

		// The return type is written before the name, Java-style, and is skipped when it is null.
		final PsiType returnType = function.getReturnType();
		if (returnType != null) {
			panel.iconText.append(returnType.getPresentableText(), typeStyle);
			panel.iconText.append(" ");
		}

		panel.iconText.append(function.getName(), SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.FUNCTION_DECLARATION));

		panel.iconText.append(" ( ");

		int count = 0;
		for (PsiParameter param : function.getParameterList().getParameters()) {
			if (count++ != 0) {
				panel.iconText.append(", ");
			}

			// Each parameter renders as type then name, for example "Int x", with no default
			// values.
			panel.iconText.append(param.getType().getPresentableText(), typeStyle);
			panel.iconText.append(" ");

			final TextAttributes argumentAttributes = panel.styles.get(TextStylePresets.javaArgumentKey).getAttributes();
			panel.iconText.append(param.getName(), SimpleTextAttributes.fromTextAttributes(argumentAttributes));
		}

		panel.iconText.append(" ) ");
	}

	static void describeFieldId(final ElementPreviewPanel panel, final ScFieldId fieldId)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, fieldId);

		panel.iconText.append("" + fieldId.getName());
		panel.iconText.append(" : ");

		// The resolved type's presentable text follows the name after " : ", Scala-style, for
		// example "count : Int".
		panel.iconText.append(fieldId.getType(null).get().presentableText(), panel.getAttributes(TextStylePresets.javaTypeKey));
	}

	static void describeTypeAlias(final ElementPreviewPanel panel, final ScTypeAlias alias)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, alias);

		// Only the alias name is shown, and its right-hand side is not rendered.
		panel.iconText.append("type ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
		panel.iconText.append("" + alias.getName());
	}

	static void describePattern(final ElementPreviewPanel panel, final ScPattern pattern)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		appendParentClass(panel.headerText, pattern);

		// The pattern is shown by its full source text, so a tuple pattern such as (a, b) appears
		// whole, followed by its resolved type.
		panel.iconText.append(pattern.getText());
		panel.iconText.append(" : ");

		panel.iconText.append(pattern.getType(null).get().presentableText(), panel.getAttributes(TextStylePresets.javaTypeKey));
	}
}
