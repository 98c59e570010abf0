/*
 * Checks what each language support gives a tree node: its node types, sort context, label and the
 * name used in its saved id. Class setup swaps the application-wide SortContextRegistry singleton
 * out by reflection so the supports register afresh, and teardown restores it. The Groovy test
 * reads the node's own getters. The other languages go through hooks(), which drives the shared
 * resolver singletons through their visit methods. PSI is assembled by hand over text written into
 * the project, and at() measures offsets in the most recently written text.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.impl.nodes.PsiFieldNode;
import com.intellij.ide.projectView.impl.nodes.PsiMethodNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiFileImpl;
import com.jetbrains.php.lang.psi.elements.PhpModifier;
import com.jetbrains.php.lang.psi.elements.PhpNamedElement;
import com.jetbrains.php.lang.psi.elements.impl.PhpPsiImpl;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;
import com.jetbrains.php.projectView.PhpElementNode;
import com.jetbrains.python.psi.impl.PyPsiImpl;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.licensing.LicenseList;
import com.obterio.armory.filetypes.*;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.tree.VpTreeNode;
import org.jetbrains.kotlin.psi.impl.KtPsiImpl.*;
import org.jetbrains.plugins.groovy.lang.psi.impl.GrPsiImpl.*;
import org.jetbrains.plugins.scala.lang.psi.impl.ScalaPsiImpl.*;
import org.jetbrains.plugins.scala.lang.psi.impl.base.patterns.ScReferencePatternImpl;
import org.junit.*;

import javax.swing.tree.DefaultMutableTreeNode;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;

/**
 * Groovy is the one language the licence grants for free, so its elements go through the program's own
 * entry points; the others' hooks are run as a licensed run would run them.
 */
public class LanguageSupportTest {
    static Project project;
    static ArmoryProjectController c;
    /**
     * Holds the registry that was active before this class ran, so close() can restore it.
     */
    static Object savedRegistry;
    /**
     * The source most recently written by file() or assigned directly; at() searches it.
     */
    static String text;

    @BeforeClass
    public static void open() throws Exception {
        project = HostFixture.open();
        c = HostFixture.initialize(project);
        // the sort contexts are application-wide: register into a fresh registry, put the old one back after
        Field instance = SortContextRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        savedRegistry = instance.get(null);
        instance.set(null, null);
        HostFixture.edt(() -> {
            // The resolvers are run before the language supports register.
            ResolverRegistry.run();
            JavaSortSupport.register(); KotlinSortSupport.register(); PhpSortSupport.register();
            PythonStructureSupport.register(); ScalaStructureSupport.register();
            return null;
        });
    }

    @AfterClass
    public static void close() throws Exception {
        Field instance = SortContextRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Restores the saved registry before the project closes, whatever the tests registered.
        instance.set(null, savedRegistry);
        HostFixture.close(project);
    }

    /**
     * A minimal childless node with a fixed label; the constructor calls update() so the
     * presentation holds the label at once.
     */
    static class Node extends AbstractTreeNode<PsiElement> {
        final String label;
        Node(PsiElement e, String label) { super(project, e); this.label = label; update(); }
        public Collection<? extends AbstractTreeNode> getChildren() { return Collections.emptyList(); }
        protected void update(PresentationData d) { d.setPresentableText(label); }
    }

    /**
     * Refreshes the presentation before wrapping, so the VpTreeNode's text is already current.
     */
    static VpTreeNode node(AbstractTreeNode<?> n) {
        n.update();
        return new VpTreeNode(new DefaultMutableTreeNode(n), c);
    }

    static VpTreeNode node(PsiElement e, String label) {
        return node(new Node(e, label));
    }

    /** Writes the file into the project; the test builds its PSI. */
    static PsiFileImpl file(String path, String content) throws Exception {
        File f = new File(project.getBasePath(), path);
        Files.writeString(f.toPath(), content);
        text = content;
        return new PsiFileImpl(PsiManager.getInstance(project), LocalFileSystem.getInstance().refreshAndFindFileByPath(f.getPath()));
    }

    /**
     * Returns -1 when s is absent from text.
     */
    static int at(String s) {
        return text.indexOf(s);
    }

    /**
     * Maps a language id to its visit method; any id not matched, such as "Scala", falls through
     * to visitScala.
     */
    static void visit(LanguageDispatcher d, String lang) {
        switch (lang) {
            case "JAVA": d.visitJava(); break;
            case "kotlin": d.visitKotlin(); break;
            case "PHP": d.visitPhp(); break;
            case "Python": d.visitPython(); break;
            default: d.visitScala();
        }
    }

