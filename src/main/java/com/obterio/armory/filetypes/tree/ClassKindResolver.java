/*
 * Maps a tree node to a string label naming the kind of its main entry, such as files, a Java
 * class or a Python file, and returns null when nothing matches. resolveKind resets the result,
 * points the shared SelectionState helper at the node and runs visitEnabled. Each visit returns at
 * once once resolved is set, so the first visit that matches fixes the kind and the visits after
 * it do nothing. All state sits in one static instance that is reset on every call.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.python.psi.PyClass;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.tree.VpTreeNode;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.kotlin.psi.KtClassOrObject;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScClass;

public class ClassKindResolver extends LanguageDispatcher {
  /** Find a kind for the main class entry */
  public static @Nullable String resolveKind(VpTreeNode node) {
    // Both fields have to be reset, because otherwise the resolved flag from the previous node
    // would stop every visit.
    instance.resolved = false;
    instance.kind = null;
    instance.helper.setNode(node);
    instance.visitEnabled();
    return instance.kind;
  }

  static final ClassKindResolver instance = new ClassKindResolver();
  SelectionState helper = new SelectionState();
  String kind;
  boolean resolved;

  @Override
  public void visitDefault() {
    if (resolved) return;
    // A node with no user object gets no kind from this visit, and the visits after it may still
    // try.
    Object userObject = helper.node.getUserObject();
    if (userObject == null) return;

    // Any file-system item, whether file or directory, is labelled files regardless of its
    // language.
    if (helper.element instanceof PsiFileSystemItem) {
      kind = "files";
      resolved = true;
      return;
    }
  }

  @Override
  public void visitJava() {
    if (resolved) return;
    Object userObject = helper.node.getUserObject();
    if (userObject == null) return;

    // The form node is recognised by comparing its class name as a string, so this check needs no
    // compile-time dependency on that class.
    if (userObject.getClass().getName().equals("com.intellij.uiDesigner.projectView.FormNode")) {
      kind = "java_class";
      resolved = true;
      return;
    }
    else if (helper.element instanceof PsiClass && isJavaLike(helper.fileType)) {
      kind = "java_class";
      resolved = true;
      return;
    }
  }

  @Override
  public void visitGroovy() {
    if (resolved) return;
    // Groovy classes are PsiClass instances too, so the file-type test is what separates them from
    // Java.
    if (helper.element instanceof PsiClass && isGroovyFile(helper.fileType)) {
      kind = "groovy_class";
      resolved = true;
    }
  }

  @Override
  public void visitPhp() {
    if (resolved) return;
    if (helper.element instanceof PhpClass) {
      kind = "php_class";
      resolved = true;
    }
  }

  @Override
  public void visitPython() {
    if (resolved) return;
    if (helper.element instanceof PyClass) {
      kind = "python_class";
      resolved = true;
      return;
    }
    else if (helper.element instanceof PsiFile && isPythonFile(helper.fileType)) {
      kind = "python_file";
      resolved = true;
      return;
    }
  }

  @Override
  public void visitScala() {
    if (resolved) return;
    if (helper.element instanceof ScClass && isScalaFile(helper.fileType)) {
      kind = "scala_class";
      resolved = true;
      return;
    }
  }

  @Override
  public void visitKotlin() {
    if (resolved) return;
    if (helper.element instanceof KtClassOrObject && isKotlinFile(helper.fileType)) {
      kind = "kotlin_class";
      resolved = true;
    }
  }
}
