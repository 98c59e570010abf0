/*
 * Holds what a finished command resolved to: the file, the element at the caret, its offset and
 * the editor.
 */
package com.obterio.armory.tree.declaration;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

class CommandItem {

  PsiFile file;
  PsiElement element;
  int offset;
  Editor editor;

  @Override
  public String toString() {
    return "CmdItem file="+file+" element="+element;
  }
}
