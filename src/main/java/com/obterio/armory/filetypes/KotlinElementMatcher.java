/*
 * Classifies Kotlin PSI elements as methods, classes or fields for node lookup. It also builds a
 * path-style key for an element. Init blocks count as methods.
 */
package com.obterio.armory.filetypes;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.kotlin.psi.KtClassInitializer;
import org.jetbrains.kotlin.psi.KtClassOrObject;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtProperty;

final class KotlinElementMatcher extends NodeLocator {

  @Override
  public boolean isMethod(PsiElement element) {
    return element instanceof KtFunction || element instanceof KtClassInitializer;
  }

  @Override
  public boolean isClass(PsiElement element) {
    return element instanceof KtClassOrObject;
  }

  @Override
  public boolean isField(PsiElement element) {
    return element instanceof KtProperty;
  }

  /**
   * Walks parent links up to the containing file, prepending one segment per level, then prepends
   * the file path. An element named run whose parent is the file /src/A.kt gives "|", then "run|",
   * then "/src/A.kt|run|". The key ends with a trailing bar.
   */
  @Override
  public @Nullable String keyOf(PsiElement element) {

    StringBuilder result = new StringBuilder();


    // Builds "filePath|outer|...|name" by walking up to the containing file.
    PsiElement current = element;
    do {
      result.insert(0, '|');


      if (current instanceof PsiNamedElement) {
        // An unnamed result inserts the text "null". Unnamed intermediate nodes use their toString
        // text instead of a name.
        result.insert(0, ((PsiNamedElement) current).getName());
      }
      else {
        result.insert(0, current.toString());
      }


      current = current.getParent();

      // An element that is not under a file has no key.
      if (current == null) {
        return null;
      }

      if (current instanceof PsiFile) {
        break;
      }


    }
    while (true);


    PsiFile file = (PsiFile) current;
    VirtualFile virtualFile = file.getVirtualFile();

    // A file without a virtual file, such as one held only in memory, has no path and so no key.
    if (virtualFile == null) {
      return null;
    }

    result.insert(0, '|');
    result.insert(0, virtualFile.getPath());

    return result.toString();
  }
}
