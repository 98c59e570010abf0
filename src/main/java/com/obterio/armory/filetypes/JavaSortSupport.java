/*
 * Registers Java node types with the shared sort registry and creates a Java class-member sort
 * context. It also maps a project-tree node and its PSI element to an ordered array of node types.
 * Top-level types get arrays that run from the Java-specific type to the generic ones. Members and
 * nested types get option arrays from the static iconProvider, so register must run before
 * sortGroupsFor sees a member. Until then iconProvider is null.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.intellij.ide.highlighter.JavaClassFileType;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.ide.projectView.impl.nodes.LibrariesElement;
import com.intellij.ide.projectView.impl.nodes.PackageElementNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.tree.VpTreeNode;

public class JavaSortSupport extends NodeTypes {

  public static final String javaClassId = "java_class";

  public static final NodeType javaClassType =
      new NodeType(JavaSortSupport.javaClassId, "Java Class", AllIcons.Nodes.Class);

  public static final NodeType javaInterfaceType = new NodeType(
      "java_interface", "Java Interface", AllIcons.Nodes.Interface);

  public static final NodeType javaEnumType =
      new NodeType("java_enum", "Java Enum", AllIcons.Nodes.Enum);

  /**
   * The Java-specific type comes first and the generic CLASS follows as the fallback.
   */
  public static final NodeType[] javaClassGroup = {javaClassType, CLASS};

  /**
   * An interface falls back to the Java class type, then to the generic INTERFACE, then to CLASS.
   */
  public static final NodeType[] javaInterfaceGroup =
      {javaInterfaceType, javaClassType, INTERFACE, CLASS};

  public static final NodeType[] javaEnumGroup = {javaEnumType, javaClassType, ENUM, CLASS};

  /**
   * Matched by exact runtime class name with equals, so a subclass of that node class does not
   * match.
   */
  public static final String formNodeClassName =
      "com.intellij.uiDesigner.projectView.FormNode";

  /**
   * These names go to hasExplicitModifier, which only sees modifiers written in the source, not
   * implied ones.
   */
  public static final String publicModifier = "public";

  public static final String privateModifier = "private";

  public static final String staticModifier = "static";


  /**
   * Null until register runs; sortGroupsFor dereferences it for every member and nested class.
   */
  public static MemberKinds iconProvider;

  public static void register() {
    // The guard creates the provider only once, so later register calls reuse the same instance
    // and its option arrays.
    if (iconProvider == null) {
      iconProvider = new JavaIconProvider();
    }

    SortContextRegistry registry = SortContextRegistry.getInstance();

    SortSchemes filesScheme = registry.getFilesContext();

    // The files context gets both the generic types and the Java ones, since both kinds appear in
    // the returned groups.
    registry.addItem(filesScheme, CLASS);
    registry.addItem(filesScheme, INTERFACE);
    registry.addItem(filesScheme, ENUM);

    registry.addItem(filesScheme, javaClassType);
    registry.addItem(filesScheme, javaInterfaceType);
    registry.addItem(filesScheme, javaEnumType);

    // Only the Java class type joins the default ordering of the files context; the interface and
    // enum types are only registered as items.
    filesScheme.addNodeType(SortSchemes.DEFAULT_SCHEME, javaClassType);

    SortSchemes javaScheme =
        registry.createContext(javaClassId, "Java Class",
            "Sort Java Class Members", AllIcons.Nodes.Class);

    javaScheme.parentName = Messages2.message("sortCtx.asIsJava");
    iconProvider.fillScheme(javaScheme, 0);

  }


  /**
   * Java uses the base locator; Kotlin supplies its own subclass.
   */
  public static final NodeLocator elementMatcher = new NodeLocator();


  /**
   * Node checks come before the file-type check, so form and package nodes get groups whatever the
   * file type. Null comes back for a node without a user object, a libraries node, a non-Java file
   * type, or an element that is not a method, field or class.
   */
  public static NodeType[] sortGroupsFor(FileType type, PsiElement element, VpTreeNode node) {
    Object userObject = node.getUserObject();

    if (userObject == null) {
      return null;
    }

    String fqName = userObject.getClass().getName();

    if (fqName.equals(formNodeClassName)) {

      return javaClassGroup;

    }

    // Package nodes sort as folders.
    if (userObject instanceof PackageElementNode) {

      return FOLDER_TYPES;

    }

    if (userObject instanceof AbstractTreeNode) {
      AbstractTreeNode abstractTreeNode = (AbstractTreeNode) userObject;

      // Library roots get null, so they receive no sort group.
      if (abstractTreeNode.getValue() instanceof LibrariesElement) {
        return null;
      }
    }

    // Covers both source files and compiled class files.
    if (type instanceof JavaFileType || type instanceof JavaClassFileType) {

      if (element instanceof PsiMethod) {
        PsiMethod javaMethod = (PsiMethod) element;

        // Both flags stay false when there is no modifier list, so the member falls to the plain
        // option array.
        boolean privateOption = false;
        boolean publicOption = false;

        PsiModifierList javaModifierList = javaMethod.getModifierList();

        if (javaModifierList != null) {
          privateOption = javaModifierList.hasExplicitModifier(privateModifier);
          publicOption = javaModifierList.hasExplicitModifier(publicModifier);
        }
        if (javaMethod.isConstructor()) {
          // Public is tested before private. A package-private or protected constructor, such as
          // Foo(), falls through to constructorOptions.
          if (publicOption) {
            return iconProvider.publicConstructorOptions;
          }
          if (privateOption) {
            return iconProvider.privateConstructorOptions;
          }
          return iconProvider.constructorOptions;
        }
        else {
          // The same split as for constructors; a protected method gets methodOptions.
          if (publicOption) {
            return iconProvider.publicMethodOptions;
          }
          if (privateOption) {
            return iconProvider.privateMethodOptions;
          }
          return iconProvider.methodOptions;
        }


      }

      if (element instanceof PsiField) {
        PsiField javaField = (PsiField) element;

        PsiModifierList javaModifierList = javaField.getModifierList();

        // A field without a modifier list is treated as a plain field.
        if (javaModifierList == null) {
          return iconProvider.fieldOptions;
        }
        else {
          boolean privateOpt = javaModifierList.hasExplicitModifier(privateModifier);
          boolean publicOpt = javaModifierList.hasExplicitModifier(publicModifier);
          boolean staticOpt = javaModifierList.hasExplicitModifier(staticModifier);
          boolean finalOpt = javaModifierList.hasExplicitModifier("final");

          // A constant needs both static and final written out. For example, private static final
          // int N gives privateConstantFieldOptions, while static int n gives fieldOptions.
          // Interface fields with no written modifiers also count as plain fields.
          if (staticOpt && finalOpt) {
            if (privateOpt) {
              return iconProvider.privateConstantFieldOptions;
            }
            if (publicOpt) {
              return iconProvider.publicConstantFieldOptions;
            }
            return iconProvider.constantFieldOptions;
          }
          else {
            if (privateOpt) {
              return iconProvider.privateFieldOptions;
            }
            if (publicOpt) {
              return iconProvider.publicFieldOptions;
            }
            return iconProvider.fieldOptions;
          }
        }
      }

      if (element instanceof PsiClass) {
        PsiClass javaClass = (PsiClass) element;

        // A non-null containing class means this is a nested type, which sorts as a member;
        // top-level types skip to the groups below.
        PsiClass containingClass = javaClass.getContainingClass(); 

        if (containingClass != null) {

          boolean privateOption = false;
          boolean publicOption = false;

          PsiModifierList classModifierList = javaClass.getModifierList();
          if (classModifierList != null) {
            privateOption = classModifierList.hasExplicitModifier(privateModifier);
            publicOption = classModifierList.hasExplicitModifier(publicModifier);
          }
          // PSI reports annotation types as interfaces too, so they take the interface branch; the
          // interface check also comes before the enum check.
          if (javaClass.isInterface()) {
            if (publicOption) {
              return iconProvider.publicInnerInterfaceOptions;
            }
            if (privateOption) {
              return iconProvider.privateInnerInterfaceOptions;
            }
            return iconProvider.innerInterfaceOptions;
          }
          if (javaClass.isEnum()) {
            if (publicOption) {
              return iconProvider.publicInnerEnumOptions;
            }
            if (privateOption) {
              return iconProvider.privateInnerEnumOptions;
            }
            return iconProvider.innerEnumOptions;
          }
          if (publicOption) {
            return iconProvider.publicInnerClassOptions;
          }
          if (privateOption) {
            return iconProvider.privateInnerClassOptions;
          }
          return iconProvider.innerClassOptions;

        }


        // A top-level type gets a type group, not a member option array.
        if (javaClass.isInterface()) {
          return javaInterfaceGroup;
        }

        if (javaClass.isEnum()) {
          return javaEnumGroup;
        }

        return javaClassGroup;
      }


      // Other elements in Java files, such as initializer blocks, get no group.
      return null;

    }
    return null;
  }


}
