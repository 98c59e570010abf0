/*
 * Fills an element preview panel with a one-line, syntax-coloured summary of a PHP class,
 * function, method or field. Every entry point except describeElement clears panel.headerText and
 * panel.iconText before appending, so the panel shows only the latest element. The header gets the
 * context, which is the namespace or the enclosing class kind and name, and the icon text gets a
 * declaration-like signature. Real members and doc-comment @method or @property entries share the
 * same rendering through appendMethod and appendField. Keyword and name colours come from PHP
 * highlighter keys via SimpleAttributesUtil, while type and argument colours come from the panel's
 * styles map.
 */
package com.obterio.armory.etc.info;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.SimpleTextAttributes;
import com.jetbrains.php.lang.documentation.phpdoc.psi.PhpDocMethod;
import com.jetbrains.php.lang.documentation.phpdoc.psi.PhpDocProperty;
import com.jetbrains.php.lang.highlighter.PhpHighlightingData;
import com.jetbrains.php.lang.psi.elements.ExtendsList;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.ImplementsList;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.Parameter;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpPsiElement;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.preview.SimpleAttributesUtil;

import org.apache.commons.lang.StringUtils;

class PhpHintBuilder
{
	static void describeClass(final ElementPreviewPanel panel, final PhpClass phpClass)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final SimpleTextAttributes keywordAttributes = SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD);

		// Leading and trailing backslashes are stripped from the namespace; a class in the global
		// namespace yields an empty string and gets no header.
		final String namespace = StringUtils.strip(phpClass.getNamespaceName(), "\\");
		if (namespace.length() > 0) {
			panel.headerText.append("namespace ", keywordAttributes);
			panel.headerText.append(namespace);
		}

		// Interfaces are excluded here so that they show only the interface keyword, without
		// abstract.
		if (phpClass.isAbstract() && !phpClass.isInterface()) {
			panel.iconText.append("abstract ", keywordAttributes);
		}
		if (phpClass.isFinal()) {
			panel.iconText.append("final ", keywordAttributes);
		}
		// Exactly one kind keyword is written, and anything that is neither an interface nor a
		// trait is shown as class.
		if (phpClass.isInterface()) {
			panel.iconText.append("interface ", keywordAttributes);
		} else if (phpClass.isTrait()) {
			panel.iconText.append("trait ", keywordAttributes);
		} else {
			panel.iconText.append("class ", keywordAttributes);
		}

		panel.iconText.append(phpClass.getName());
		panel.iconText.append(" ");

		final ExtendsList extendsList = phpClass.getExtendsList();
		// The extends list is rendered from its source text with the keyword removed, so "extends
		// Base" becomes "Base"; an absent list has zero text length and is skipped.
		if (extendsList.getTextLength() > 0) {
			panel.iconText.append("extends", SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD));
			panel.iconText.append(" ");
			panel.iconText.append(
					extendsList.getText().replace("extends ", ""),
					SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));
			panel.iconText.append(" ");
		}

		final ImplementsList implementsList = phpClass.getImplementsList();
		if (implementsList.getTextLength() > 0) {
			panel.iconText.append("implements", SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD));
			panel.iconText.append(" ");
			// Several interfaces keep their source spelling, so "implements A, B" shows "A, B"
			// after the coloured keyword.
			panel.iconText.append(
					implementsList.getText().replace("implements ", ""),
					SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));
		}
	}

	static void describeFunction(final ElementPreviewPanel panel, final Function function)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		// Functions get only a fixed header label, and the icon text stays empty after the clear
		// above.
		panel.headerText.append("PHP FUNCTION");
	}

	static void describeMethod(final ElementPreviewPanel panel, final Method method)
	{
		appendMethod(panel, method);
	}

	private static void appendMethod(final ElementPreviewPanel panel, final Method method)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final TextAttributes typeAttributes = panel.styles.get(TextStylePresets.phpTypeKey).getAttributes();
		final SimpleTextAttributes typeStyle = SimpleTextAttributes.fromTextAttributes(typeAttributes);

		// Only a method whose immediate parent is a PhpClass gets a header; otherwise the header
		// stays empty.
		if (method.getParent() instanceof PhpClass) {
			final PhpClass parentClass = (PhpClass)method.getParent();

			String kind = "class";
			if (parentClass.isInterface()) {
				kind = "interface";
			}
			// The trait check runs last, so it wins over interface if both flags are set.
			if (parentClass.isTrait()) {
				kind = "trait";
			}

			panel.headerText.append(kind, SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD));
			panel.headerText.append(" ");
			panel.headerText.append(parentClass.getName());
		}

		final SimpleTextAttributes keywordAttributes = SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD);

		if (method.isAbstract()) {
			panel.iconText.append("abstract ", keywordAttributes);
		}
		if (method.isFinal()) {
			panel.iconText.append("final ", keywordAttributes);
		}
		if (method.isStatic()) {
			panel.iconText.append("static ", keywordAttributes);
		}
		panel.iconText.append(method.getAccess() + " ", keywordAttributes);
		panel.iconText.append(method.getName(), SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.FUNCTION));
		panel.iconText.append(" ( ");

		int count = 0;
		for (final Parameter param : method.getParameters()) {
			// The separator goes before every parameter except the first, so parameters a and b
			// render as "$a, $b".
			if (count++ != 0) {
				panel.iconText.append(", ");
			}

			final PhpType type = param.getDeclaredType();
			// A declared type is shown only when it is fully resolved and non-empty, so untyped
			// parameters show just their name.
			if (type.isComplete() && type.toString().length() > 0) {
				panel.iconText.append(type.toString(), typeStyle);
				panel.iconText.append(" ");
			}

			final TextAttributes argumentAttributes = panel.styles.get(TextStylePresets.phpArgumentKey).getAttributes();
			panel.iconText.append("$" + param.getName(), SimpleTextAttributes.fromTextAttributes(argumentAttributes));

			// The default value is copied verbatim from its source text.
			if (param.getDefaultValue() != null) {
				panel.iconText.append(" = " + param.getDefaultValue().getText());
			}
		}

		panel.iconText.append(" ) ");

		// Resolving the return type can throw, and any RuntimeException leaves the signature
		// ending at the closing parenthesis. A complete type yields text such as "foo ( int $a )
		// : int", with a double space coming from the " ) " and " : " pieces.
		try {
			final PhpType returnType = method.getType();
			if (returnType.isComplete()) {
				panel.iconText.append(" : ");
				panel.iconText.append(returnType.toString(), typeStyle);
			}
		}
		catch (RuntimeException ex) {
			// do nothing.
		}
	}

	static void describeField(final ElementPreviewPanel panel, final Field field)
	{
		appendField(panel, field);
	}

	/**
	 * Doc-comment property and method entries are routed to the same field and method appenders.
	 * Any other element leaves the panel as it was, without clearing it.
	 */
	static void describeElement(final ElementPreviewPanel panel, final PhpPsiElement element)
	{
		if (element instanceof PhpDocProperty) {
			appendField(panel, (Field)element);
		}
		if (element instanceof PhpDocMethod) {
			appendMethod(panel, (Method)element);
		}
	}

	static void appendField(final ElementPreviewPanel panel, final Field field)
	{
		panel.headerText.clear();
		panel.iconText.clear();

		final SimpleTextAttributes keywordAttributes = SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.KEYWORD);

		// Unlike appendMethod, the header here uses the nearest enclosing PhpClass at any depth,
		// not only the direct parent.
		final PhpClass parentClass = PsiTreeUtil.getParentOfType(field, PhpClass.class);

		if (parentClass != null) {
			String kind = "class";
			if (parentClass.isInterface()) {
				kind = "interface";
			}
			if (parentClass.isTrait()) {
				kind = "trait";
			}

			panel.headerText.append(kind, keywordAttributes);
			panel.headerText.append(" ");
			panel.headerText.append(parentClass.getName());
		}

		// Constants get only the const keyword, and access and other modifiers are written only
		// for non-constant fields.
		if (field.isConstant()) {
			panel.iconText.append("const ", keywordAttributes);
		} else {
			if (field.getModifier().isAbstract()) {
				panel.iconText.append("abstract ", keywordAttributes);
			}
			if (field.getModifier().isFinal()) {
				panel.iconText.append("final ", keywordAttributes);
			}
			if (field.getModifier().isStatic()) {
				panel.iconText.append("static ", keywordAttributes);
			}
			if (field.getModifier().isPublic()) {
				panel.iconText.append("public ", keywordAttributes);
			}
			if (field.getModifier().isProtected()) {
				panel.iconText.append("protected ", keywordAttributes);
			}
			if (field.getModifier().isPrivate()) {
				panel.iconText.append("private ", keywordAttributes);
			}
		}

		// Static and instance fields get different name colours, matching the editor's field
		// highlighting.
		SimpleTextAttributes nameAttrs;
		if (field.getModifier().isStatic()) {
			nameAttrs = SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.STATIC_FIELD);
		} else {
			nameAttrs = SimpleAttributesUtil.toSimpleAttributes(PhpHighlightingData.INSTANCE_FIELD);
		}

		// The name is always prefixed with $, constants included.
		panel.iconText.append("$" + field.getName(), nameAttrs);
		// The default is omitted when its text is just the field's own $name. Otherwise runs of
		// whitespace are collapsed so that a multi-line initializer fits on one line: an array
		// written as "[", "1,", "2", "]" on four lines becomes "[ 1, 2 ]".
		if (field.getDefaultValue() != null && !field.getDefaultValue().getText().equals("$" + field.getName())) {
			panel.iconText.append(" = ");
			panel.iconText.append(field.getDefaultValue().getText().replaceAll("\\s+", " "));
		}
	}
}
