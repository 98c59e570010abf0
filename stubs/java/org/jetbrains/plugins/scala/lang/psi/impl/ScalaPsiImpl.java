// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.impl;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.impl.LanguagePsiImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.plugins.scala.ScalaLanguage;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScAccessModifier;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScFieldId;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScModifierList;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScPatternDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScTypeAlias;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScVariableDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.params.ScTypeParam;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.ScModifierListOwner;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScClass;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScObject;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTrait;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTypeDefinition;
import org.jetbrains.plugins.scala.lang.psi.types.ScType;

import scala.Option;
import scala.collection.JavaConversions;
import scala.collection.Seq;

/**
 * Scala elements built in code. Each one joins its parent's children when created, so build a tree
 * in text order: a PsiFileImpl (ScalaFileType) holds ScClassImpl / ScTraitImpl / ScObjectImpl; a
 * member or type definition holds first its ScModifierListImpl (with an ScAccessModifierImpl whose
 * text is e.g. "private"), then its ScTypeParamImpls, then its members; a function holds its
 * LanguagePsiImpl.ParameterList (ScalaLanguage) with ScParameterImpls; a val or var holds its ScPatternListImpl with
 * ScReferencePatternImpls. Offsets are [start, end) in the file's text.
 */
public class ScalaPsiImpl {

    /** Any Scala element. */
    public static class Element extends LanguagePsiImpl.Element {
        public Element(PsiElement parent, String name, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, name, start, end);
        }
    }

    /** Modifiers as written, e.g. "final private"; public when no access modifier is written. */
    public static class ScModifierListImpl extends LanguagePsiImpl.ModifierList implements ScModifierList {
        public ScModifierListImpl(PsiElement parent, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, start, end);
        }

        @Override
        public boolean hasModifierProperty(String name) {
            return "public".equals(name) ? accessModifier().isEmpty() : hasExplicitModifier(name);
        }
    }

    public static class ScAccessModifierImpl extends Element implements ScAccessModifier {
        public ScAccessModifierImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    /** A val or var definition; the patterns are the children of pList(). */
    public abstract static class Definition extends LanguagePsiImpl.Member implements ScModifierListOwner {
        public Definition(PsiElement parent, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, null, start, end);
        }

        @Override
        public ScModifierList getModifierList() {
            return child(ScModifierList.class);
        }

        public PsiElement pList() {
            return child(ScPatternListImpl.class);
        }
    }

    public abstract static class TypeDefinitionImpl extends LanguagePsiImpl.TypeDefinition implements ScTypeDefinition {
        public PsiClassType[] extendsListTypes = new PsiClassType[0];

        public TypeDefinitionImpl(PsiElement parent, String name, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, name, start, end);
        }

        @Override
        public ScModifierList getModifierList() {
            return child(ScModifierList.class);
        }

        /** Outer class or package (from the file's "package" line) + "." + name. */
        @Override
        public String getQualifiedName() {
            PsiClass outer = getContainingClass();
            PsiFile file = getContainingFile();
            Matcher m = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)").matcher(file == null ? "" : file.getText());
            String prefix = outer != null ? outer.getQualifiedName() : m.find() ? m.group(1) : "";
            return prefix.isEmpty() ? getName() : prefix + "." + getName();
        }

        @Override
        public boolean isInterface() {
            return this instanceof ScTrait;
        }

        @Override
        public Seq<ScTypeParam> typeParameters() {
            return JavaConversions.asScalaBuffer(children(ScTypeParam.class));
        }

        @Override
        public PsiClassType[] getExtendsListTypes() {
            return extendsListTypes;
        }
    }

    public static class ScClassImpl extends TypeDefinitionImpl implements ScClass {
        public ScClassImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class ScTraitImpl extends TypeDefinitionImpl implements ScTrait {
        public ScTraitImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class ScObjectImpl extends TypeDefinitionImpl implements ScObject {
        public ScObjectImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    public static class ScTypeParamImpl extends Element implements ScTypeParam {
        public ScTypeParamImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }

    /** A "def"; an auxiliary constructor is named "this". */
    public static class ScFunctionDefinitionImpl extends LanguagePsiImpl.Method implements ScFunctionDefinition {
        public ScFunctionDefinitionImpl(PsiElement parent, String name, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, name, start, end);
        }

        @Override
        public ScModifierList getModifierList() {
            return child(ScModifierList.class);
        }

        @Override
        public boolean isConstructor() {
            return "this".equals(getName());
        }
    }

    /** A parameter; it has no modifiers. */
    public static class ScParameterImpl extends LanguagePsiImpl.Variable implements PsiParameter {
        public ScParameterImpl(PsiElement parent, String name, int start, int end) {
            super(ScalaLanguage.INSTANCE, parent, name, start, end);
        }

        @Override
        public boolean hasModifierProperty(String name) {
            return false;
        }
    }

    /** The patterns of a val or var, e.g. "a, b" in "val a, b = 1". */
    public static class ScPatternListImpl extends Element {
        public ScPatternListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    /** "val ... = ...". */
    public static class ScPatternDefinitionImpl extends Definition implements ScPatternDefinition {
        public ScPatternDefinitionImpl(PsiElement parent, int start, int end) {
            super(parent, start, end);
        }
    }

    /** "var ... = ...". */
    public static class ScVariableDefinitionImpl extends Definition implements ScVariableDefinition {
        public ScVariableDefinitionImpl(PsiElement parent, int start, int end) {
            super(parent, start, end);
        }
    }

    public static class ScFieldIdImpl extends Element implements ScFieldId {
        public ScType type;

        public ScFieldIdImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public Option<ScType> getType(Object context) {
            return Option.apply(type);
        }
    }

    public static class ScTypeAliasImpl extends Element implements ScTypeAlias {
        public ScTypeAliasImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }
    }
}