    /** Node types, kind, label and saved-id name that the language's hooks give a node: "types|kind|label|name". */
    static String hooks(String lang, VpTreeNode n) {
        ElementListResolver.instance.elements = null;
        ElementListResolver.instance.helper.setNode(n);
        visit(ElementListResolver.instance, lang);
        ClassKindResolver.instance.resolved = false;
        ClassKindResolver.instance.kind = null;
        ClassKindResolver.instance.helper.setNode(n);
        visit(ClassKindResolver.instance, lang);
        String[] labels = {"", n.toString()};
        NodeTextFormatter.INSTANCE.labels = labels;
        NodeTextFormatter.INSTANCE.context.setNode(n);
        visit(NodeTextFormatter.INSTANCE, lang);
        ElementNameResolver.INSTANCE.name = null;
        ElementNameResolver.INSTANCE.found = false;
        ElementNameResolver.INSTANCE.context.setNode(n);
        visit(ElementNameResolver.INSTANCE, lang);
        String name = ElementNameResolver.INSTANCE.name;
        return Arrays.toString(ElementListResolver.instance.elements) + "|" + ClassKindResolver.instance.kind + "|" + labels[1] + "|" + (name == null ? n : name);
    }

    /**
     * Produces the same four fields as hooks(), but from the node's own getters and from
     * NodeTextFormatter.format.
     */
    static String program(VpTreeNode n) {
        String[] labels = {"", n.toString()};
        NodeTextFormatter.format(n, labels);
        return Arrays.toString(n.getActions()) + "|" + n.getGroupName() + "|" + labels[1] + "|" + n.getSerialized();
    }

    @Test
    public void groovyElementsGoThroughTheProgramsOwnEntryPoints() throws Exception {
        HostFixture.edt(() -> {
            PsiFileImpl f = file("src/Shape.groovy", "class Shape {\n    private static final int SIDES = 4\n    String name\n    Shape() { }\n"
                    + "    public double area(double scale) {\n        scale * 2\n    }\n}\n");
            // The end is text.length() - 1, which leaves out the trailing newline.
            GrTypeDefinitionImpl shape = new GrTypeDefinitionImpl(f, "Shape", 0, text.length() - 1);
            GrFieldImpl sides = new GrFieldImpl(shape, "SIDES", at("private static"), at(" = 4"));
            new GrModifierListImpl(sides, at("private static"), at(" int"));
            sides.type = new PsiType("int");
            GrFieldImpl name = new GrFieldImpl(shape, "name", at("String"), at("name\n") + 4);
            name.type = new PsiType("String");
            // "Shape() { }" is 11 characters long, so the end falls just after the closing brace.
            GrMethodImpl ctor = new GrMethodImpl(shape, "Shape", at("Shape()"), at("Shape()") + 11);
            // "    }" is 5 characters long, so the method ends just after its own closing brace,
            // before the class brace.
            GrMethodImpl area = new GrMethodImpl(shape, "area", at("public double"), at("    }\n}") + 5);
            new GrModifierListImpl(area, at("public double"), at(" double"));
            area.returnType = new PsiType("double");
            GrParameterImpl scale = new GrParameterImpl(new GrParameterListImpl(area, at("(double"), at(") {")), "scale", at("double scale"), at(") {"));
            scale.type = new PsiType("double");
            // node types, sort context, label and the name in the saved id, as the tree binds them
            assertEquals("[groovy_class, file_class]|groovy_class|Shape|Shape", program(node(shape, "Shape")));
            assertEquals("[field_constant, field]|files|SIDES|SIDES", program(node(new PsiFieldNode(project, sides, null))));
            assertEquals("[field]|files|name|name", program(node(new PsiFieldNode(project, name, null))));
            assertEquals("[constructor, method]|files|Shape|Shape()", program(node(new PsiMethodNode(project, ctor, null))));
            assertEquals("[method_public, method]|files|area|area(double)", program(node(new PsiMethodNode(project, area, null))));
            // the path suffix of a root node
            PsiDirectory dir = PsiManager.getInstance(project).findDirectory(f.getVirtualFile().getParent().findChild("com").findChild("example"));
            // For the root directory example, the suffix is its parent package directory, com.
            assertEquals("(com)", ModulePathResolver.resolvePath(c, node(dir, "example")));
            assertEquals("Groovy Class", SortContextRegistry.getInstance().getContext("groovy_class").subtitle);
            // the caret inside a method is remembered, and opening the method puts it back and folds the rest
            OffsetRecorder.record(c, scale, at("scale * 2"));
            // The recorded caret is returned relative to the method's text offset, not as a file
            // offset.
            assertEquals(at("scale * 2") - area.getTextOffset(), TargetResolver.resolve(c, area));
            NavigatableResolver.resolveNavigatable(c, area).navigate(true);
            assertEquals(at("scale * 2"), FileEditorManager.getInstance(project).getSelectedTextEditor().getCaretModel().getOffset());
            // Two folds: one before the method and one after it.
            assertEquals(2, FileEditorManager.getInstance(project).getSelectedTextEditor().getFoldingModel().getAllFoldRegions().length);
            // a caret element leads to its declaration, and a field is no target to open
            assertSame(area, TreeNodeUtil.normalizePsiElementFromEditor(scale, at("scale")));
            assertNull(NavigatableResolver.resolveNavigatable(c, name));
            return null;
        });
    }

