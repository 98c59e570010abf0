// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl.source;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.PsiFileImpl;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.ModifiersTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TypeParameterTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import javax.lang.model.element.Modifier;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A Java source file. Its classes, fields, methods, parameters, modifiers and types, with their text
 * ranges, come from parsing the text with the JDK compiler (parse only; nothing is resolved).
 * Method bodies are single code blocks.
 */
public class PsiJavaFileImpl extends PsiFileImpl implements PsiJavaFile {
    private String myPackageName = "";

    public PsiJavaFileImpl(PsiManager manager, VirtualFile file) {
        super(manager, file);
    }

    public PsiJavaFileImpl(PsiManager manager, String name, String text) {
        super(manager, name, JavaFileType.INSTANCE, text);
    }

    @Override
    public String getPackageName() {
        getChildren();
        return myPackageName;
    }

    @Override
    public PsiClass[] getClasses() {
        return Arrays.stream(getChildren()).filter(c -> c instanceof PsiClass).toArray(PsiClass[]::new);
    }

    @Override
    protected void parse(String text) {
        JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///Source.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return text;
            }
        };
        // Compiler diagnostics are discarded, so text with syntax errors still yields whatever the
        // parser recovered, whereas IntelliJ keeps such errors in the tree as PsiErrorElement
        // nodes.
        JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, d -> { },
            List.of("-proc:none"), null, List.of(source));
        try {
            Parse p = new Parse(task.parse().iterator().next(), Trees.instance(task).getSourcePositions(), text);
            myPackageName = p.unit.getPackageName() == null ? "" : p.unit.getPackageName().toString();
            for (Tree decl : p.unit.getTypeDecls()) {
                if (decl instanceof ClassTree) new ClassImpl(this, (ClassTree) decl, p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return "PsiJavaFile:" + getName();
    }

    /** The parsed unit with its positions. */
    private static class Parse {
        final CompilationUnitTree unit;
        final SourcePositions positions;
        final String text;

        Parse(CompilationUnitTree unit, SourcePositions positions, String text) {
            this.unit = unit;
            this.positions = positions;
            this.text = text;
        }

        int start(Tree tree) {
            return tree == null ? -1 : (int) positions.getStartPosition(unit, tree);
        }

        int end(Tree tree) {
            return tree == null ? -1 : (int) positions.getEndPosition(unit, tree);
        }

        int endOf(List<? extends Tree> trees) {
            return trees.isEmpty() ? -1 : end(trees.get(trees.size() - 1));
        }

        /** The first whole-word occurrence of name at or after from, outside comments. */
        int nameOffset(int from, String name) {
            for (int i = Math.max(from, 0); i < text.length(); i++) {
                if (text.startsWith("//", i)) {
                    i = text.indexOf('\n', i);
                    if (i < 0) break;
                } else if (text.startsWith("/*", i)) {
                    i = text.indexOf("*/", i + 2) + 1;
                    if (i <= 0) break;
                } else if (text.startsWith(name, i) && (i == 0 || !Character.isJavaIdentifierPart(text.charAt(i - 1)))
                    && (i + name.length() == text.length() || !Character.isJavaIdentifierPart(text.charAt(i + name.length())))) {
                    return i;
                }
            }
            return from;
        }

        PsiType type(Tree tree) {
            return tree == null || end(tree) < 0 ? null : new PsiType(text.substring(start(tree), end(tree)));
        }
    }

    /** Base of the Java elements: a name identifier and a modifier list, when the element has them. */
    private abstract static class JavaElement extends PsiElementBase {
        PsiElement myNameIdentifier;
        ModifierListImpl myModifierList;

        JavaElement(PsiElement parent, String name, Tree tree, Parse p) {
            super(parent, name, p.start(tree), p.end(tree));
        }

        void identify(ModifiersTree modifiers, int from, Parse p) {
            myModifierList = new ModifierListImpl(this, myStart, modifiers, p);
            int at = p.nameOffset(Math.max(from, Math.max(myStart, myModifierList.getTextRange().getEndOffset())), myName);
            myNameIdentifier = new Leaf(this, "PsiIdentifier:" + myName, at, at + myName.length());
        }

        public PsiElement getNameIdentifier() {
            return myNameIdentifier;
        }

        public PsiModifierList getModifierList() {
            return myModifierList;
        }

        public boolean hasModifierProperty(String name) {
            return myModifierList.hasModifierProperty(name);
        }

        public PsiClass getContainingClass() {
            PsiElement parent = getParent();
            return parent instanceof PsiClass ? (PsiClass) parent : null;
        }

        /** "PsiClass:Name" for a ClassImpl, and so on. */
        @Override
        public String toString() {
            return "Psi" + getClass().getSimpleName().replace("Impl", "") + ":" + myName;
        }
    }

    /** An element with no more structure (identifiers, type parameters, reference lists, code blocks). */
    private static class Leaf extends PsiElementBase {
        private final String myText;

        Leaf(PsiElement parent, String text, int start, int end) {
            super(parent, null, start, end);
            myText = text;
        }

        @Override
        public String toString() {
            return myText;
        }
    }

    private static class ClassImpl extends JavaElement implements PsiClass {
        private final Tree.Kind myKind;
        private final List<PsiTypeParameter> myTypeParameters = new ArrayList<>();
        private final PsiReferenceList myExtendsList;
        private final PsiReferenceList myImplementsList;

        ClassImpl(PsiElement parent, ClassTree tree, Parse p) {
            super(parent, tree.getSimpleName().toString(), tree, p);
            myKind = tree.getKind();
            identify(tree.getModifiers(), -1, p);
            for (TypeParameterTree t : tree.getTypeParameters()) {
                myTypeParameters.add(new TypeParameterImpl(this, t.getName().toString(), p.start(t), p.end(t)));
            }
            // the parser keeps an interface's super-interfaces in its implements clause
            List<? extends Tree> extendsTypes = isInterface() ? tree.getImplementsClause()
                : tree.getExtendsClause() == null ? Collections.emptyList() : List.of(tree.getExtendsClause());
            myExtendsList = new ReferenceListImpl(this, extendsTypes, p);
            myImplementsList = new ReferenceListImpl(this, isInterface() ? Collections.emptyList() : tree.getImplementsClause(), p);
            for (Tree member : tree.getMembers()) {
                if (member instanceof ClassTree) new ClassImpl(this, (ClassTree) member, p);
                if (member instanceof MethodTree) new MethodImpl(this, (MethodTree) member, p);
                if (member instanceof VariableTree) new FieldImpl(this, (VariableTree) member, p);
            }
        }

        @Override
        public String getQualifiedName() {
            PsiClass outer = getContainingClass();
            String prefix = outer != null ? outer.getQualifiedName() : ((PsiJavaFile) getContainingFile()).getPackageName();
            return prefix == null || prefix.isEmpty() ? myName : prefix + "." + myName;
        }

        @Override
        public boolean isInterface() {
            return myKind == Tree.Kind.INTERFACE || myKind == Tree.Kind.ANNOTATION_TYPE;
        }

        @Override
        public boolean isEnum() {
            return myKind == Tree.Kind.ENUM;
        }

        @Override
        public PsiTypeParameter[] getTypeParameters() {
            return myTypeParameters.toArray(new PsiTypeParameter[0]);
        }

        @Override
        public PsiReferenceList getExtendsList() {
            return myExtendsList;
        }

        @Override
        public PsiReferenceList getImplementsList() {
            return myImplementsList;
        }

        /** Only the class's own methods: nothing is resolved, so inherited ones are unknown. */
        @Override
        public PsiMethod[] getAllMethods() {
            // IntelliJ's getAllMethods also returns methods inherited from supertypes, including
            // those of java.lang.Object, whereas this stub yields only the methods declared in the
            // class itself.
            return Arrays.stream(getChildren()).filter(c -> c instanceof PsiMethod).toArray(PsiMethod[]::new);
        }
    }

    private static class MethodImpl extends JavaElement implements PsiMethod {
        private final boolean myConstructor;
        private final PsiType myReturnType;
        private final ParameterListImpl myParameterList;
        private final PsiCodeBlock myBody;

        MethodImpl(ClassImpl parent, MethodTree tree, Parse p) {
            super(parent, tree.getName().contentEquals("<init>") ? parent.getName() : tree.getName().toString(), tree, p);
            myConstructor = tree.getReturnType() == null;
            myReturnType = p.type(tree.getReturnType());
            identify(tree.getModifiers(), Math.max(p.end(tree.getReturnType()), p.endOf(tree.getTypeParameters())), p);
            int open = p.text.indexOf('(', myNameIdentifier.getTextRange().getEndOffset());
            int close = p.text.indexOf(')', Math.max(open, p.endOf(tree.getParameters())));
            myParameterList = new ParameterListImpl(this, open, close + 1);
            for (VariableTree parameter : tree.getParameters()) new ParameterImpl(myParameterList, parameter, p);
            myBody = tree.getBody() == null ? null : new CodeBlockImpl(this, p.start(tree.getBody()), p.end(tree.getBody()));
        }

        @Override
        public boolean isConstructor() {
            return myConstructor;
        }

        @Override
        public PsiType getReturnType() {
            return myReturnType;
        }

        @Override
        public PsiParameterList getParameterList() {
            return myParameterList;
        }

        @Override
        public PsiCodeBlock getBody() {
            return myBody;
        }
    }

    /** A field or a parameter. */
    private abstract static class VariableImpl extends JavaElement {
        private final PsiType myType;

        VariableImpl(PsiElement parent, VariableTree tree, PsiType type, Parse p) {
            super(parent, tree.getName().toString(), tree, p);
            myType = type;
            identify(tree.getModifiers(), p.end(tree.getType()), p);
        }

        public PsiType getType() {
            return myType;
        }
    }

    /** A field; an enum constant is a field whose modifiers come only from its enum. */
    private static class FieldImpl extends VariableImpl implements PsiField {
        FieldImpl(ClassImpl parent, VariableTree tree, Parse p) {
            super(parent, tree, Objects.requireNonNullElse(p.type(tree.getType()), new PsiClassType(parent.getName())), p);
        }
    }

    private static class ParameterImpl extends VariableImpl implements PsiParameter {
        ParameterImpl(ParameterListImpl parent, VariableTree tree, Parse p) {
            super(parent, tree, p.type(tree.getType()), p);
        }
    }

    private static class ModifierListImpl extends Leaf implements PsiModifierList {
        private final Set<String> myExplicit;

        ModifierListImpl(PsiElement owner, int ownerStart, ModifiersTree tree, Parse p) {
            super(owner, "PsiModifierList", Math.max(p.start(tree), ownerStart), Math.max(p.end(tree), ownerStart));
            // modifiers the parser adds itself (those of an enum constant) have no position
            myExplicit = p.start(tree) < 0 ? Set.of()
                : tree.getFlags().stream().map(Modifier::toString).collect(Collectors.toSet());
        }

        @Override
        public boolean hasExplicitModifier(String name) {
            return myExplicit.contains(name);
        }

        /** Explicit, or implied: members of an interface are public, its fields static final; enum constants public static final. */
        @Override
        public boolean hasModifierProperty(String name) {
            // IntelliJ implies more modifiers than this stub does, such as abstract for a
            // body-less interface method and static for a class nested in an interface. Here only
            // public is implied, plus static final for fields.
            PsiElement owner = getParent();
            PsiClass cls = owner instanceof PsiMember ? ((PsiMember) owner).getContainingClass() : null;
            boolean inInterface = cls != null && cls.isInterface();
            boolean constant = owner instanceof PsiField && (inInterface || getTextLength() == 0 && cls != null && cls.isEnum());
            return hasExplicitModifier(name) || (inInterface || constant) && name.equals(PsiModifier.PUBLIC)
                || constant && (name.equals(PsiModifier.STATIC) || name.equals(PsiModifier.FINAL));
        }
    }

    private static class TypeParameterImpl extends PsiElementBase implements PsiTypeParameter {
        TypeParameterImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public String toString() {
            return "PsiTypeParameter:" + myName;
        }
    }

    private static class ReferenceListImpl extends Leaf implements PsiReferenceList {
        private final PsiClassType[] myTypes;

        ReferenceListImpl(PsiElement parent, List<? extends Tree> types, Parse p) {
            super(parent, "PsiReferenceList", types.isEmpty() ? 0 : p.start(types.get(0)), types.isEmpty() ? 0 : p.endOf(types));
            myTypes = types.stream().map(t -> new PsiClassType(p.text.substring(p.start(t), p.end(t)))).toArray(PsiClassType[]::new);
        }

        @Override
        public PsiClassType[] getReferencedTypes() {
            return myTypes;
        }
    }

    private static class ParameterListImpl extends Leaf implements PsiParameterList {
        ParameterListImpl(PsiElement parent, int start, int end) {
            super(parent, "PsiParameterList", start, end);
        }

        @Override
        public PsiParameter[] getParameters() {
            return Arrays.stream(getChildren()).map(c -> (PsiParameter) c).toArray(PsiParameter[]::new);
        }
    }

    private static class CodeBlockImpl extends Leaf implements PsiCodeBlock {
        CodeBlockImpl(PsiElement parent, int start, int end) {
            super(parent, "PsiCodeBlock", start, end);
        }
    }
}
