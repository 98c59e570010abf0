// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;

import java.util.StringJoiner;

/** A method, shown as "name(Type, Type): ReturnType". */
public class PsiMethodNode extends MemberNode<PsiMethod> {
    public PsiMethodNode(Project project, PsiMethod value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @Override
    protected void update(PresentationData data) {
        StringJoiner params = new StringJoiner(", ", getValue().getName() + "(", ")");
        for (PsiParameter parameter : getValue().getParameterList().getParameters()) params.add(parameter.getType().getPresentableText());
        data.setPresentableText(params + (getValue().getReturnType() == null ? "" : ": " + getValue().getReturnType().getPresentableText()));
        data.setIcon(getValue().getIcon(0));
    }
}
