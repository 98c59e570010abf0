/*
 * Adds Groovy classes, interfaces and enums to the sort options and tells which node types a PSI
 * member or class belongs to. registerSortOptions puts six top-level type entries into the files
 * context and creates a separate context for sorting Groovy class members. It then lets
 * iconProvider fill that context. typesFor maps methods, constructors, fields and nested classes
 * to option arrays held by iconProvider, and maps top-level classes to the fixed arrays here.
 * registerSortOptions must run before typesFor is given a method, field or nested class, because
 * those branches read iconProvider.
 */
package com.obterio.armory.filetypes;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;

import icons.JetgroovyIcons;

import javax.swing.Icon;

/** Provides named and described icons for nodes
 */
public class GroovyNodeTypes extends NodeTypes {

    public static final String GROOVY_CLASS_ID = "groovy_class";

    public static final NodeType GROOVY_CLASS = new NodeType(GROOVY_CLASS_ID, "Groovy Class", JetgroovyIcons.Groovy.Class);
    public static final NodeType GROOVY_INTERFACE = new NodeType("groovy_interface", "Groovy Interface", JetgroovyIcons.Groovy.Interface);
    public static final NodeType GROOVY_ENUM = new NodeType("groovy_enum", "Groovy Enum", JetgroovyIcons.Groovy.Enum);

    /**
     * Each array runs from the most specific type to the least, so a Groovy interface can match
     * groovy_interface, then groovy_class, then the plain interface and class types.
     */
    public static final NodeType[] CLASS_TYPES = new NodeType[] {GROOVY_CLASS, CLASS};
    public static final NodeType[] INTERFACE_TYPES = new NodeType[] {GROOVY_INTERFACE, GROOVY_CLASS, INTERFACE, CLASS};
    public static final NodeType[] ENUM_TYPES = new NodeType[] {GROOVY_ENUM, GROOVY_CLASS, ENUM, CLASS};

    public static final String PUBLIC = "public";
    public static final String PRIVATE = "private";
    public static final String STATIC = "static";

    /**
     * A provider assigned before registerSortOptions is kept; otherwise that method sets a
     * DefaultIconProvider.
     */
    public static MemberKinds iconProvider;

    public static void registerSortOptions() {
        if (iconProvider == null) iconProvider = new DefaultIconProvider();

        SortContextRegistry contextRegistry = SortContextRegistry.getInstance();

        // All six top-level types become items of the files context, but only the Groovy class is
        // also added to its default scheme.
        SortSchemes filesContext = contextRegistry.getFilesContext();
        contextRegistry.addItem(filesContext, CLASS);
        contextRegistry.addItem(filesContext, NodeTypes.INTERFACE);
        contextRegistry.addItem(filesContext, NodeTypes.ENUM);
        contextRegistry.addItem(filesContext, GroovyNodeTypes.GROOVY_CLASS);
        contextRegistry.addItem(filesContext, GROOVY_INTERFACE);
        contextRegistry.addItem(filesContext, GROOVY_ENUM);
        filesContext.addNodeType(SortSchemes.DEFAULT_SCHEME, GROOVY_CLASS);

        // The member-sorting context uses the same id as the Groovy class node type.
        SortSchemes sortCtx = contextRegistry.createContext(GROOVY_CLASS_ID, "Groovy Class", "Sort Groovy Class Members", JetgroovyIcons.Groovy.Class);
        sortCtx.parentName = Messages2.message("sortCtx.asIs");

        iconProvider.fillScheme(sortCtx, 0);

    }

    /**
     * The five declaration kinds get Groovy icons; the visibility and mark kinds fall through to
     * MemberKinds.iconForKind.
     */
    public static Icon iconFor(ElementKind kind) {
        switch (kind) {
            case Class: return JetgroovyIcons.Groovy.Class;
            case Interface: return JetgroovyIcons.Groovy.Interface;
            case Enum: return JetgroovyIcons.Groovy.Enum;
            case Method: return JetgroovyIcons.Groovy.Method;
            case Field: return JetgroovyIcons.Groovy.Field;

            default:
                return MemberKinds.iconForKind(kind);
        }
    }

    public static final NodeLocator membersProvider = new NodeLocator();

    /**
     * Only keywords written in the source count, because each test uses hasExplicitModifier: a
     * method with no visibility keyword gets methodOptions, whatever visibility the language gives
     * it.
     */
    public static NodeType[] typesFor(PsiElement member) {
        if (member instanceof PsiMethod) {
            PsiMethod method = (PsiMethod)member;
            PsiModifierList modifiers = method.getModifierList();
            // Constructors are sorted out first, so they never receive method options.
            if (method.isConstructor()) {
                // Public is tested before private, and a null modifier list skips both tests and
                // yields the plain options.
                if (modifiers != null && modifiers.hasExplicitModifier(PUBLIC)) return iconProvider.publicConstructorOptions;
                if (modifiers != null && modifiers.hasExplicitModifier(PRIVATE)) return iconProvider.privateConstructorOptions;
                return iconProvider.constructorOptions;
            }
            if (modifiers != null && modifiers.hasExplicitModifier(PUBLIC)) return iconProvider.publicMethodOptions;
            if (modifiers != null && modifiers.hasExplicitModifier(PRIVATE)) return iconProvider.privateMethodOptions;
            return iconProvider.methodOptions;
        } else if (member instanceof PsiField) {
            PsiField field = (PsiField)member;
            PsiModifierList modifiers = field.getModifierList();
            if (modifiers == null) {
                return iconProvider.fieldOptions;
            } else {
                // A field counts as a constant only if both static and final are written; static
                // alone gives fieldOptions.
                if (modifiers.hasExplicitModifier(STATIC) && modifiers.hasExplicitModifier("final")) return iconProvider.constantFieldOptions;
                else return iconProvider.fieldOptions;
            }
        } else if (member instanceof PsiClass) {
            PsiClass psiClass = (PsiClass)member;
            // A class with a containing class is nested and uses the provider's inner options; in
            // both branches interfaces are tested before enums.
            if (psiClass.getContainingClass() != null) {
                if (psiClass.isInterface()) {
                    PsiModifierList modifiers = psiClass.getModifierList();
                    if (modifiers != null && modifiers.hasExplicitModifier(PUBLIC)) return iconProvider.publicInnerInterfaceOptions;
                    if (modifiers != null && modifiers.hasExplicitModifier(PRIVATE)) return iconProvider.privateInnerInterfaceOptions;
                    return iconProvider.innerInterfaceOptions;
                } else if (psiClass.isEnum()) {
                    PsiModifierList modifiers = psiClass.getModifierList();
                    if (modifiers != null && modifiers.hasExplicitModifier(PUBLIC)) return iconProvider.publicInnerEnumOptions;
                    if (modifiers != null && modifiers.hasExplicitModifier(PRIVATE)) return iconProvider.privateInnerEnumOptions;
                    return iconProvider.innerEnumOptions;
                } else {
                    PsiModifierList modifiers = psiClass.getModifierList();
                    if (modifiers != null && modifiers.hasExplicitModifier(PUBLIC)) return iconProvider.publicInnerClassOptions;
                    if (modifiers != null && modifiers.hasExplicitModifier(PRIVATE)) return iconProvider.privateInnerClassOptions;
                    return iconProvider.innerClassOptions;
                }
            } else {
                if (psiClass.isInterface()) {
                    return INTERFACE_TYPES;
                } else if (psiClass.isEnum()) {
                    return ENUM_TYPES;
                } else {
                    return CLASS_TYPES;
                }
            }
        }

        // Any other kind of element gets null.
        return null;
    }

}
