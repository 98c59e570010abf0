/*
 * Registers Scala class, trait and object node types and a Scala class sort context, and picks
 * node types for a Scala element from its kind, nesting and access. register must run before
 * rulesFor, since it creates the shared iconProvider that rulesFor reads. iconFor supplies that
 * provider's icons, and elementFilter gives NodeLocator's walk the Scala PSI types. Top-level
 * types get fixed rule lists, while nested types and members get option sets chosen by private,
 * protected or public access.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.intellij.psi.PsiElement;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.preview.Messages2;

import javax.swing.Icon;

import org.jetbrains.plugins.scala.icons.Icons;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScAccessModifier;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScModifierList;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScVariable;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.ScModifierListOwner;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScClass;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScObject;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTrait;
import org.jetbrains.plugins.scala.lang.psi.impl.base.patterns.ScReferencePatternImpl;

import scala.Option;

public class ScalaStructureSupport extends NodeTypes {

    public static final String scalaClassId = "scala_class";

    public static final NodeType scalaClassType = new NodeType(scalaClassId, "Scala Class", Icons.CLASS);
    /**
     * Traits and objects take interface and enum ids, in line with iconFor showing the trait icon
     * for Interface and the object icon for Enum.
     */
    public static final NodeType scalaTraitType = new NodeType("scala_interface", "Scala Trait", Icons.TRAIT);
    public static final NodeType scalaObjectType = new NodeType("scala_enum", "Scala Object", Icons.OBJECT);

    /**
     * Order per list: a trait lists the trait type, then the Scala class type, then the generic
     * CLASS.
     */
    public static final NodeType[] classRules =
            new NodeType[] { scalaClassType, CLASS};
    public static final NodeType[] traitRules =
            new NodeType[] { scalaTraitType, scalaClassType, CLASS};
    public static final NodeType[] objectRules =
            new NodeType[] { scalaObjectType, scalaClassType, CLASS};

    /**
     * Null until register runs.
     */
    public static MemberKinds iconProvider;

    public static void register() {
        if (iconProvider == null) {
            iconProvider = new ScalaIconProvider();
        }
        // Renames the interface and enum items so that Scala nodes read as traits and objects.
        iconProvider.innerInterfaceItem.title = "Inner Trait";
        iconProvider.innerEnumItem.title = "Inner Object";

        SortContextRegistry registry = SortContextRegistry.getInstance();

        // Adds the generic CLASS and the three Scala types to the files context; only the Scala
        // class type joins its default scheme.
        SortSchemes context = registry.getFilesContext();
        registry.addItem(context, CLASS);
        registry.addItem(context, scalaClassType);
        registry.addItem(context, scalaTraitType);
        registry.addItem(context, scalaObjectType);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, scalaClassType);

        context = registry.createContext(scalaClassId, "Scala Class", "Sort Scala Class Members", AllIcons.Nodes.Class);
        context.parentName = Messages2.message("sortCtx.asIsJava");
        iconProvider.fillScheme(context, MemberKinds.HIDE_CONSTANTS_FLAG);
    }

    /**
     * Class, Interface, Enum, Method and Field get the Scala class, trait, object, function and
     * val icons; any other kind falls back to MemberKinds.iconForKind.
     */
    static Icon iconFor(ElementKind kind) {
        switch (kind) {
        case Class:
            return Icons.CLASS;
        case Interface:
            return Icons.TRAIT;
        case Enum:
            return Icons.OBJECT;
        case Method:
            return Icons.FUNCTION;
        case Field:
        	return Icons.FIELD_VAL;
        default:
            return MemberKinds.iconForKind(kind);
        }
    }

    public static final NodeLocator elementFilter = new ScalaElementFilter();

    /**
     * Access defaults to public: a missing modifier list, no access modifier or any exception
     * leaves both flags false. Protected members map to the plain option sets, while private and
     * public ones get their own, and a val reference pattern uses the constant-field sets.
     * Top-level classes, traits and objects return the fixed rule lists, nested ones choose by
     * isPrivate then isPublic, and any other element gives null.
     */
    public static NodeType[] rulesFor(PsiElement element) {

        if (element instanceof ScFunctionDefinition) {
        	boolean isPrivate = false, isProtected = false;
            ScModifierListOwner owner = (ScModifierListOwner)element;
            ScModifierList list = owner.getModifierList();
            if (list != null) {
                try {
                    // accessModifier() returns a Scala Option, and get on an empty one throws,
                    // which the catch treats as having no modifier.
                    ScAccessModifier accessModifier = list.accessModifier().get();
                    isPrivate = accessModifier.isPrivate();
                    isProtected = accessModifier.isProtected();
                } catch (Exception ex) {
                }
            }
            ScFunctionDefinition functionDefinition = (ScFunctionDefinition)element;
            if (functionDefinition.isConstructor()) {
            	if (isPrivate) {
            		return iconProvider.privateConstructorOptions;
            	}
            	if (isProtected) {
            		return iconProvider.constructorOptions;
            	}
            	return iconProvider.publicConstructorOptions;
            }
        	if (isPrivate) {
        		return iconProvider.privateMethodOptions;
        	}
        	if (isProtected) {
        		return iconProvider.methodOptions;
        	}
        	return iconProvider.publicMethodOptions;
        }

        if (element instanceof ScReferencePatternImpl) {
        	boolean isPrivate = false, isProtected = false;
        	ScReferencePatternImpl field = (ScReferencePatternImpl)element;
            // When no enclosing variable comes back, get throws and access stays public.
            Option<? extends ScVariable> option = field.getEnclosingVariable();
            if (option != null) {
                try {
                	ScVariable variable = option.get();
                    if (variable != null) {
                        isPrivate = variable.isPrivate();
                        isProtected = variable.isProtected();
                    }
                } catch (Exception ex) {
                }
            }
        	// isVal picks the constant sets, so a val and a var with the same access sort
        	// differently.
        	if (field.isVal()) {
                if (isPrivate) {
                    return iconProvider.privateConstantFieldOptions;
                }
                if (isProtected) {
                    return iconProvider.constantFieldOptions;
                }
                return iconProvider.publicConstantFieldOptions;
        	}
        	if (isPrivate) {
                return iconProvider.privateFieldOptions;
            }
            if (isProtected) {
                return iconProvider.fieldOptions;
            }
            return iconProvider.publicFieldOptions;
        }

        if (element instanceof ScClass) {
            ScClass cls = (ScClass)element;
            if (cls.getContainingClass() == null) {
            	return classRules;
            }
        	// A nested class that is neither private nor public gets the plain inner-class
        	// options.
        	boolean isPublic = cls.isPublic();
        	if (cls.isPrivate()) {
        		return iconProvider.privateInnerClassOptions;
        	}
        	if (isPublic) {
        		return iconProvider.publicInnerClassOptions;
        	}
        	return iconProvider.innerClassOptions;
        }

        if (element instanceof ScTrait) {
        	ScTrait trait = (ScTrait)element;
            if (trait.getContainingClass() == null) {
            	return traitRules;
            }
        	boolean isPublic = trait.isPublic();
        	if (trait.isPrivate()) {
        		return iconProvider.privateInnerInterfaceOptions;
        	}
        	if (isPublic) {
        		return iconProvider.publicInnerInterfaceOptions;
        	}
        	return iconProvider.innerInterfaceOptions;
        }

        if (element instanceof ScObject) {
        	ScObject object = (ScObject)element;
            if (object.getContainingClass() == null) {
            	return objectRules;
            }
        	boolean isPublic = object.isPublic();
        	if (object.isPrivate()) {
        		return iconProvider.privateInnerEnumOptions;
        	}
        	if (isPublic) {
        		return iconProvider.publicInnerEnumOptions;
        	}
        	return iconProvider.innerEnumOptions;
        }

        return null;
    }

}
