/*
 * Turns a tree node into a short member name for its language, falling back to the node's own
 * label. nameOf loads the node into the shared selection context, and the visits read its element,
 * node and file type. Java and Groovy ask NodeLocator, PHP and Kotlin cut the label text, and
 * Python and Scala add nothing.
 */
package com.obterio.armory.filetypes.tree;

import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Method;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.NodeLocator;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.tree.VpTreeNode;

import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtProperty;

public class ElementNameResolver extends LanguageDispatcher {

    SelectionState context = new SelectionState();
    String name;
    boolean found;

    static final ElementNameResolver INSTANCE = new ElementNameResolver();

    /**
     * A visit that matched but left name null, such as a PHP method whose label has no '(', still
     * gives node.toString().
     */
    public static String nameOf(VpTreeNode node){
        INSTANCE.name = null;
        INSTANCE.found = false;
        INSTANCE.context.setNode(node);
        INSTANCE.visitEnabled();
        return INSTANCE.name == null ?
                node.toString() : INSTANCE.name;
    }

    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
        if (found) return;
        if (!isJavaLike(context.fileType)) return;
        boolean[] handled = new boolean[1];
        // handled[0] reports whether the node was handled. Only then is the returned name taken, even if
        // it is null.
        String name = NodeLocator.stripTypeOrValue(context.element, context.node, handled);
        if (handled[0]){
            found = true;
            this.name = name;
        }
    }

    @Override
    public void visitGroovy() {
        if (found) return;
        if (!isGroovyFile(context.fileType)) return;
        boolean[] handled = new boolean[1];
        String name = NodeLocator.stripTypeOrValue(context.element, context.node, handled);
        if (handled[0]){
            found = true;
            this.name = name;
        }
    }

    @Override
    public void visitPhp() {
        if (found) return;
        if (!isPhpFile(context.fileType)) return;
        // A method label is cut before its first '(', so "save(array $data)" gives "save". found
        // is set even when there is no '(', which stops any later visit and leaves the fallback
        // label.
        if (context.element instanceof Method){
            found = true;
            String text = context.node.toString();
            int idx = text.indexOf('(');
            if (idx > 0){
                name = text.substring(0,idx).trim();
                return;
            }
        }

        // A field label is cut before its first ':'. This branch does not set found, and an index
        // of 0 or -1 leaves name unset.
        if (context.element instanceof Field){
            String text = context.node.toString();
            int idx = text.indexOf(':');
            if (idx > 0){
                name = text.substring(0,idx).trim();
                return;
            }
        }
    }

    @Override
    public void visitPython() {
    }

    @Override
    public void visitScala() {
    }

    @Override
    public void visitKotlin() {
        if (found) return;
        if (!isKotlinFile(context.fileType)) return;
        // Uses the same cuts as PHP: "load(id: Int): User" gives "load", and a property label
        // "count: Int" gives "count".
        if (context.element instanceof KtFunction){
            found = true;
            String text = context.node.toString();
            int idx = text.indexOf('(');
            if (idx > 0){
                name = text.substring(0,idx).trim();
                return;
            }
        }

        if (context.element instanceof KtProperty){
            String text = context.node.toString();
            int idx = text.indexOf(':');
            if (idx > 0){
                name = text.substring(0,idx).trim();
                return;
            }
        }
    }

}
