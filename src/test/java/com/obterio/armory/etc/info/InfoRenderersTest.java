/*
 * Checks that the element preview builds a header and a signature line for a Java, Kotlin, PHP and
 * Python element, and that the Java type is painted in its configured style. show() points the
 * shared PreviewUpdater at the static panel and sets the element. It then calls the visit method
 * for the language and returns the panel's header text and signature text joined by "|". The Java
 * method comes from parsing a sample source file. The Kotlin, PHP and Python trees are built by
 * hand from constructors that take a parent, a name and start and end offsets into text, and at()
 * supplies those offsets. Everything runs inside one edt() call.
 */
package com.obterio.armory.etc.info;

import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiFileImpl;
import com.jetbrains.php.lang.PhpFileType;
import com.jetbrains.php.lang.psi.elements.impl.PhpPsiImpl;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.psi.impl.PyPsiImpl;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.elpreview.*;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import org.jetbrains.kotlin.psi.impl.KtPsiImpl.*;
import org.junit.Test;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.TreeMap;

import static org.junit.Assert.*;

/** The preview's per-language renderers, run through the preview's dispatch hooks as a licensed run would. */
public class InfoRenderersTest {
    /**
     * Used only as the type background, so a single painted pixel can be matched against its RGB
     * value.
     */
    static final Color TYPE = new Color(0, 200, 0);
    /**
     * Shared by show() and the test. A new panel is built from the styles map at the start of the
     * test.
     */
    static ElementPreviewPanel panel;
    /**
     * Each language section assigns text before calling at(), since all offsets are taken from the
     * current value.
     */
    static String text;

    static String show(String lang, PsiElement e) {
        PreviewUpdater u = PreviewUpdater.INSTANCE;
        // The updater is a singleton kept between calls, so done, view and element are reset
        // before every visit.
        u.done = false;
        u.view = panel;
        u.info.setElement(e);
        switch (lang) {
            case "JAVA": u.visitJava(); break;
            case "kotlin": u.visitKotlin(); break;
            case "PHP": u.visitPhp(); break;
            // Any language other than the three named ones goes to the Python visitor, which is
            // how "Python" reaches it.
            default: u.visitPython();
        }
        return panel.headerText + "|" + panel.iconText;
    }

    /**
     * Returns the first match only, and -1 when s is absent. For example, in the Kotlin text
     * at("{") is 10, just after "class Box ".
     */
    static int at(String s) {
        return text.indexOf(s);
    }

