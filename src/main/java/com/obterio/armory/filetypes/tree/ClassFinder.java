/*
 * Reports whether a tree node's element is a class-like element in a licensed language. That means
 * a PsiClass in a Java source or Groovy file, a PHP class, a Python class or Python file, a Scala
 * class, or a Kotlin class or object. matches reuses one static instance: it clears found and
 * done, loads the node into the SelectionState, and runs visitEnabled. The first hook that
 * recognises the element sets both flags. Calls must not overlap, since they all share this one
 * instance's state.
 */
package com.obterio.armory.filetypes.tree;

import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.tree.VpTreeNode;

public class ClassFinder extends LanguageDispatcher {

  /**
   * Both flags are cleared on every call because INSTANCE keeps them from the previous run.
   */
  public static boolean matches(VpTreeNode node) {
    INSTANCE.found = false;
    INSTANCE.done = false;
    INSTANCE.context.setNode(node);
    INSTANCE.visitEnabled();
    return INSTANCE.found;
  }

  static final ClassFinder INSTANCE;

  static {
    INSTANCE = new ClassFinder();
  }

  SelectionState context;

  boolean found;

  boolean done;

  public ClassFinder() {
    context = new SelectionState();
  }

  @Override
  public void visitDefault() {}  // Nothing

  @Override
  public void visitJava() {
    if (done) return;
    // Java and Groovy both require a PsiClass, so the file-type check decides which of the two
    // hooks claims it.
    if (!(context.element instanceof com.intellij.psi.PsiClass)) return;
    if (!isJavaSource(context.fileType)) return;
    done = true;
    found = true;
  }

  @Override
  public void visitGroovy() {
    if (done) return;
    if (!(context.element instanceof com.intellij.psi.PsiClass)) return;
    if (!isGroovyFile(context.fileType)) return;
    done = true;
    found = true;
  }

  @Override
  public void visitPhp() {
    if (done) return;
    if (!(context.element instanceof com.jetbrains.php.lang.psi.elements.PhpClass)) return;
    done = true;
    found = true;
  }

  @Override
  public void visitPython() {
    if (done) return;
    if (context.element instanceof com.jetbrains.python.psi.PyClass) {
      done = true;
      found = true;
      return;
    }
    // A Python file element also counts as found, not only a PyClass.
    if (context.element instanceof com.intellij.psi.PsiFile) {
      if (isPythonFile(context.fileType)) {
        done = true;
        found = true;
        return;
      }
    }
  }

  @Override
  public void visitScala() {
    // The Scala and Kotlin hooks do not read done, but they only ever set the flags to true, so
    // running after an earlier match leaves the result unchanged.
    if (!(context.element instanceof org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScClass)) return;
    if (!isScalaFile(context.fileType)) return;
    done = true;
    found = true;
  }

  @Override
  public void visitKotlin() {
    if (!(context.element instanceof org.jetbrains.kotlin.psi.KtClassOrObject)) return;
    if (!isKotlinFile(context.fileType)) return;
    done = true;
    found = true;
  }
}
