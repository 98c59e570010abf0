/*
 * Produces two labels for a tree node, its own name and the name of its non-group parent, starting
 * from their toString text. describe fills the shared NodeLabelState and runs visitEnabled.
 * visitJava trims field and method labels and replaces a class parent's label with its dotted
 * nesting path. Flags mark each label as final so no later visit redoes it. Groovy reuses the Java
 * logic, and other languages keep the raw text.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.ide.projectView.impl.nodes.ClassTreeNode;
import com.intellij.ide.projectView.impl.nodes.PsiFieldNode;
import com.intellij.ide.projectView.impl.nodes.PsiMethodNode;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiClass;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.tree.VpTreeNode;

public class NodeNameExtractor extends LanguageDispatcher {

    NodeLabelState state = new NodeLabelState();

    static final NodeNameExtractor INSTANCE = new NodeNameExtractor();


    /**
     * The returned array is the state's own texts array, so the next call overwrites it. A node
     * without a parent gets an empty second label.
     */
    public static String[] describe(VpTreeNode node){
        INSTANCE.state.setNode(node);
        INSTANCE.state.parent = node.getParentSkippingGroup();
        INSTANCE.state.flags[0] = false;
        INSTANCE.state.flags[1] = false;
        INSTANCE.state.texts[0] = node.toString();
        if (INSTANCE.state.parent != null){
            INSTANCE.state.texts[1] = INSTANCE.state.parent.toString();
        } else {
            INSTANCE.state.texts[1] = "";
        }
        INSTANCE.visitEnabled();
        return INSTANCE.state.texts;
    }

    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
        if (state.flags[0] && state.flags[1]) return;
        if (!isJavaLike(state.fileType)) return;
        if (!state.flags[0]){
            Object userObject = state.node.getUserObject();
            // Field labels are cut at the first '=' and then at the first ':', so "count: int = 0"
            // becomes "count".
            if (userObject instanceof PsiFieldNode){
                int idx = state.texts[0].indexOf('=');
                if (idx > 0){
                    state.texts[0] = state.texts[0].substring(0,idx);
                }
                idx = state.texts[0].indexOf(':');
                if (idx > 0){
                    state.texts[0] = state.texts[0].substring(0,idx);
                }
                state.flags[0] = true;
            } else if (userObject instanceof PsiMethodNode){
                // Method labels are cut at the last ':', so "run(): void" becomes "run()".
                int idx = state.texts[0].lastIndexOf(':');
                if (idx > 0){
                    state.texts[0] = state.texts[0].substring(0,idx);
                }
                state.flags[0] = true;
            }
        }

        if (!state.flags[1] && state.parent != null)
        {
            Object userObject = state.parent.getUserObject();
            if (userObject instanceof ClassTreeNode){
                PsiClass cls = ((ClassTreeNode)userObject).getValue();
                if (cls != null){
                    StringBuilder builder = new StringBuilder();
                    // Prepends each containing class's name, so Inner inside Outer gives
                    // "Outer.Inner".
                    while (true){
                        if (builder.length() > 0){
                            builder.insert(0,'.');
                        }
                        builder.insert(0, cls.getName());
                        cls = cls.getContainingClass();
                        if (cls == null) break;
                    }
                    state.texts[1] = builder.toString();
                    state.flags[1] = true;
                }
            }
        }

    }

    @Override
    public void visitGroovy() {
        if (!isGroovyFile(state.fileType)) return;
        FileType originalType = state.fileType;
        // visitJava runs with the file type set to Java's for the call, and the original type is
        // restored afterwards.
        state.fileType = JavaFileType.INSTANCE;
        visitJava();
        state.fileType = originalType;
    }

    @Override
    public void visitPhp() {
    }

    @Override
    public void visitPython() {
    }
    @Override
    public void visitScala() {
    }
    @Override
    public void visitKotlin() {
    }

}
