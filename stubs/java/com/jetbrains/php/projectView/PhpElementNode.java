// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.projectView;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Parameter;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpNamedElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringJoiner;

import org.jetbrains.annotations.NotNull;

/** A PHP class (its methods and fields as children), function or method ("name(type $p):type"), field ("$name") or constant. */
public class PhpElementNode extends ProjectViewNode<PhpNamedElement> {
    public PhpElementNode(Project project, PhpNamedElement value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        ArrayList<PhpElementNode> nodes = new ArrayList<>();
        if (getValue() instanceof PhpClass) {
            for (PsiElement child : getValue().getChildren()) {
                if (child instanceof Function || child instanceof Field) nodes.add(new PhpElementNode(getProject(), (PhpNamedElement) child, getSettings()));
            }
        }
        return nodes;
    }

    @Override
    public boolean isAlwaysLeaf() {
        return !(getValue() instanceof PhpClass);
    }

    @Override
    protected void update(PresentationData data) {
        String text = getValue() instanceof Field && !((Field) getValue()).isConstant() ? "$" + getValue().getName() : getValue().getName();
        if (getValue() instanceof Function) {
            Function function = (Function) getValue();
            StringJoiner params = new StringJoiner(", ", text + "(", ")");
            for (Parameter p : function.getParameters()) params.add((p.getDeclaredType().toString() + " $" + p.getName()).trim());
            text = params + (function.getType().toString().isEmpty() ? "" : ":" + function.getType());
        }
        data.setPresentableText(text);
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        return false;
    }
}
