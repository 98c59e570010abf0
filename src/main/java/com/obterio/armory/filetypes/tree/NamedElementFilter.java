package com.obterio.armory.filetypes.tree;

import com.intellij.psi.PsiElement;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.SelectionState;

/**
 * Accepts a named element when its file belongs to an enabled language, so its name identifier
 * offset may be used to find its tree node. Files of other types are not accepted.
 */
public class NamedElementFilter extends LanguageDispatcher {

  public static boolean accepts(PsiElement element) {
    instance.accepted = false;
    instance.helper.setElement(element);
    instance.visitEnabled();
    return instance.accepted;
  }

  static final NamedElementFilter instance = new NamedElementFilter();
  SelectionState helper = new SelectionState();
  boolean accepted;

  @Override
  public void visitDefault() {
  }

  @Override
  public void visitJava() {
    if (isJavaLike(helper.fileType)) accepted = true;
  }

  @Override
  public void visitGroovy() {
    if (isGroovyFile(helper.fileType)) accepted = true;
  }

  @Override
  public void visitPhp() {
    if (isPhpFile(helper.fileType)) accepted = true;
  }

  @Override
  public void visitPython() {
    if (isPythonFile(helper.fileType)) accepted = true;
  }

  @Override
  public void visitScala() {
    if (isScalaFile(helper.fileType)) accepted = true;
  }

  @Override
  public void visitKotlin() {
    if (isKotlinFile(helper.fileType)) accepted = true;
  }
}
