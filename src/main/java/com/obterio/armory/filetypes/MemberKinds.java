/*
 * Defines sortable node types for class members: inner classes, interfaces and enums,
 * constructors, methods, functions, fields and constants. Each type's icon is built from a base
 * kind plus optional visibility and static/final overlays. The option arrays rank these types from
 * most specific to most general for each kind of member. fillScheme registers every type with the
 * shared SortContextRegistry and builds three named sort schemes from them. Subclasses supply
 * icons through the abstract iconFor, while iconForKind offers a fixed mapping from kind to
 * platform icons.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.obterio.armory.preview.Messages2;

import javax.swing.Icon;

public abstract class MemberKinds {

  /**
   * Bit tested in fillScheme's flags. When it is set, the three constant-field types are left out
   * of the registry.
   */
  static final int HIDE_CONSTANTS_FLAG = 1;

  /**
   * These field initializers call the abstract iconFor while the base constructor runs, before any
   * subclass field is assigned. An iconFor implementation must therefore work without subclass
   * instance state.
   */
  com.obterio.armory.sort.NodeType innerClassItem = new com.obterio.armory.sort.NodeType("class", "Inner Class", iconFor(ElementKind.Class));

  com.obterio.armory.sort.NodeType innerInterfaceItem = new com.obterio.armory.sort.NodeType("interface", "Inner Interface", iconFor(ElementKind.Interface));

  com.obterio.armory.sort.NodeType innerEnumItem = new com.obterio.armory.sort.NodeType("enum", "Inner Enum", iconFor(ElementKind.Enum));

  /**
   * The second icon argument adds the public visibility icon to the class icon.
   */
  com.obterio.armory.sort.NodeType publicInnerClassItem = new com.obterio.armory.sort.NodeType("class_public", "Public Inner Class", iconFor(ElementKind.Class), iconFor(ElementKind.C_public));

  com.obterio.armory.sort.NodeType privateInnerClassItem = new com.obterio.armory.sort.NodeType("class_private", "Private Inner Class", iconFor(ElementKind.Class), iconFor(ElementKind.C_private));

  /**
   * Each option array starts with its most specific type and ends with the plain class, method,
   * function or field type of its family.
   */
  public com.obterio.armory.sort.NodeType[] innerClassOptions = new com.obterio.armory.sort.NodeType[] {innerClassItem};

  /**
   * An inner interface lists the inner interface type, then the plain inner class type as its
   * broader entry.
   */
  public com.obterio.armory.sort.NodeType[] innerInterfaceOptions = new com.obterio.armory.sort.NodeType[] {innerInterfaceItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] innerEnumOptions = new com.obterio.armory.sort.NodeType[] {innerEnumItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] publicInnerClassOptions = new com.obterio.armory.sort.NodeType[] {publicInnerClassItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] privateInnerClassOptions = new com.obterio.armory.sort.NodeType[] {privateInnerClassItem, innerClassItem};

  /**
   * For a public inner interface, the public inner class type comes first, then inner interface,
   * then inner class, so visibility ranks ahead of the interface kind.
   */
  public com.obterio.armory.sort.NodeType[] publicInnerInterfaceOptions = new com.obterio.armory.sort.NodeType[] {publicInnerClassItem, innerInterfaceItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] privateInnerInterfaceOptions = new com.obterio.armory.sort.NodeType[] {privateInnerClassItem, innerInterfaceItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] publicInnerEnumOptions = new com.obterio.armory.sort.NodeType[] {publicInnerClassItem, innerEnumItem, innerClassItem};

  public com.obterio.armory.sort.NodeType[] privateInnerEnumOptions = new com.obterio.armory.sort.NodeType[] {privateInnerClassItem, innerEnumItem, innerClassItem};

  com.obterio.armory.sort.NodeType methodItem = new com.obterio.armory.sort.NodeType("method", "Method", iconFor(ElementKind.Method));

  /**
   * Constructors reuse the method icon, so only the key and label tell them apart from methods.
   */
  com.obterio.armory.sort.NodeType constructorItem = new com.obterio.armory.sort.NodeType("constructor", "Constructor", iconFor(ElementKind.Method), null, null);

  com.obterio.armory.sort.NodeType publicConstructorItem = new com.obterio.armory.sort.NodeType("constructor_public", "Public Constructor", iconFor(ElementKind.Method), iconFor(ElementKind.C_public), null);

  com.obterio.armory.sort.NodeType privateConstructorItem = new com.obterio.armory.sort.NodeType("constructor_private", "Private Constructor", iconFor(ElementKind.Method), iconFor(ElementKind.C_private), null);

  com.obterio.armory.sort.NodeType publicMethodItem = new com.obterio.armory.sort.NodeType("method_public", "Public Method", iconFor(ElementKind.Method), iconFor(ElementKind.C_public), null);

  com.obterio.armory.sort.NodeType privateMethodItem = new com.obterio.armory.sort.NodeType("method_private", "Private Method", iconFor(ElementKind.Method), iconFor(ElementKind.C_private), null);

  public com.obterio.armory.sort.NodeType[] methodOptions = new com.obterio.armory.sort.NodeType[] {methodItem};

  public com.obterio.armory.sort.NodeType[] publicMethodOptions = new com.obterio.armory.sort.NodeType[] {publicMethodItem, methodItem};

  public com.obterio.armory.sort.NodeType[] privateMethodOptions = new com.obterio.armory.sort.NodeType[] {privateMethodItem, methodItem};

  /**
   * The constructor list ends in the method type, so constructors share the method family's
   * broadest entry.
   */
  public com.obterio.armory.sort.NodeType[] constructorOptions = new com.obterio.armory.sort.NodeType[] {constructorItem, methodItem};

  public com.obterio.armory.sort.NodeType[] publicConstructorOptions = new com.obterio.armory.sort.NodeType[] {publicConstructorItem, constructorItem, methodItem};

  public com.obterio.armory.sort.NodeType[] privateConstructorOptions = new com.obterio.armory.sort.NodeType[] {privateConstructorItem, constructorItem, methodItem};

  /**
   * The function type takes the platform function icon directly instead of calling iconFor.
   */
  com.obterio.armory.sort.NodeType functionItem = new com.obterio.armory.sort.NodeType("function", "Function", AllIcons.Nodes.Function);

  public com.obterio.armory.sort.NodeType[] functionOptions = new com.obterio.armory.sort.NodeType[] {functionItem};

  com.obterio.armory.sort.NodeType fieldItem = new com.obterio.armory.sort.NodeType("field", "Field", iconFor(ElementKind.Field));

  com.obterio.armory.sort.NodeType publicFieldItem = new com.obterio.armory.sort.NodeType("field_public", "Public Field", iconFor(ElementKind.Field), iconFor(ElementKind.C_public));

  com.obterio.armory.sort.NodeType privateFieldItem = new com.obterio.armory.sort.NodeType("field_private", "Private Field", iconFor(ElementKind.Field), iconFor(ElementKind.C_private));

  /**
   * Constant items leave the visibility slot null and add the static and final marks as further
   * icons.
   */
  com.obterio.armory.sort.NodeType constantFieldItem = new com.obterio.armory.sort.NodeType("field_constant", "Constant Field", iconFor(ElementKind.Field), null, iconFor(ElementKind.StaticMark), iconFor(ElementKind.FinalMark));

  com.obterio.armory.sort.NodeType publicConstantFieldItem = new com.obterio.armory.sort.NodeType("field_constant_public", "Public Constant Field", iconFor(ElementKind.Field), iconFor(ElementKind.C_public), iconFor(ElementKind.StaticMark), iconFor(ElementKind.FinalMark));

  com.obterio.armory.sort.NodeType privateConstantFieldItem = new com.obterio.armory.sort.NodeType("field_constant_private", "Private Constant Field", iconFor(ElementKind.Field), iconFor(ElementKind.C_private), iconFor(ElementKind.StaticMark), iconFor(ElementKind.FinalMark));

  public com.obterio.armory.sort.NodeType[] fieldOptions = new com.obterio.armory.sort.NodeType[] {fieldItem};

  public com.obterio.armory.sort.NodeType[] publicFieldOptions = new com.obterio.armory.sort.NodeType[] {publicFieldItem, fieldItem};

  public com.obterio.armory.sort.NodeType[] privateFieldOptions = new com.obterio.armory.sort.NodeType[] {privateFieldItem, fieldItem};

  public com.obterio.armory.sort.NodeType[] constantFieldOptions = new com.obterio.armory.sort.NodeType[] {constantFieldItem, fieldItem};

  /**
   * Order is public constant, then public field, then constant, then field, so visibility outranks
   * constness. privateConstantFieldOptions mirrors this for private members.
   */
  public com.obterio.armory.sort.NodeType[] publicConstantFieldOptions = new com.obterio.armory.sort.NodeType[] {publicConstantFieldItem, publicFieldItem, constantFieldItem, fieldItem};

  public com.obterio.armory.sort.NodeType[] privateConstantFieldOptions = new com.obterio.armory.sort.NodeType[] {privateConstantFieldItem, privateFieldItem, constantFieldItem, fieldItem};

  /**
   * Subclass hook called from the field initializers above during construction.
   */
  abstract Icon iconFor(ElementKind elementKind);

  /**
   * Covers the ten ElementKind constants named below, with Question mapping to the general help
   * icon. Any other constant throws a RuntimeException carrying the kind's name, and a null kind
   * throws NullPointerException at the switch.
   */
  public static Icon iconForKind(ElementKind kind) {
    switch (kind) {
      case Class:
        return AllIcons.Nodes.Class;
      case Interface:
        return AllIcons.Nodes.Interface;
      case Enum:
        return AllIcons.Nodes.Enum;
      case Method:
        return AllIcons.Nodes.Method;
      case Field:
        return AllIcons.Nodes.Field;
      case C_public:
        return AllIcons.Nodes.C_public;
      case C_private:
        return AllIcons.Nodes.C_private;
      case StaticMark:
        return AllIcons.Nodes.StaticMark;
      case FinalMark:
        return AllIcons.Nodes.FinalMark;
      case Question:
        return AllIcons.General.Help;
      default:
        throw new RuntimeException("" + kind);
    }
  }

  /**
   * Registers the member types first, then defines three schemes. In each scheme the order of
   * addNodeType calls is the order of its node types.
   */
  public void fillScheme(com.obterio.armory.sort.SortSchemes schemes, int flags) {
    // Only bit 0 matters. For example, flags 0 keeps constants, while flags 1 or flags 3 both hide
    // them.
    boolean showConstants = ((flags & HIDE_CONSTANTS_FLAG) == 0);
    com.obterio.armory.sort.SortContextRegistry registry = com.obterio.armory.sort.SortContextRegistry.getInstance();

    // GROUPS_TYPE is registered ahead of every member type and is also the first entry of each
    // scheme below.
    registry.addItem(schemes, com.obterio.armory.sort.SortSchemes.GROUPS_TYPE);
    registry.addItem(schemes, innerClassItem);
    registry.addItem(schemes, constructorItem);
    registry.addItem(schemes, methodItem);
    registry.addItem(schemes, fieldItem);
    if (showConstants) {
      registry.addItem(schemes, constantFieldItem);
    }
    registry.addItem(schemes, innerInterfaceItem);
    registry.addItem(schemes, innerEnumItem);
    registry.addItem(schemes, publicInnerClassItem);
    registry.addItem(schemes, publicConstructorItem);
    registry.addItem(schemes, publicMethodItem);
    registry.addItem(schemes, publicFieldItem);
    if (showConstants) {
      registry.addItem(schemes, publicConstantFieldItem);
    }
    registry.addItem(schemes, privateInnerClassItem);
    registry.addItem(schemes, privateConstructorItem);
    registry.addItem(schemes, privateMethodItem);
    registry.addItem(schemes, privateFieldItem);
    if (showConstants) {
      registry.addItem(schemes, privateConstantFieldItem);
    }

    // The default scheme lists only the generic types, with no public, private or constant
    // variants.
    String schemeName = com.obterio.armory.sort.SortSchemes.DEFAULT_SCHEME;
    schemes.addNodeType(schemeName, com.obterio.armory.sort.SortSchemes.GROUPS_TYPE);
    schemes.addNodeType(schemeName, innerClassItem);
    schemes.addNodeType(schemeName, constructorItem);
    schemes.addNodeType(schemeName, methodItem);
    schemes.addNodeType(schemeName, fieldItem);

    // The scheme title comes from the message bundle. Generic types come first, with fields before
    // constructors here, followed by the private variants in the same kind order.
    schemeName = Messages2.message("scheme.title.PrivateAtTheEnd");
    schemes.addNodeType(schemeName, com.obterio.armory.sort.SortSchemes.GROUPS_TYPE);
    schemes.addNodeType(schemeName, innerClassItem);
    schemes.addNodeType(schemeName, fieldItem);
    schemes.addNodeType(schemeName, constructorItem);
    schemes.addNodeType(schemeName, methodItem);
    schemes.addNodeType(schemeName, privateInnerClassItem);
    schemes.addNodeType(schemeName, privateFieldItem);
    schemes.addNodeType(schemeName, privateConstructorItem);
    schemes.addNodeType(schemeName, privateMethodItem);

    // Puts the public variants first, then the generic types in the same kind order.
    schemeName = Messages2.message("scheme.title.PublicAtTheBgn");
    schemes.addNodeType(schemeName, com.obterio.armory.sort.SortSchemes.GROUPS_TYPE);
    schemes.addNodeType(schemeName, publicInnerClassItem);
    schemes.addNodeType(schemeName, publicFieldItem);
    schemes.addNodeType(schemeName, publicConstructorItem);
    schemes.addNodeType(schemeName, publicMethodItem);
    schemes.addNodeType(schemeName, innerClassItem);
    schemes.addNodeType(schemeName, fieldItem);
    schemes.addNodeType(schemeName, constructorItem);
    schemes.addNodeType(schemeName, methodItem);
  }
}