    @Test
    public void eachLanguageGivesItsNodeTypesSortContextLabelAndName() throws Exception {
        HostFixture.edt(() -> {
            text = "class A { private static final int X = 1; public A(int a) {} void run() {} private interface I {} }";
            PsiClass a = ((PsiJavaFile) PsiFileFactory.getInstance(project).createFileFromText(JavaLanguage.INSTANCE, text)).getClasses()[0];
            // getChildren also returns tokens and whitespace; only PsiMember children are checked
            // below.
            PsiElement[] m = a.getChildren();
            String got = hooks("JAVA", node(a, "A"));
            for (PsiElement e : m) {
                // Methods and fields get platform nodes; the only other member, interface I, gets
                // a plain Node labelled I.
                if (e instanceof PsiMember) got += "\n" + hooks("JAVA", node(e instanceof PsiMethod ? new PsiMethodNode(project, (PsiMethod) e, null)
                        : e instanceof PsiField ? new PsiFieldNode(project, (PsiField) e, null) : new Node(e, "I")));
            }
            // Types run from most specific to least, e.g. field_constant_private, field_private,
            // field_constant, field. Members have no sort context, while the nested interface
            // takes java_class.
            assertEquals("[java_class, file_class]|java_class|A|A\n[field_constant_private, field_private, field_constant, field]|null|X|X\n"
                    + "[constructor_public, constructor, method]|null|A|A(int)\n[method]|null|run|run()\n[class_private, interface, class]|java_class|I|I", got);

            PsiFileImpl kf = file("src/Box.kt", "class Box {\n    constructor(w: Int)\n    fun grow(by: Int): Box { return this }\n}\n");
            KtClassImpl box = new KtClassImpl(new KtFileImpl(PsiManager.getInstance(project), kf.getVirtualFile()), "Box", 0, text.length() - 1);
            KtClassBodyImpl body = new KtClassBodyImpl(box, at("{"), text.length() - 1);
            assertEquals("[kotlin_class, file_class]|kotlin_class|Box|Box", hooks("kotlin", node(box, "Box")));
            // A Kotlin secondary constructor gets the label "constructor" and the class name Box
            // as its saved name.
            assertEquals("[constructor, method]|null|constructor|Box", hooks("kotlin", node(new KtSecondaryConstructorImpl(body, at("constructor"), at("Int)") + 4), "Box(w: Int)")));
            // The label is cut down to grow, and unlike Groovy the saved name carries no parameter
            // types.
            assertEquals("[method]|null|grow|grow", hooks("kotlin", node(new KtNamedFunctionImpl(body, "grow", at("fun"), at("this }") + 6), "grow(by: Int): Box")));

            PsiFileImpl pf = file("src/store.php", "<?php\nclass Store {\n    private $count = 0;\n    public function save(int $id): bool { }\n}\n");
            PhpPsiImpl.PhpClassImpl store = new PhpPsiImpl.PhpClassImpl(pf, "Store", at("class"), text.length() - 1);
            new PhpPsiImpl.FieldImpl(store, "count", at("$count"), at("0;") + 1).modifier = new PhpModifier(PhpModifier.Access.PRIVATE, false, false, false);
            PhpPsiImpl.MethodImpl save = new PhpPsiImpl.MethodImpl(store, "save", at("public"), at("{ }") + 3);
            // "$id" is 3 characters long, so the parameter ends just after it.
            new PhpPsiImpl.ParameterImpl(save, "id", at("int $id"), at("$id") + 3).declaredType = new PhpType("int");
            save.type = new PhpType("bool");
            got = "";
            // store's children are the field and then the method, each wrapped in a platform
            // PhpElementNode.
            for (PsiElement e : store.getChildren()) got += hooks("PHP", node(new PhpElementNode(project, (PhpNamedElement) e, null))) + "\n";
            // Field label and name keep the leading $, while method names are plain.
            assertEquals("[field_private, field]|null|$count|$count\n[method_public, method]|null|save|save\n", got);
            // A PHP class gets only the class type and the php_class context, with no file_class.
            assertEquals("[class]|php_class|Store|Store", hooks("PHP", node(store, "Store")));

            PsiFileImpl yf = file("scripts/shapes.py", "class Tool:\n    def __init__(self):\n        pass\n\ndef main():\n    pass\n");
            PyPsiImpl.PyClassImpl tool = new PyPsiImpl.PyClassImpl(yf, "Tool", 0, at("\ndef main"));
            // A Python file node has no node types (printed null) and uses the python_file
            // context.
            assertEquals("null|python_file|shapes.py|shapes.py", hooks("Python", node(yf, "shapes.py")));
            assertEquals("[class]|python_class|Tool|Tool", hooks("Python", node(tool, "Tool")));
            assertEquals("[constructor, method]|null|__init__|__init__(self)", hooks("Python", node(new PyPsiImpl.PyFunctionImpl(tool, "__init__", at("def __init__"), at("\ndef main")), "__init__(self)")));
            // A top-level def is typed function, while __init__ inside a class is typed as a
            // constructor.
            assertEquals("[function]|null|main|main()", hooks("Python", node(new PyPsiImpl.PyFunctionImpl(yf, "main", at("def main"), text.length()), "main()")));

            PsiFileImpl sf = file("src/Sc.scala", "class Sc {\n  private def hide(): Unit = {}\n  private var v = 2\n  object O\n}\n");
            ScClassImpl sc = new ScClassImpl(sf, "Sc", 0, text.length() - 1);
            ScFunctionDefinitionImpl hide = new ScFunctionDefinitionImpl(sc, "hide", at("private def"), at("  private var"));
            new ScAccessModifierImpl(new ScModifierListImpl(hide, at("private def"), at(" def hide")), at("private def"), at(" def hide"));
            ScVariableDefinitionImpl v = new ScVariableDefinitionImpl(sc, at("private var"), at("2\n") + 1);
            new ScAccessModifierImpl(new ScModifierListImpl(v, at("private var"), at(" var")), at("private var"), at(" var"));
            assertEquals("[scala_class, file_class]|scala_class|Sc|Sc", hooks("Scala", node(sc, "Sc")));
            // Scala keeps the full signature both as label and as saved name.
            assertEquals("[method_private, method]|null|hide(): Unit|hide(): Unit", hooks("Scala", node(hide, "hide(): Unit")));
            assertEquals("[field_private, field]|null|v|v", hooks("Scala", node(new ScReferencePatternImpl(new ScPatternListImpl(v, at("v ="), at("v =") + 1), "v", at("v ="), at("v =") + 1), "v")));
            // An inner object is typed class_public, enum, class.
            assertEquals("[class_public, enum, class]|null|O|O", hooks("Scala", node(new ScObjectImpl(sc, "O", at("object"), at("object O") + 8), "O")));
            assertEquals("Inner Object", ScalaStructureSupport.iconProvider.publicInnerEnumOptions[1].title);
            return null;
        });
    }

