/*
 * Shortens tree node labels according to the display options in VPConfig. format stores the labels
 * array and the node in a shared instance and runs visitEnabledReversed, so Kotlin's hook runs
 * last. Each hook guards on its own file type and edits labels in place, and none stops the
 * others. Java and Groovy delegate to NodeLocator.trimDisplay. PHP, Python and Kotlin strip types,
 * argument lists or both from labels[1]. The Scala hook does nothing.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.NodeLocator;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.TreeNodeUtil;

import org.jetbrains.kotlin.psi.KtConstructor;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtProperty;

public class NodeTextFormatter extends LanguageDispatcher {

  /**
   * The caller's array is changed in place. The PHP, Python and Kotlin hooks read and write
   * labels[1], so it needs at least two entries.
   */
  public static void format(VpTreeNode node, String[] labels) {
    INSTANCE.labels = labels;
    INSTANCE.context.setNode(node);
    INSTANCE.visitEnabledReversed();
  }

  static final NodeTextFormatter INSTANCE;

  static {
    INSTANCE = new NodeTextFormatter();
  }

  SelectionState context;

  String[] labels;

  public NodeTextFormatter() {
    context = new SelectionState();
  }

  @Override
  public void visitDefault() {}  // Nothing

  @Override
  public void visitJava() {
    if (!isJavaLike(context.fileType)) return;
    NodeLocator.trimDisplay(context.node, labels, VPConfig.getInstance());
  }

  @Override
  public void visitGroovy() {
    if (!isGroovyFile(context.fileType)) return;
    NodeLocator.trimDisplay(context.node, labels, VPConfig.getInstance());
  }

  @Override
  public void visitPhp() {
    if (!isPhpFile(context.fileType)) return;

    VPConfig config = VPConfig.getInstance();

    Object userObject = context.node.getUserObject();
    // Only PHP element nodes are trimmed, and anything else keeps its label unchanged.
    if (!(userObject instanceof com.jetbrains.php.projectView.PhpElementNode)) return;

    com.jetbrains.php.projectView.PhpElementNode phpNode = (com.jetbrains.php.projectView.PhpElementNode)userObject;
    com.jetbrains.php.lang.psi.elements.PhpNamedElement element = phpNode.getValue();

    if (element instanceof com.jetbrains.php.lang.psi.elements.Field) {
      if (!config.TREENODE_SHOW_FIELD_TYPE) {
        // Keeps the text before the first colon, so "count:int" becomes "count". A colon at
        // position 0 is left alone.
        int colon = labels[1].indexOf(':');
        if (colon > 0) labels[1] = labels[1].substring(0, colon);
      }
      return;
    }

    if (element instanceof com.jetbrains.php.lang.psi.elements.Method) {
      if (!config.TREENODE_SHOW_METHOD_TYPE) {
        // The return type follows the last colon, so "run(a:int):void" becomes "run(a:int)" and
        // the argument colon survives; with no return type, "run(a:int)" stays whole.
        int colon = labels[1].lastIndexOf(':');
        if (colon > 0 && colon > labels[1].indexOf(')')) labels[1] = labels[1].substring(0, colon);
      }

      // Runs after the return type is stripped. With parentheses kept, "run(a:int)" becomes
      // "run()", and without them it becomes "run". A label whose '(' is at position 0 or after
      // the ')' is left unchanged.
      if (!config.TREENODE_SHOW_METHOD_ARGS) {
        int open = labels[1].indexOf('(');
        int close = labels[1].indexOf(')');
        if (open > 0 && open < close) {
          if (!config.TREENODE_SHOW_METHOD_PARZS) {
            labels[1] = labels[1].substring(0, open);
          }
          else {
            labels[1] = labels[1].substring(0, (open + 1)) + labels[1].substring(close);
          }
        }
      }
      return;
    }
  }

  @Override
  public void visitPython() {
    if (!isPythonFile(context.fileType)) return;

    // Only PyFunction labels change, and only their argument lists.
    PsiElement element = TreeNodeUtil.getNodePsiElement(context.node);

    if (element instanceof PyFunction) {
      VPConfig config = VPConfig.getInstance();
      if (!config.TREENODE_SHOW_METHOD_ARGS) {
        int open = labels[1].indexOf('(');
        int close = labels[1].indexOf(')');
        if (open > 0 && open < close) {
          if (!config.TREENODE_SHOW_METHOD_PARZS) {
            labels[1] = labels[1].substring(0, open);
          }
          else {
            labels[1] = labels[1].substring(0, (open + 1)) + labels[1].substring(close);
          }
        }
      }
      return;
    }
  }

  @Override
  public void visitScala() {
  }

  @Override
  public void visitKotlin() {
    if (!isKotlinFile(context.fileType)) return;

    PsiElement element = TreeNodeUtil.getNodePsiElement(context.node);
    VPConfig config = VPConfig.getInstance();

    // Function labels get the same argument trimming as PHP and Python.
    if (element instanceof KtFunction) {
      if (!config.TREENODE_SHOW_METHOD_ARGS) {
        int open = labels[1].indexOf('(');
        int close = labels[1].indexOf(')');
        if (open > 0 && open < close) {
          if (!config.TREENODE_SHOW_METHOD_PARZS) {
            labels[1] = labels[1].substring(0, open);
          }
          else {
            labels[1] = labels[1].substring(0, (open + 1)) + labels[1].substring(close);
          }
        }
      }

      if (element instanceof KtConstructor) {
        // Replaces the first occurrence of the class name, which replaceFirst treats as a regular
        // expression. For example, "Point()" becomes "constructor()".
        String clsName = ((KtConstructor)element).getContainingClassOrObject().getName();
        if (clsName != null) {
          labels[1] = labels[1].replaceFirst(clsName, "constructor");
        }
      }

      return;
    }

    // Kotlin properties drop their type after the first colon, just as PHP fields do.
    if (element instanceof KtProperty) {
      if (!config.TREENODE_SHOW_FIELD_TYPE) {
        int colon = labels[1].indexOf(':');
        if (colon > 0) labels[1] = labels[1].substring(0, colon);
      }
      return;
    }
  }
}
