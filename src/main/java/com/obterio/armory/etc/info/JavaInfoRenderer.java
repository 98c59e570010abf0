/*
 * Builds one-line, syntax-coloured Java signatures for methods, fields, classes and packages in
 * the preview panel: headerText carries the context (enclosing class or package) and iconText the
 * declaration itself. Type and argument colours come from the panel's configurable style map under
 * TextStylePresets keys, while keywords, names and fields use fixed editor highlighting keys
 * converted by SimpleAttributesUtil. Each fill method clears both lines before writing;
 * appendModifiers and appendContainer only append, so they rely on that earlier clear. The same
 * methods also serve Groovy elements, which arrive as PsiMethod, PsiField and PsiClass.
 */
package com.obterio.armory.etc.info;

import com.intellij.ide.highlighter.JavaHighlightingColors;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.CodeInsightColors;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.ui.JBColor;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.misc.PsiTextUtil;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.etc.preview.SimpleAttributesUtil;

/**
 * JavaInfoRenderer provides function, field info extraction.
 */
class JavaInfoRenderer {

  public static void fillMethod(ElementPreviewPanel previewComponent, PsiMethod method) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    // Looked up once and reused for the return type and every parameter type, so all types in the
    // signature share one colour.
    SimpleTextAttributes returnTypeStyle =
        SimpleTextAttributes.fromTextAttributes(previewComponent.styles.get(TextStylePresets.javaTypeKey).getAttributes());

    appendContainer(previewComponent.headerText, method);
    appendModifiers(previewComponent.iconText, method);

    // getReturnType yields null for constructors, which then show only modifiers, name and
    // parameters.
    PsiType returnType = method.getReturnType();
    if(returnType != null) {
      previewComponent.iconText.append(returnType.getPresentableText(), returnTypeStyle);
      previewComponent.iconText.append(" ");
    }