    @Test
    public void eachLanguageDrawsTheSignatureWithTheElementPreviewStyles() throws Exception {
        HostFixture.edt(() -> {
            TreeMap<TextStyleKey, TextStyle> styles = new TreeMap<>();
            for (TextStyleKey key : new TextStyleKey[]{TextStylePresets.javaTypeKey,
                    TextStylePresets.javaArgumentKey, TextStylePresets.phpTypeKey, TextStylePresets.phpArgumentKey, TextStylePresets.pythonArgumentKey}) {
                // as the presets: types on a background, arguments in bold
                styles.put(key, new TextStyle("", key.toString().contains("TYPE") ? new TextAttributes(null, TYPE, null, EffectType.BOXED, 0)
                        : new TextAttributes(Color.MAGENTA, null, null, EffectType.BOXED, 1)));
            }
            panel = new ElementPreviewPanel(styles);
            Project project = ProjectManager.getInstance().getDefaultProject();
            PsiManager manager = PsiManager.getInstance(project);

            String greeter = Files.readString(Path.of("src/test/resources/sample/src/com/example/Greeter.java"));
            // Takes the first entry of getAllMethods(). The assertion below requires that entry to
            // be greet.
            PsiElement greet = ((PsiJavaFile) PsiFileFactory.getInstance(project).createFileFromText(JavaLanguage.INSTANCE, greeter)).getClasses()[0].getAllMethods()[0];
            // The header is "class" plus the containing class name. In the signature each styled
            // part is padded with spaces, as in "  String  ".
            assertEquals("class Greeter|public  String  greet (  String  name ) ", show("JAVA", greet));
            // the type is drawn in the Java type style
            BufferedImage image = new BufferedImage(400, 30, BufferedImage.TYPE_INT_RGB);
            // The label is sized to its preferred size before painting; at its default zero size
            // it would paint nothing.
            panel.iconText.setSize(panel.iconText.getPreferredSize());
            panel.iconText.paint(image.getGraphics());
            // x is the pixel width of "public S", which lands inside the styled run around String.
            // y is 5, near the top, where only the background is drawn.
            assertEquals(TYPE.getRGB(), image.getRGB(panel.iconText.getFontMetrics(panel.iconText.getFont()).stringWidth("public S"), 5));

            text = "class Box {\n    fun grow(by: Int = 1): Box { return this }\n}\n";
            // The class covers offsets 0 to text.length() - 1, and the body starts at the first
            // "{".
            KtClassImpl box = new KtClassImpl(new KtFileImpl(manager, "Box.kt", text), "Box", 0, text.length() - 1);
            // at("this }") + 6 ends the function just after the closing brace of its body.
            KtNamedFunctionImpl grow = new KtNamedFunctionImpl(new KtClassBodyImpl(box, at("{"), text.length() - 1), "grow", at("fun"), at("this }") + 6);
            // The list spans both parentheses, with + 1 to include ")". The parameter ends after "
            // = 1", so its default value lies inside it.
            KtParameterImpl by = new KtParameterImpl(new KtParameterListImpl(grow, at("("), at(")") + 1), "by", at("by"), at(" = 1") + 4);
            // The type and default value are children of the parameter node. The renderer prints
            // the type after "by:" and the value after "=".
            new KtTypeReferenceImpl(by, at("Int"), at("Int") + 3);
            new KtExpressionImpl(by, at("1)"), at("1)") + 1);
            // at("Box {") finds the first match, the class name at offset 6. Its three characters
            // supply the return type text Box.
            new KtTypeReferenceImpl(grow, at("Box {"), at("Box {") + 3);
            assertEquals("class Box|fun grow ( by:  Int  = 1 ) :  Box ", show("kotlin", grow));

            text = "<?php\nclass Store {\n    public function save(int $id = 1): bool { }\n}\n";
            // The class starts at "class", not 0, because the text begins with the php open tag
            // and a newline.
            PhpPsiImpl.PhpClassImpl store = new PhpPsiImpl.PhpClassImpl(new PsiFileImpl(manager, "store.php", PhpFileType.INSTANCE, text), "Store", at("class"), text.length() - 1);
            PhpPsiImpl.MethodImpl save = new PhpPsiImpl.MethodImpl(store, "save", at("public"), at("{ }") + 3);
            PhpPsiImpl.ParameterImpl id = new PhpPsiImpl.ParameterImpl(save, "id", at("int $id"), at(" = 1") + 4);
            // PHP types are set as fields rather than added as child nodes: declaredType on the
            // parameter and type on the method.
            id.declaredType = new PhpType("int");
            // A nameless element covering "1" is the parameter's default value. The renderer
            // prints it after "=", keeping the $ on the name.
            new PhpPsiImpl.Element(id, null, at("1)"), at("1)") + 1);
            save.type = new PhpType("bool");
            assertEquals("class Store|public save (  int  $id = 1 )  :  bool ", show("PHP", save));

            text = "class Tool:\n    def run(self, n=2):\n        pass\n";
            // Unlike the Kotlin class, this one ends at text.length(), which includes the trailing
            // newline.
            PyPsiImpl.PyClassImpl tool = new PyPsiImpl.PyClassImpl(new PsiFileImpl(manager, "tool.py", PythonFileType.INSTANCE, text), "Tool", 0, text.length());
            PyPsiImpl.PyFunctionImpl run = new PyPsiImpl.PyFunctionImpl(tool, "run", at("def"), text.length());
            PyPsiImpl.PyParameterListImpl params = new PyPsiImpl.PyParameterListImpl(run, at("("), at(")") + 1);
            // self has no default value. n gets an expression child covering "2", and the
            // parameter ends just past it.
            new PyPsiImpl.PyParameterImpl(params, "self", at("self"), at("self") + 4);
            new PyPsiImpl.ExpressionImpl(new PyPsiImpl.PyParameterImpl(params, "n", at("n="), at("2)") + 1), null, at("2)"), at("2)") + 1);
            // Python parameters are comma separated and carry no types, so no style padding
            // appears.
            assertEquals("class Tool|def run ( self, n = 2 ) ", show("Python", run));

            return null;
        });
    }
}
