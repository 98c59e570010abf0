// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiField;

/** A field, shown as "name: Type". */
public class PsiFieldNode extends MemberNode<PsiField> {
    public PsiFieldNode(Project project, PsiField value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText(getValue().getName() + ": " + getValue().getType().getPresentableText());
        data.setIcon(getValue().getIcon(0));
    }
}
