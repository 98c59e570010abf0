/*
 * Adapts NodeLocator's ancestor walk to Scala PSI types. Function definitions count as methods,
 * reference patterns count as fields, and classes, traits and objects count as classes.
 * isAnonymous is always false, so recordOffset and findAnchor never give up because of an
 * anonymous class in Scala code.
 */
package com.obterio.armory.filetypes;

import com.intellij.psi.PsiElement;

import org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScClass;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScObject;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTrait;
import org.jetbrains.plugins.scala.lang.psi.impl.base.patterns.ScReferencePatternImpl;

final class ScalaElementFilter extends NodeLocator {

	@Override
	public boolean isMethod(PsiElement element) {
		return element instanceof ScFunctionDefinition;
	}

	@Override
	public boolean isField(PsiElement element) {
		return element instanceof ScReferencePatternImpl;
	}

	@Override
	public boolean isClass(PsiElement element) {
		return element instanceof ScClass ||
			   element instanceof ScTrait ||
			   element instanceof ScObject;
	}

	@Override
	public boolean isAnonymous(PsiElement element) {
		return false;
	}
}
