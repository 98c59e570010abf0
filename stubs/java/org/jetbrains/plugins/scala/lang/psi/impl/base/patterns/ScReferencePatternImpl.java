// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.impl.base.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.plugins.scala.lang.psi.api.base.patterns.ScReferencePattern;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScPatternDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScVariable;
import org.jetbrains.plugins.scala.lang.psi.impl.ScalaPsiImpl;
import org.jetbrains.plugins.scala.lang.psi.types.ScType;

import scala.Option;

/** A name bound by a val or var pattern; build it under the definition's ScPatternListImpl. */
public class ScReferencePatternImpl extends ScalaPsiImpl.Element implements ScReferencePattern {
    public ScType type;

    public ScReferencePatternImpl(PsiElement parent, String name, int start, int end) {
        super(parent, name, start, end);
    }

    @Override
    public Option<ScType> getType(Object context) {
        return Option.apply(type);
    }

    /** The enclosing var; empty for a val. */
    public Option<ScVariable> getEnclosingVariable() {
        return Option.apply(PsiTreeUtil.getParentOfType(this, ScVariable.class));
    }

    public boolean isVal() {
        return PsiTreeUtil.getParentOfType(this, ScPatternDefinition.class) != null;
    }
}