    previewComponent.iconText.append(method.getName(),
        SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.FUNCTION_DECLARATION));
    previewComponent.iconText.append(" ( ");

    int count=0;
    for(PsiParameter arg : method.getParameterList().getParameters()) {
      // count holds the parameters already written. The separator goes before every parameter
      // except the first.
      if(count++ != 0) previewComponent.iconText.append(", ");

      previewComponent.iconText.append(arg.getType().getPresentableText(), returnTypeStyle);
      previewComponent.iconText.append(" ");

      TextAttributes foundArgStyle = previewComponent.styles.get(TextStylePresets.javaArgumentKey).getAttributes();
      previewComponent.iconText.append(arg.getName(),
          SimpleTextAttributes.fromTextAttributes(foundArgStyle));
    }

    // A two-argument method renders as e.g. public static int max ( int a, int b ) with a trailing
    // space after the closing parenthesis.
    previewComponent.iconText.append(" ) ");
  }

  public static void fillClass(ElementPreviewPanel previewComponent, PsiClass psiClass) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    String pkg = PsiTextUtil.getClassPackage(psiClass);
    // An empty package string writes no header at all, leaving the header line blank after the
    // clear above.
    if(pkg.length() > 0) {
      previewComponent.headerText.append("package ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
      previewComponent.headerText.append(pkg);
    }

    appendModifiers(previewComponent.iconText, psiClass);

    // The enum test runs last, so it wins over the interface test; anything else stays labelled
    // class.
    String kind = "class";
    if(psiClass.isInterface()) kind = "interface";
    if(psiClass.isEnum()) kind = "enum";
    previewComponent.iconText.append(kind + " ", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));

    previewComponent.iconText.append(psiClass.getName() + " ",
        SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));

    SimpleTextAttributes typeStyle =
        SimpleTextAttributes.fromTextAttributes(previewComponent.styles.get(TextStylePresets.javaTypeKey).getAttributes());

    PsiTypeParameter[] typeParams = psiClass.getTypeParameters();
    // Only type parameter names are shown, without bounds: class Map<K, V> renders its parameters
    // as <K, V> followed by a space.
    if(typeParams.length > 0) {
      previewComponent.iconText.append("<");

      int count = 0;
      for(PsiTypeParameter typeParam : typeParams) {
        if(count++ != 0) previewComponent.iconText.append(", ");
        previewComponent.iconText.append(typeParam.getName(), typeStyle);
      }
      previewComponent.iconText.append("> ");
    }

    // Each clause is written only when its list exists and is non-empty, so a class with neither
    // ends its line after the name or type parameters.
    if(psiClass.getExtendsList() != null) {
      PsiClassType[] extendsList = psiClass.getExtendsList().getReferencedTypes();
      if(extendsList.length > 0) {
        previewComponent.iconText.append("extends", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
        previewComponent.iconText.append(" ");
        previewComponent.iconText.append(PsiTextUtil.joinTypeNames(extendsList),
            SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));
        previewComponent.iconText.append(" ");
      }
    }

    if(psiClass.getImplementsList() != null) {
      PsiClassType[] implementsList = psiClass.getImplementsList().getReferencedTypes();
      if(implementsList.length > 0) {

        previewComponent.iconText.append("implements", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
        previewComponent.iconText.append(" ");
        previewComponent.iconText.append(PsiTextUtil.joinTypeNames(implementsList),
            SimpleAttributesUtil.toSimpleAttributes(DefaultLanguageHighlighterColors.CLASS_NAME));

      }
    }
  }

  public static void fillField(ElementPreviewPanel previewComponent, PsiField field) {

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    appendContainer(previewComponent.headerText, field);
    appendModifiers(previewComponent.iconText, field);

    SimpleTextAttributes typeStyle =
        SimpleTextAttributes.fromTextAttributes(previewComponent.styles.get(TextStylePresets.javaTypeKey).getAttributes());

    PsiType type = field.getType();
    previewComponent.iconText.append(type.getPresentableText(), typeStyle);
    previewComponent.iconText.append(" ");

    // The name colour follows the static modifier, using the editor's static-field or
    // instance-field highlighting key, e.g. private static final int LIMIT.
    if(field.hasModifierProperty(PsiModifier.STATIC))
      previewComponent.iconText.append(field.getName(), SimpleAttributesUtil.toSimpleAttributes(CodeInsightColors.STATIC_FIELD_ATTRIBUTES));
    else
      previewComponent.iconText.append(field.getName(), SimpleAttributesUtil.toSimpleAttributes(CodeInsightColors.INSTANCE_FIELD_ATTRIBUTES));
  }

  /**
   * Returns false without touching the panel when the directory maps to no package or to one with
   * a null name, so the caller can fall back to plain directory text; true means the panel was
   * filled.
   */
  public static boolean fillPackage(ElementPreviewPanel previewComponent, PsiDirectory dir) {
    PsiPackage foundPkg = JavaDirectoryService.getInstance().getPackage(dir);
    if(foundPkg == null || foundPkg.getName() == null) return false;

    previewComponent.headerText.clear();
    previewComponent.iconText.clear();

    previewComponent.headerText.append("package", SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));

    PsiPackage parentPackage = foundPkg.getParentPackage();
    // For com.obterio.armory the parent prefix com.obterio. is written plain and armory bold; when
    // the parent's qualified name is empty, only the package's own name appears.
    if(parentPackage != null && parentPackage.getQualifiedName().length() > 0) {
      previewComponent.iconText.append(parentPackage.getQualifiedName());
      previewComponent.iconText.append(".");
    }

    previewComponent.iconText.append(foundPkg.getName(),
        new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD, JBColor.BLACK));

    return true;
  }

  /**
   * Writes the kind and name of the member's enclosing class. Top-level members get nothing, and an
   * anonymous class, which has no name, gets its kind alone.
   */
  private static void appendContainer(SimpleColoredComponent headerText, PsiMember member) {
    if(member.getContainingClass() == null) return;

    PsiClass containingClass = member.getContainingClass();
    String kind = "class";
    if(containingClass.isInterface()) kind = "interface";
    if(containingClass.isEnum()) kind = "enum";
    headerText.append(kind, SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
    headerText.append(" ");
    if(containingClass.getName() != null) headerText.append(containingClass.getName());
  }

  /**
   * Only these six modifiers are ever shown, and always in this array order regardless of their
   * order in the source.
   */
  static final String[] MODIFIER_NAMES = new String[]{"public", "protected", "private", "static", "final", "abstract"};

  /**
   * Appends the explicitly written modifiers from MODIFIER_NAMES as one keyword-coloured run, each
   * followed by a space, e.g. public static; implicit modifiers are not included, and an owner
   * without a modifier list adds nothing.
   */
  public static void appendModifiers(SimpleColoredComponent component, PsiModifierListOwner owner) {

    PsiModifierList modifierList = owner.getModifierList();
    if(modifierList == null) return;

    StringBuilder sb = new StringBuilder();
    for(String modifier : MODIFIER_NAMES) {
      if(modifierList.hasExplicitModifier(modifier)) {
        sb.append(modifier);
        sb.append(' ');
      }
    }

    // With no matching modifier an empty string is still appended, which leaves the visible text
    // unchanged.
    component.append(sb.toString(), SimpleAttributesUtil.toSimpleAttributes(JavaHighlightingColors.KEYWORD));
  }
}
