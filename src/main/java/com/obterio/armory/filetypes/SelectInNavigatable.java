/*
 * Wraps a Navigatable to add two behaviours to navigation. A binary file node opens through its
 * file descriptor while a temporary select-in target is registered; any other node navigates
 * through the delegate. Afterwards the selected text editor's secluder is reset. If the element is
 * a function in a supported language, that element is then secluded.
 */
package com.obterio.armory.filetypes;

import com.intellij.ide.SelectInManager;
import com.intellij.ide.projectView.impl.nodes.PsiFileNode;
import com.intellij.ide.util.PsiNavigationSupport;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiBinaryFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.jetbrains.php.lang.documentation.phpdoc.psi.PhpDocMethod;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.etc.secluding.SecludeManager;
import com.obterio.armory.preview.ArmoryProjectController;

import org.jetbrains.kotlin.psi.KtClassInitializer;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.plugins.groovy.lang.psi.api.statements.typedef.members.GrMethod;
import org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition;

public class SelectInNavigatable implements Navigatable {
  /**
   * Its project field is the platform project used to look up the managers.
   */
  private ArmoryProjectController project;

  /**
   * The wrapped target that handles navigation when the binary-file path does not apply, and
   * answers both can-navigate queries.
   */
  private Navigatable delegate;
  /**
   * May be null, in which case navigation only resets the secluder.
   */
  private PsiElement element;

  public SelectInNavigatable(ArmoryProjectController project, Navigatable delegate, PsiElement element) {
    this.project = project;
    this.delegate = delegate;
    this.element = element;
  }

  @Override
  public void navigate(boolean requestFocus) {
    boolean consumed = false;

    if (delegate instanceof PsiFileNode) {
      PsiFileNode fileNode = (PsiFileNode) delegate;

      PsiFile psiFile = fileNode.getValue();

      // The special path applies only to binary files whose descriptor is an OpenFileDescriptor.
      if (psiFile instanceof PsiBinaryFile) {
        Navigatable descriptor = PsiNavigationSupport.getInstance().getDescriptor(psiFile);

        if (descriptor != null && descriptor instanceof OpenFileDescriptor) {
          OpenFileDescriptor openFileDescriptor = (OpenFileDescriptor) descriptor;

          SelectInTargetAdapter target = new SelectInTargetAdapter(this);

          SelectInManager selectIn = SelectInManager.getInstance(project.project);

          // The target is registered only around the navigate call and removed right after it.
          selectIn.addTarget(target);

          // This path always requests focus, whatever requestFocus was passed.
          openFileDescriptor.navigate(true);

          selectIn.removeTarget(target);

          consumed = true;

        }
      }

    }

    // The delegate handles everything the binary-file path did not consume.
    if (!consumed) {
      delegate.navigate(requestFocus);
    }

    // This is whichever text editor is selected after navigation, not necessarily the element's
    // file.
    Editor editor = FileEditorManager.getInstance(project.project).getSelectedTextEditor();
    if (editor != null) {
      // The reset runs before the null check, so an earlier seclusion is cleared even with no
      // element.
      SecludeManager.getInstance().getSecluder(editor).reset();

      if (element == null) {
        return;
      }

      boolean functionCandidate = false;

      // Language IDs are compared case-sensitively, and the Kotlin ID is lowercase.
      String languageId = element.getLanguage().getID();

      if ("JAVA".equals(languageId)) {

        if (element instanceof PsiMethod) {
          PsiMethod javaMethod = (PsiMethod) element;

          // Abstract and interface methods without a body are not secluded.
          functionCandidate = javaMethod.getBody() != null;
        }

      }
      else if ("PHP".equals(languageId)) {

        functionCandidate = element instanceof Method || element instanceof Function;

        // This is tested after the Method and Function check so that doc-comment methods are
        // excluded.
        if (element instanceof PhpDocMethod) {
          functionCandidate = false;
        }

      }
      else if ("Python".equals(languageId)) {

        functionCandidate = element instanceof PyFunction;

      }
      else if ("Groovy".equals(languageId)) {

        functionCandidate = element instanceof GrMethod;

      }
      else if ("Scala".equals(languageId)) {

        functionCandidate = element instanceof ScFunctionDefinition;

      }
      else if ("kotlin".equals(languageId)) {

        functionCandidate = element instanceof KtFunction || element instanceof KtClassInitializer;

      }

      if (functionCandidate) {

        SecludeManager.getInstance().getSecluder(editor).seclude(element);

      }

    }
  }

  @Override
  public boolean canNavigate() {
    return delegate.canNavigate();
  }

  @Override
  public boolean canNavigateToSource() {
    return delegate.canNavigateToSource();
  }
}
