/*
 * Finds the nearest enclosing element that the project tree can show as a parent. A file maps to
 * its directory and a directory maps to its parent directory without any dispatch. Any other
 * element sets up the shared instance and runs visitEnabled. Each language visit sets parent only
 * while it is still null and only for its own file type. When no visit sets a parent, the
 * containing file is used, and an element with no containing file yields null. The Java, Groovy
 * and Scala visits share resolveJavaLikeParent, while Kotlin and the default visit set nothing, so
 * their elements fall back to the file.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.LanguageDispatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParentResolver extends LanguageDispatcher {
  /** Find the nearest existing parent element */
  public static @Nullable PsiElement findParent(@NotNull PsiElement el) {
    // handle the easy cases
    if (el instanceof PsiFile) {
      return ((PsiFile)el).getContainingDirectory();
    }
    if (el instanceof PsiDirectory) {
      return ((PsiDirectory)el).getParentDirectory();
    }

    // initialize helper
    instance.parent = null;
    instance.element = el;
    // An element outside any file has nowhere to fall back to, so the method returns null before
    // any dispatch.
    instance.file = el.getContainingFile();
    if (instance.file == null) {
      return null; // has no file
    }
    instance.fileType = instance.file.getFileType();

    // use helper to locate the parent
    instance.visitEnabled();
    // This also covers a visit that matched but got a null containing class, for example a
    // top-level Python function, which then resolves to its file.
    if (instance.parent == null) {
      instance.parent = instance.file;
    }
    return instance.parent;
  }

  static final ParentResolver instance = new ParentResolver();
  PsiElement parent;
  PsiElement element;
  PsiFile file;
  FileType fileType;

  @Override
  public void visitDefault() {
  }

  @Override
  public void visitJava() {
    if (parent != null) return;
    if (!isJavaLike(fileType)) return;
    resolveJavaLikeParent();
  }

  @Override
  public void visitGroovy() {
    if (parent != null) return;
    if (!isGroovyFile(fileType)) return;
    resolveJavaLikeParent();
  }

  @Override
  public void visitPhp() {
    if (parent != null) return;
    if (!isPhpFile(fileType)) return;

    if (element instanceof PhpClass) {
      // A PHP class skips the file and goes straight to the directory that holds it.
      parent = file.getContainingDirectory();
    }
    else if (element instanceof Method) {
      parent = ((Method)element).getContainingClass();
    }
    else if (element instanceof Field) {
      parent = ((Field)element).getContainingClass();
    }
  }

  @Override
  public void visitPython() {
    if (parent != null) return;
    if (!isPythonFile(fileType)) return;

    if (element instanceof PyFunction) {
      parent = ((PyFunction)element).getContainingClass();
    }
  }

  @Override
  public void visitScala() {
    if (parent != null) return;
    if (!isScalaFile(fileType)) return;
    resolveJavaLikeParent();
  }

  private void resolveJavaLikeParent() {
    if (element instanceof PsiClass) {
      // A nested class resolves to its outer class, and a top-level class falls through to the
      // file's directory.
      PsiClass containingClass = ((PsiClass)element).getContainingClass();
      if (containingClass != null) {
        parent = containingClass;
        return;
      }

      // fallback to the containing directory
      parent = file.getContainingDirectory();
    }
    else if (element instanceof PsiMethod) {
      // A method or field whose containing class is null leaves parent null, so the file fallback
      // applies.
      parent = ((PsiMethod)element).getContainingClass();
    }
    else if (element instanceof PsiField) {
      parent = ((PsiField)element).getContainingClass();
    }
  }

  @Override
  public void visitKotlin() { }
}
