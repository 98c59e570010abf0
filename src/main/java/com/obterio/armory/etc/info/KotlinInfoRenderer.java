/*
 * Builds one-line Kotlin signatures for classes, functions and properties in the preview panel,
 * with headerText giving the context and iconText the declaration. Classes show their package in
 * the header; functions and properties show the nearest enclosing class through appendClassHeader,
 * or the containing file when there is none. Type references, default values, initializers and
 * supertype entries are copied as their source text, and types reuse the Java type style from the
 * panel's style map. Each fill method clears both lines first.
 */
package com.obterio.armory.etc.info;

import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.preview.SimpleAttributesUtil;

import java.util.List;

import org.jetbrains.kotlin.idea.highlighter.KotlinHighlightingColors;
import org.jetbrains.kotlin.psi.KtClass;
import org.jetbrains.kotlin.psi.KtExpression;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtParameter;
import org.jetbrains.kotlin.psi.KtParameterList;
import org.jetbrains.kotlin.psi.KtProperty;
import org.jetbrains.kotlin.psi.KtSuperTypeListEntry;
import org.jetbrains.kotlin.psi.KtTypeReference;

class KotlinInfoRenderer {

  static void fillKtClass(ElementPreviewPanel previewComponent, KtClass member) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    // The package is everything before the last dot of the fully qualified name: a.b.Foo gives
    // a.b, while a name without a dot or a missing fully qualified name gives an empty string and
    // no header.
    String pkg = "";
    if(member.getFqName() != null) {
      String full = member.getFqName().asString();
      int lastIndexOfDot = full.lastIndexOf(".");
      if(lastIndexOfDot != -1)
        pkg = full.substring(0, lastIndexOfDot);
    }

    if(pkg.length() > 0) {
      previewComponent.headerText.append("package ", SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
      previewComponent.headerText.append(pkg);
    }

    appendClassHeader(previewComponent.iconText, member);

    List<KtSuperTypeListEntry> extendsList = member.getSuperTypeListEntries();

    // Supertype entries are printed verbatim and comma-separated after a colon, e.g. class Foo :
    // Base(), Runnable.
    if(extendsList.size() > 0) {
      previewComponent.iconText.append(" : ");
      boolean first = true;
      for(KtSuperTypeListEntry entry : extendsList) {
        previewComponent.iconText.append(first?"":", ");
        previewComponent.iconText.append(entry.getText());
        first = false;
      }
    }

  }

  static void fillKtFunction(ElementPreviewPanel previewComponent, KtFunction member) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    // getParentOfType walks up the tree, so a function nested anywhere inside a class, including a
    // local one, is headed by that class.
    KtClass container = PsiTreeUtil.getParentOfType(member, KtClass.class);
    if(container != null) {
      appendClassHeader(previewComponent.headerText, container);
    } else {
      PsiFile file = member.getContainingFile();
      previewComponent.headerText.append("file ", SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
      previewComponent.headerText.append(file.getName());
    }

    previewComponent.iconText.append("fun ", SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
    // Concatenating with an empty string turns a null name into the text null.
    previewComponent.iconText.append(member.getName() + "");
    previewComponent.iconText.append(" ( ");

    SimpleTextAttributes typeStyle =
        SimpleTextAttributes.fromTextAttributes(previewComponent.styles.get(TextStylePresets.javaTypeKey).getAttributes());

    KtParameterList params = member.getValueParameterList();

    if(params != null) {
      int count=0;
      for(KtParameter arg : params.getParameters()) {
        // Parameters are separated by a spaced comma, giving e.g. fun max ( a: Int , b: Int = 0 )
        // : Int.
        if(count++ != 0) previewComponent.iconText.append(" , ");

        previewComponent.iconText.append(arg.getName() + "",
            SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.PARAMETER));

        // Type and default value are each written only when present in the source.
        if(arg.getTypeReference() != null) {
          previewComponent.iconText.append(": ");
          previewComponent.iconText.append(arg.getTypeReference().getText(), typeStyle);
        }

        if(arg.getDefaultValue() != null) {
          previewComponent.iconText.append(" = " + arg.getDefaultValue().getText());
        }
      }
    }

    previewComponent.iconText.append(" ) ");

    // The return type is shown only when written explicitly; an omitted one leaves the line ending
    // at the closing parenthesis.
    KtTypeReference returnType = member.getTypeReference();
    if(returnType != null) {
      previewComponent.iconText.append(": ");
      previewComponent.iconText.append(returnType.getText(), typeStyle);
    }
  }

  public static void fillKtProperty(ElementPreviewPanel previewComponent, KtProperty member) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    SimpleTextAttributes typeStyle =
        SimpleTextAttributes.fromTextAttributes(previewComponent.styles.get(TextStylePresets.javaTypeKey).getAttributes());

    KtClass container = PsiTreeUtil.getParentOfType(member, KtClass.class);
    if(container != null) {
      appendClassHeader(previewComponent.headerText, container);
    } else {
      PsiFile file = member.getContainingFile();
      previewComponent.headerText.append("file ", SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
      previewComponent.headerText.append(file.getName());
    }

    // Produces e.g. val count : Int = 0; the text after = is the delegate expression or the
    // initializer, whichever the property has.
    previewComponent.iconText.append(member.isVar() ? "var " : "val ",
        SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
    previewComponent.iconText.append(member.getName() + "");

    KtTypeReference typeReference = member.getTypeReference();
    if(typeReference != null) {
      previewComponent.iconText.append(" : ");
      previewComponent.iconText.append(typeReference.getText(), typeStyle);
    }

    KtExpression delegate = member.getDelegateExpressionOrInitializer();
    if(delegate != null) {
      previewComponent.iconText.append(" = " + delegate.getText());
    }
  }

  /**
   * Writes kind and name, e.g. interface Shape; the enum test runs last and wins, and a null name
   * prints as null.
   */
  private static void appendClassHeader(SimpleColoredComponent headerText, KtClass ktClass) {
    String kind = "class";
    if(ktClass.isInterface()) kind = "interface";
    if(ktClass.isEnum()) kind = "enum";
    headerText.append(kind, SimpleAttributesUtil.toSimpleAttributes(KotlinHighlightingColors.KEYWORD));
    headerText.append(" ");
    headerText.append(ktClass.getName() + "");
  }
}
