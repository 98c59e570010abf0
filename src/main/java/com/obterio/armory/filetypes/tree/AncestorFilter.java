/*
 * Removes member nodes inherited from other classes from the child list of a PHP class node in the
 * project tree. The static filterAncestors loads its arguments into one shared instance, runs the
 * inherited visitEnabled dispatch and reports whether any node was removed. Only visitPhp has a
 * body; every other language visit leaves the list as it is. Because all state lives in that
 * single instance, each call overwrites the fields that the previous call set.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.jetbrains.php.lang.psi.elements.Field;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpClassMember;
import com.jetbrains.php.lang.psi.elements.PhpNamedElement;
import com.jetbrains.php.projectView.PhpElementNode;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.filetypes.LanguageDispatcher;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Filter for ancestor members.
 */
public class AncestorFilter extends LanguageDispatcher {
  /** If needed remove the filtered values */
  public static boolean filterAncestors(@NotNull AbstractTreeNode<?> parent,
                                        @NotNull Collection<AbstractTreeNode> original,
                                        @NotNull ArrayList<AbstractTreeNode> result) {
    // Cleared first so that a removal from an earlier call is not reported again for this call.
    instance.changed = false;
    instance.parentNode = parent;
    instance.originalNodes = original;
    instance.resultNodes = result;
    instance.visitEnabled();
    return instance.changed;
  }

  static final AncestorFilter instance = new AncestorFilter();
  AbstractTreeNode parentNode;
  Collection<AbstractTreeNode> originalNodes;
  ArrayList<AbstractTreeNode> resultNodes;
  boolean changed;

  @Override
  public void visitDefault() {
  }

  @Override
  public void visitJava() {
  }

  @Override
  public void visitGroovy() {
  }

  @Override
  public void visitPhp() {
    // The filter applies only when the parent node wraps a PHP class; any other parent leaves the
    // result list untouched.
    if (!(parentNode instanceof PhpElementNode)) return;
    PhpElementNode node = (PhpElementNode)parentNode;
    PhpNamedElement parentElement = node.getValue();
    if (!(parentElement instanceof PhpClass)) return;
    // The two show-ancestor flags in the config decide which member kinds are kept no matter which
    // class declares them.
    VPConfig config = VPConfig.getInstance();
    boolean shouldRemove = false;

    // check each result item in reverse order
    for (int i = resultNodes.size() - 1; i >= 0; i--) {
      // The loop walks backwards so that remove(i) shifts only entries already visited. For
      // example, with three nodes, removing index 2 leaves indices 0 and 1 where they were.
      AbstractTreeNode child = resultNodes.get(i);
      if (!(child instanceof PhpElementNode)) continue; // only PHP element nodes
      PhpNamedElement element = ((PhpElementNode)child).getValue();
      // check for a show ancestor option
      if (element instanceof Method && config.PHP_SHOW_ANCESTOR_METHODS) continue;
      if (element instanceof Field && config.PHP_SHOW_ANCESTOR_FIELDS) continue;

      // A member whose containing class is null is kept. A member is removed only when its
      // declaring class differs from the parent class.
      PhpClass memberClass = ((PhpClassMember)element).getContainingClass();
      // handle mismatch
      if (memberClass != null && !parentElement.equals(memberClass)) {
        // remove node
        resultNodes.remove(i);

        if (!shouldRemove) {
          shouldRemove = true;
        }
      }
    }


    // The shared flag is only ever set here and never cleared, so a call that removes nothing
    // returns the false set at entry.
    if (shouldRemove) {
      changed = true;
    }
  }

  @Override
  public void visitPython() {
  }

  @Override
  public void visitScala() {
  }

  @Override
  public void visitKotlin() {
  }
}
