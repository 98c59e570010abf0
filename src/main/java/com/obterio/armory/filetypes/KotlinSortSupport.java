/*
 * Registers Kotlin type nodes in the shared files context and builds an ungrouped Kotlin
 * class-member context. That context orders fields, then constructors, then functions. It also
 * maps Kotlin PSI elements to node-type arrays, taking member options from kotlinIconProvider,
 * which register creates. Four element kinds get Kotlin-specific icons.
 */
package com.obterio.armory.filetypes;

import com.intellij.psi.PsiElement;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;

import javax.swing.Icon;

import org.jetbrains.kotlin.idea.KotlinIcons;
import org.jetbrains.kotlin.psi.KtClass;
import org.jetbrains.kotlin.psi.KtClassInitializer;
import org.jetbrains.kotlin.psi.KtConstructor;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtProperty;

public class KotlinSortSupport extends NodeTypes {

  public static final String kotlinClassId = "kotlin_class";

  public static final NodeType kotlinClassType =
      new NodeType(kotlinClassId, "Kotlin Class", KotlinIcons.CLASS);

  public static final NodeType kotlinInterfaceType = new NodeType(
      "kotlin_interface", "Kotlin Interface", KotlinIcons.INTERFACE);

  public static final NodeType kotlinEnumType =
      new NodeType("kotlin_enum", "Kotlin Enum", KotlinIcons.ENUM);

  public static final NodeType[] kotlinClassGroup = {kotlinClassType, CLASS};

  /**
   * Like the Java interface group, this one falls back to the generic INTERFACE, then CLASS.
   */
  public static final NodeType[] kotlinInterfaceGroup =
      {kotlinInterfaceType, kotlinClassType, INTERFACE, CLASS};

  public static final NodeType[] kotlinEnumGroup = {kotlinEnumType, kotlinClassType, ENUM, CLASS};

  /**
   * A shared subclass instance with Kotlin-specific element tests.
   */
  public static NodeLocator kotlinElementMatcher = new KotlinElementMatcher();

  /**
   * Null until register runs, and sortGroupsFor dereferences it for members.
   */
  public static MemberKinds kotlinIconProvider;

  public static void register() {
    if (kotlinIconProvider == null) {
      kotlinIconProvider = new KotlinIconProvider();
    }

    SortContextRegistry registry = SortContextRegistry.getInstance();

    SortSchemes filesScheme = registry.getFilesContext();

    registry.addItem(filesScheme, CLASS);
    registry.addItem(filesScheme, INTERFACE);
    registry.addItem(filesScheme, ENUM);

    registry.addItem(filesScheme, kotlinClassType);
    registry.addItem(filesScheme, kotlinInterfaceType);
    registry.addItem(filesScheme, kotlinEnumType);

    String defaultScheme = SortSchemes.DEFAULT_SCHEME;

    filesScheme.addNodeType(defaultScheme, kotlinClassType);


    SortSchemes kotlinScheme =
        registry.createContext(kotlinClassId, "Kotlin Class",
            "Sort Kotlin Class Members", KotlinIcons.CLASS);

    kotlinScheme.parentName = Messages2.message("sortCtx.asIs");

    // The only context in these files whose grouped flag is set to false here.
    kotlinScheme.grouped = false;

    // GROUPS_TYPE is registered as an item and placed first in the default ordering below.
    registry.addItem(kotlinScheme, SortSchemes.GROUPS_TYPE);


    registry.addItem(kotlinScheme, kotlinIconProvider.fieldItem);
    registry.addItem(kotlinScheme, kotlinIconProvider.constructorItem);
    registry.addItem(kotlinScheme, kotlinIconProvider.methodItem);

    // The default order is groups, then properties, then constructors, then functions.
    kotlinScheme.addNodeType(defaultScheme, SortSchemes.GROUPS_TYPE);
    kotlinScheme.addNodeType(defaultScheme, kotlinIconProvider.fieldItem);
    kotlinScheme.addNodeType(defaultScheme, kotlinIconProvider.constructorItem);
    kotlinScheme.addNodeType(defaultScheme, kotlinIconProvider.methodItem);

  }

  /**
   * Class, enum, method and field take Kotlin icons; every other kind uses the shared mapping.
   */
  static Icon iconFor(ElementKind kind) {

    switch (kind) {
      case Class:
        return KotlinIcons.CLASS;

      case Enum:
        return KotlinIcons.ENUM;

      case Method:
        return KotlinIcons.FUNCTION;

      case Field:
        return KotlinIcons.FIELD_VAR;

      default:
        return MemberKinds.iconForKind(kind);
    }
  }


  /**
   * No visibility split: all functions share one group and all properties share another. Requires
   * kotlinIconProvider from register.
   */
  public static NodeType[] sortGroupsFor(PsiElement element) {

    if (element instanceof KtFunction) {

      // Constructors are Kotlin functions too, so they are tested inside the function branch
      // before falling to methodOptions.
      if (element instanceof KtConstructor) {
        return kotlinIconProvider.constructorOptions;
      }
      else {
        return kotlinIconProvider.methodOptions;
      }

    }

    // Init blocks sort together with constructors.
    if (element instanceof KtClassInitializer) {

      return kotlinIconProvider.constructorOptions;
    }


    if (element instanceof KtProperty) {

      return kotlinIconProvider.fieldOptions;

    }

    // Object declarations are not KtClass and fall through to null. Nested classes get type groups
    // here, not the inner-class options that Java uses.
    if (element instanceof KtClass) {

      KtClass ktClass = (KtClass) element;


      if (ktClass.isInterface()) {

        return kotlinInterfaceGroup;

      }

      if (ktClass.isEnum()) {

        return kotlinEnumGroup;

      }

      return kotlinClassGroup;
      
    }
    return null;
  }


}
