/*
 * Builds the PHP class-member sort context with three orderings: default, public first, and
 * private last. It then maps PHP methods, fields and classes to option arrays from
 * phpIconProvider, so register must run before sortGroupsFor. It also builds path-based keys for
 * methods and top-level functions. The constant item of the shared provider is retitled and given
 * the PHP constant icon during registration.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpModifier;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;

import icons.PhpIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public class PhpSortSupport extends NodeTypes {


  public static final String phpClassId = "php_class";


  /**
   * Null until register runs, and sortGroupsFor dereferences it for every PHP element it handles.
   */
  public static MemberKinds phpIconProvider;

  public static void register() {
    if (phpIconProvider == null) {
      phpIconProvider = new PhpIconProvider();
    }

    // This changes the constant item of the shared provider each time register runs; repeat calls
    // write the same values.
    phpIconProvider.constantFieldItem.title = "Constant";

    phpIconProvider.constantFieldItem.composeIcon(PhpIcons.Constant, null, null, null);


    SortContextRegistry registry = SortContextRegistry.getInstance();

    SortSchemes phpScheme =
        registry.createContext(phpClassId, "PHP Class",
            "Sort PHP Class Members", AllIcons.Nodes.Class);

    phpScheme.parentName = Messages2.message("sortCtx.asIs");

    // Every item an ordering may use is registered here, including the public and private
    // variants.
    registry.addItem(phpScheme, SortSchemes.GROUPS_TYPE);

    registry.addItem(phpScheme, phpIconProvider.constructorItem);
    registry.addItem(phpScheme, phpIconProvider.methodItem);
    registry.addItem(phpScheme, phpIconProvider.fieldItem);
    registry.addItem(phpScheme, phpIconProvider.constantFieldItem);

    registry.addItem(phpScheme, phpIconProvider.publicMethodItem);
    registry.addItem(phpScheme, phpIconProvider.publicFieldItem);
    registry.addItem(phpScheme, phpIconProvider.publicConstantFieldItem);

    registry.addItem(phpScheme, phpIconProvider.privateMethodItem);
    registry.addItem(phpScheme, phpIconProvider.privateFieldItem);
    registry.addItem(phpScheme, phpIconProvider.privateConstantFieldItem);


    String defaultScheme = SortSchemes.DEFAULT_SCHEME;
    // The default order is groups, constants, fields, constructors, then methods, with no
    // visibility split.
    phpScheme.addNodeType(defaultScheme, SortSchemes.GROUPS_TYPE);
    phpScheme.addNodeType(defaultScheme, phpIconProvider.constantFieldItem);
    phpScheme.addNodeType(defaultScheme, phpIconProvider.fieldItem);
    phpScheme.addNodeType(defaultScheme, phpIconProvider.constructorItem);
    phpScheme.addNodeType(defaultScheme, phpIconProvider.methodItem);

    String publicAtTheBgn = Messages2.message("scheme.title.PublicAtTheBgn");
    // Public fields, constructors and public methods come before the remaining fields and methods;
    // constants are not listed in this ordering.
    phpScheme.addNodeType(publicAtTheBgn, SortSchemes.GROUPS_TYPE);
    phpScheme.addNodeType(publicAtTheBgn, phpIconProvider.publicFieldItem);
    phpScheme.addNodeType(publicAtTheBgn, phpIconProvider.constructorItem);
    phpScheme.addNodeType(publicAtTheBgn, phpIconProvider.publicMethodItem);
    phpScheme.addNodeType(publicAtTheBgn, phpIconProvider.fieldItem);
    phpScheme.addNodeType(publicAtTheBgn, phpIconProvider.methodItem);

    String privateAtTheEnd = Messages2.message("scheme.title.PrivateAtTheEnd");
    // Private fields and methods come last, after the plain fields, constructors and methods.
    phpScheme.addNodeType(privateAtTheEnd, SortSchemes.GROUPS_TYPE);
    phpScheme.addNodeType(privateAtTheEnd, phpIconProvider.fieldItem);
    phpScheme.addNodeType(privateAtTheEnd, phpIconProvider.constructorItem);
    phpScheme.addNodeType(privateAtTheEnd, phpIconProvider.methodItem);
    phpScheme.addNodeType(privateAtTheEnd, phpIconProvider.privateFieldItem);
    phpScheme.addNodeType(privateAtTheEnd, phpIconProvider.privateMethodItem);
  }

  @Nullable
  public static String methodKey(Method method) {
    PhpClass containingClass = method.getContainingClass();

    if (containingClass == null) {
      return null;
    }

    PsiFile containingFile = containingClass.getContainingFile();

    if (containingFile == null) {
      return null;
    }

    VirtualFile virtualFile = containingFile.getVirtualFile();

    if (virtualFile == null) {
      return null;
    }

    return virtualFile.getPath()
           + '|'
           + containingClass
           + '|'
           + method.getName();
  }


  @Nullable
  public static String functionKey(Function function) {
    PsiFile containingFile = function.getContainingFile();
    
    if (containingFile == null) {
      return null;
    }

    VirtualFile virtualFile = containingFile.getVirtualFile();

    if (virtualFile == null) {
      return null;
    }

    return virtualFile.getPath()
           + '|'
           + function.getName();
  }

  /**
   * Only the enum kind is remapped, to the trait icon; every other kind uses the shared mapping.
   */
  static Icon iconFor(ElementKind kind) {

    switch (kind) {
      case Enum:
        return PhpIcons.Trait;

      default:
        return MemberKinds.iconForKind(kind);
    }

  }


  public static NodeType[] sortGroupsFor(PsiElement element) {

    if (element instanceof Method) {

      Method method = (Method) element;

      // Constructors are tested before visibility and always get constructorOptions, with no
      // public or private split.
      if (method.getMethodType(false) == Method.MethodType.CONSTRUCTOR) {
        return phpIconProvider.constructorOptions;
      }

      // Protected methods fall through to methodOptions.
      PhpModifier modifier = method.getModifier();

      if (modifier.isPublic()) {
        return phpIconProvider.publicMethodOptions;
      }

      if (modifier.isPrivate()) {
        return phpIconProvider.privateMethodOptions;
      }

      return phpIconProvider.methodOptions;
    }

    if (element instanceof Field) {

      Field field = (Field) element;

      PhpModifier modifier = field.getModifier();

      // Visibility is tested first, then constness. A public const X gets
      // publicConstantFieldOptions; a protected $y gets fieldOptions.
      if (modifier.isPublic()) {
        if (field.isConstant()) {
          return phpIconProvider.publicConstantFieldOptions;
        }
        return phpIconProvider.publicFieldOptions;
      }

      if (modifier.isPrivate()) {
        if (field.isConstant()) {
          return phpIconProvider.privateConstantFieldOptions;
        }
        return phpIconProvider.privateFieldOptions;
      }

      if (field.isConstant()) {
        return phpIconProvider.constantFieldOptions;
      }

      return phpIconProvider.fieldOptions;

    }

    // Every PhpClass gets an inner option array whether or not it is nested, and any non-interface
    // class takes the class options.
    if (element instanceof PhpClass) {

      PhpClass phpClass = (PhpClass) element;


      if (phpClass.isInterface()) {
        return phpIconProvider.innerInterfaceOptions;
      }


      return phpIconProvider.innerClassOptions;
    }
    return null;
  }


}
