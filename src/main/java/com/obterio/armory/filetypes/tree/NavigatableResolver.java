/*
 * Turns a tree node or PSI element into a Navigatable when the element is a method or function. It
 * delegates to each language's support helper, or for PHP and Python builds an editor offset
 * itself. Both entry points reset the shared INSTANCE, load the element into the SelectionState,
 * record the controller and run visitEnabled. The first hook whose file type matches sets done, so
 * later hooks are skipped even when that hook produced no result. The caller gets null for
 * anything that is not a resolvable method or function.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.ide.util.PsiNavigationSupport;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.PhpSortSupport;
import com.obterio.armory.filetypes.PythonStructureSupport;
import com.obterio.armory.filetypes.SelectInNavigatable;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.KotlinSortSupport;
import com.obterio.armory.filetypes.ScalaStructureSupport;
import com.obterio.armory.preview.ArmoryProjectController;

public class NavigatableResolver extends LanguageDispatcher {

  /**
   * Returns null without visiting unless userObject is an AbstractTreeNode whose value is a
   * PsiElement.
   */
  public static Navigatable resolveNavigatable(ArmoryProjectController owner, Object userObject) {
    if (!(userObject instanceof AbstractTreeNode)) return null;
    AbstractTreeNode node = (AbstractTreeNode)userObject;
    Object value = node.getValue();
    if (!(value instanceof PsiElement)) return null;

    PsiElement element = (PsiElement)value;

    INSTANCE.done = false;
    INSTANCE.context.setElement(element);
    INSTANCE.owner = owner;
    // result is cleared because INSTANCE still holds the previous call's value.
    INSTANCE.result = null;
    INSTANCE.visitEnabled();

    return INSTANCE.result;
  }

  /**
   * Runs the same steps for a PSI element already at hand, with no tree-node unwrapping.
   */
  public static Navigatable resolveNavigatable(ArmoryProjectController owner, PsiElement element) {
    INSTANCE.done = false;
    INSTANCE.context.setElement(element);
    INSTANCE.owner = owner;
    INSTANCE.result = null;
    INSTANCE.visitEnabled();

    return INSTANCE.result;
  }

  static final NavigatableResolver INSTANCE;

  static {
    INSTANCE = new NavigatableResolver();
  }

  SelectionState context;

  ArmoryProjectController owner;

  Navigatable result;

  boolean done;

  public NavigatableResolver() {
    context = new SelectionState();
  }

  @Override
  public void visitDefault() {}  // Nothing

  @Override
  public void visitJava() {
    if (done) return;
    if (!isJavaLike(context.fileType)) return;
    // done is set as soon as the file type matches, before the method check. A non-method Java
    // element therefore ends the visit with a null result.
    done = true;

    if (!JavaSortSupport.elementMatcher.isMethod(context.element)) return;
    result = JavaSortSupport.elementMatcher.navigatableFor(owner, context.element);
  }

  @Override
  public void visitGroovy() {
    if (done) return;
    if (!isGroovyFile(context.fileType)) return;
    done = true;

    if (!GroovyNodeTypes.membersProvider.isMethod(context.element)) return;
    // Once the Groovy provider confirms a method, the Java matcher builds the navigatable.
    result = JavaSortSupport.elementMatcher.navigatableFor(owner, context.element);
  }

  @Override
  public void visitPhp() {
    if (done) return;
    if (!isPhpFile(context.fileType)) return;
    done = true;

    // The empty first branch lets methods and functions continue, and every other element returns
    // with result still null.
    if ((context.element instanceof com.jetbrains.php.lang.psi.elements.Method)
      || (context.element instanceof com.jetbrains.php.lang.psi.elements.Function)) {
    }
    else {
      return;
    }
    done = true;

    PsiFile file = context.element.getContainingFile();
    if (file == null) return;

    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null) return;

    String name = null;
    if (context.element instanceof com.jetbrains.php.lang.psi.elements.Method) {
      name = PhpSortSupport.methodKey((com.jetbrains.php.lang.psi.elements.Method)context.element);
    } else {
      name = PhpSortSupport.functionKey((com.jetbrains.php.lang.psi.elements.Function)context.element);
    }
    // A null key leaves result null.
    if (name == null) return;

    // The controller's index for this key is added to the element's text offset, with a missing
    // key counting as 0. For example, offset 120 with index 4 navigates to 124.
    Integer idx = owner.nameIndices.get(name);
    if (idx == null) idx = 0;

    int offset = context.element.getTextOffset();
    offset += idx;

    Navigatable nav = PsiNavigationSupport.getInstance().createNavigatable(owner.project, virtualFile, offset);

    // Wraps the platform navigatable so that the controller and the element travel with it.
    result = new SelectInNavigatable(owner, nav, context.element);
  }

  @Override
  public void visitPython() {
    if (done) return;
    if (!isPythonFile(context.fileType)) return;
    done = true;

    if (!(context.element instanceof com.jetbrains.python.psi.PyFunction)) return;
    done = true;

    PsiFile file = context.element.getContainingFile();
    if (file == null) return;

    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null) return;

    // Same offset scheme as PHP, keyed by PythonStructureSupport's function key.
    String name = PythonStructureSupport.buildFunctionKey((PyFunction)context.element);
    if (name == null) return;

    Integer idx = owner.nameIndices.get(name);
    if (idx == null) idx = 0;

    int offset = context.element.getTextOffset();
    offset += idx;

    Navigatable nav = PsiNavigationSupport.getInstance().createNavigatable(owner.project, virtualFile, offset);

    result = new SelectInNavigatable(owner, nav, context.element);
  }

  @Override
  public void visitScala() {
    if (done) return;
    if (!isScalaFile(context.fileType)) return;
    done = true;

    if (!ScalaStructureSupport.elementFilter.isMethod(context.element)) return;
    result = ScalaStructureSupport.elementFilter.navigatableFor(owner, context.element);
  }

  @Override
  public void visitKotlin() {
    if (done) return;
    if (!isKotlinFile(context.fileType)) return;
    done = true;

    if (!KotlinSortSupport.kotlinElementMatcher.isMethod(context.element)) return;
    result = KotlinSortSupport.kotlinElementMatcher.navigatableFor(owner, context.element);
  }
}
