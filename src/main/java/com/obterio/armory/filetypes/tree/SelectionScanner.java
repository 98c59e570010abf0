/*
 * Reports whether any selected tree node wraps a PSI element whose language support is switched
 * off. scan walks the selected values and skips any that are not AbstractTreeNode instances or
 * whose value is not a PsiElement. For each element it resets the shared instance and runs
 * visitAvailable, where the other dispatchers here use visitEnabled. Each visit claims the element
 * when the file type is its own and sets found if its language is disabled. The method returns
 * true at the first such element, and false for an empty selection or when none is found.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.psi.PsiElement;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.preview.ArmoryProjectController;

public class SelectionScanner extends LanguageDispatcher {
  /** Check whether any selected element belongs to a disabled language */
  public static boolean scan(ArmoryProjectController context, Object[] selectedValues) {
    for (Object selected : selectedValues) {
      if (selected instanceof AbstractTreeNode) {
        Object value = ((AbstractTreeNode<?>)selected).getValue();
        if (value instanceof PsiElement) {
          PsiElement element = (PsiElement)value;
          // prepare the scanner
          instance.checked = false;
          instance.helper.setElement(element);
          instance.context = context;
          instance.found = false;

          // scan for disabled element
          instance.visitAvailable();
          // Scanning stops at the first element in a disabled language, and the rest of the
          // selection is not examined.
          if (instance.found) {
            return true;
          }
        }
      }
    }
    return false;
  }

  static final SelectionScanner instance = new SelectionScanner();
  SelectionState helper = new SelectionState();
  ArmoryProjectController context;
  boolean found;
  boolean checked;

  @Override
  public void visitDefault() {
    // no check necessary
  }

  @Override
  public void visitJava() {
    if (checked) return;
    if (!isJavaLike(helper.fileType)) return;
    // Checked is set before the enabled test, so a matching language claims the element even when
    // it is enabled, and the visits after it return at once.
    checked = true;

    // mark the element if the feature is disabled
    if (isJavaEnabled()) return;
    found = true;
  }

  @Override
  public void visitGroovy() {
    if (checked) return;
    if (!isGroovyFile(helper.fileType)) return;
    checked = true;
    if (isGroovyEnabled()) return;
    found = true;
  }

  @Override
  public void visitPhp() {
    if (checked) return;
    if (!isPhpFile(helper.fileType)) return;
    checked = true;
    if (isPhpEnabled()) return;
    found = true;
  }

  @Override
  public void visitPython() {
    if (checked) return;
    if (!isPythonFile(helper.fileType)) return;
    checked = true;
    if (isPythonEnabled()) return;
    found = true;
  }

  @Override
  public void visitScala() {
    if (checked) return;
    if (!isScalaFile(helper.fileType)) return;
    checked = true;
    if (isScalaEnabled()) return;
    found = true;
  }

  @Override
  public void visitKotlin() {
    if (checked) return;
    if (!isKotlinFile(helper.fileType)) return;
    checked = true;
    if (isKotlinEnabled()) return;
    found = true;
  }
}