    @Test
    public void openingAFunctionSecludesItOnlyWhereItHasABodyAndALicenceChangeRegistersAgain() throws Exception {
        HostFixture.edt(() -> {
            PsiFileImpl pf = file("src/api.php", "<?php\nfunction helper() {\n    return 1;\n}\nclass Doc { }\n");
            PhpPsiImpl.FunctionImpl helper = new PhpPsiImpl.FunctionImpl(pf, "helper", at("function"), at("}\n") + 1);
            PhpPsiImpl.PhpDocMethodImpl doc = new PhpPsiImpl.PhpDocMethodImpl(new PhpPsiImpl.PhpClassImpl(pf, "Doc", at("class"), at("{ }") + 3), "x", at("{"), at("{") + 1);
            PsiClass i = ((PsiJavaFile) PsiFileFactory.getInstance(project).createFileFromText(JavaLanguage.INSTANCE, "interface I { void f(); }")).getClasses()[0];
            String got = "";
            for (PsiElement e : new PsiElement[]{helper, doc, i.getAllMethods()[0]}) {
                new SelectInNavigatable(c, new OpenFileDescriptor(project, pf.getVirtualFile(), 0), e).navigate(true);
                got += FileEditorManager.getInstance(project).getSelectedTextEditor().getFoldingModel().getAllFoldRegions().length;
            }
            assertEquals("200", got);
            SortSchemes groovy = SortContextRegistry.getInstance().getContext("groovy_class");
            groovy.reset();
            // Reset first, so the scheme types asserted below come from the registration that the
            // licence change notification runs.
            LicenseList.getInstance().notifyChanged();
            assertEquals("[groups, class, constructor, method, field]", groovy.getSchemeTypes(null).toString());
            return null;
        });
    }
}
