/*
 * Chooses which renderer fills the preview panel for a selected element by dispatching over
 * language-specific visit methods. start stores the panel and element in the single static
 * INSTANCE, resets done, and hands control to the inherited visitEnabled. Each visit method
 * returns at once when done is set, otherwise tests the element's PSI type, and for most languages
 * the file type, before calling a Basic, Java, Kotlin, PHP, Python or Scala builder and setting
 * done. Because the state lives in one shared instance, every start call overwrites the previous
 * panel and element.
 */
package com.obterio.armory.etc.info;

import com.intellij.psi.PsiBinaryFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.etc.preview.ElementPreviewPanel;

import org.jetbrains.annotations.NotNull;

/**
 * PreviewUpdater is a dispatch-like class that decides what
 * field/methods/variable/class info or description should be
 * displayed in the VPX preview panel.
 */
public class PreviewUpdater extends LanguageDispatcher {

  /**
   * Single shared dispatcher; start reconfigures it on each call rather than creating a new one.
   */
  static final PreviewUpdater INSTANCE = new PreviewUpdater();

  /**
   * info holds the current element, done marks that some visit method has already filled the panel
   * in this pass, and view is the panel to fill.
   */
  SelectionState  info = new SelectionState();
  boolean         done;
  ElementPreviewPanel view;

  public static void start(@NotNull ElementPreviewPanel previewComponent, @NotNull PsiElement element) {
    INSTANCE.done     = false;
    INSTANCE.view     = previewComponent;
    INSTANCE.info.setElement(element);
    INSTANCE.visitEnabled();
  }

  @Override
  public void visitDefault() {
    if(done) return;

    if(info.element instanceof PsiDirectory) {
      BasicInfoRenderer.fillDirectory(view, (PsiDirectory)info.element);
      done = true; return;
    }

    // PsiBinaryFile is tested before PsiFile because it is a PsiFile too and would otherwise get
    // the text-length size.
    if(info.element instanceof PsiBinaryFile) {
      BasicInfoRenderer.fillBinaryFile(view, (PsiBinaryFile)info.element);
      done = true; return;
    }

    if(info.element instanceof PsiFile) {
      BasicInfoRenderer.fillFile(view, (PsiFile)info.element);
      done = true; return;
    }

    // The generic element text does not set done, so a language visit running later in the same
    // pass can still replace it.
    BasicInfoRenderer.fillElement(view, info.element);
  }

  @Override
  public void visitJava() {
    if(done) return;

    // Directories are handled before the Java file-type check; when fillPackage finds no package
    // it returns false, done stays false, and the directory can still get plain directory text
    // from visitDefault.
    if(info.element instanceof PsiDirectory) {
      done = JavaInfoRenderer.fillPackage(view, (PsiDirectory)info.element);
      return;
    }

    if(!isJavaLike(info.fileType)) return;

    if(info.element instanceof PsiMethod) {
      JavaInfoRenderer.fillMethod(view, (PsiMethod)info.element);
      done = true; return;
    }
    if(info.element instanceof PsiField) {
      JavaInfoRenderer.fillField(view, (PsiField)info.element);
      done = true; return;
    }
    if(info.element instanceof PsiClass) {
      JavaInfoRenderer.fillClass(view, (PsiClass)info.element);
      done = true; return;
    }
  }

  @Override
  public void visitGroovy() {
    if(done) return;

    if(!isGroovyFile(info.fileType)) return;

    // Groovy elements reuse the Java renderer because they are reached through the same PsiMethod,
    // PsiField and PsiClass interfaces.
    if(info.element instanceof PsiMethod) {
      JavaInfoRenderer.fillMethod(view, (PsiMethod)info.element);
      done = true; return;
    }
    if(info.element instanceof PsiField) {
      JavaInfoRenderer.fillField(view, (PsiField)info.element);
      done = true; return;
    }
    if(info.element instanceof PsiClass) {
      JavaInfoRenderer.fillClass(view, (PsiClass)info.element);
      done = true; return;
    }
  }

  @Override
  public void visitPhp() {
    if(done) return;

    if(!isPhpFile(info.fileType)) return;

    // The order decides which builder an element matching several of these types gets: Method is
    // tried before Function, Field before PhpClass.
    if(info.element instanceof com.jetbrains.php.lang.psi.elements.Method) {
      PhpHintBuilder.describeMethod(view, (com.jetbrains.php.lang.psi.elements.Method)info.element);
      done = true; return;
    }
    if(info.element instanceof com.jetbrains.php.lang.psi.elements.Field) {
      PhpHintBuilder.describeField(view, (com.jetbrains.php.lang.psi.elements.Field)info.element);
      done = true; return;
    }
    if(info.element instanceof com.jetbrains.php.lang.psi.elements.Function) {
      PhpHintBuilder.describeFunction(view, (com.jetbrains.php.lang.psi.elements.Function)info.element);
      done = true; return;
    }
    if(info.element instanceof com.jetbrains.php.lang.psi.elements.PhpClass) {
      PhpHintBuilder.describeClass(view, (com.jetbrains.php.lang.psi.elements.PhpClass)info.element);
      done = true; return;
    }
  }

  @Override
  public void visitPython() {
    if(done) return;

    if(!isPythonFile(info.fileType)) return;

    if(info.element instanceof com.jetbrains.python.psi.PyClass) {
      PyHintBuilder.describeClass(view, (com.jetbrains.python.psi.PyClass)info.element);
      done = true; return;
    }
    if(info.element instanceof com.jetbrains.python.psi.PyFunction) {
      PyHintBuilder.describeFunction(view, (com.jetbrains.python.psi.PyFunction)info.element);
      done = true; return;
    }

  }

  @Override
  public void visitScala() {
    if(done) return;

    if(!isScalaFile(info.fileType)) return;

    // Type definitions, type aliases, field ids, patterns and function definitions are tried in
    // that order, and the first type the element matches picks the ScalaHintBuilder method.
    if(info.element instanceof org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTypeDefinition) {
      ScalaHintBuilder.describeTypeDefinition(view, (org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef.ScTypeDefinition)info.element);
      done = true; return;
    }

    if(info.element instanceof org.jetbrains.plugins.scala.lang.psi.api.statements.ScTypeAlias) {
      ScalaHintBuilder.describeTypeAlias(view, (org.jetbrains.plugins.scala.lang.psi.api.statements.ScTypeAlias)info.element);
      done = true; return;
    }

    if(info.element instanceof org.jetbrains.plugins.scala.lang.psi.api.base.ScFieldId) {
      ScalaHintBuilder.describeFieldId(view, (org.jetbrains.plugins.scala.lang.psi.api.base.ScFieldId)info.element);
      done = true; return;
    }

    if(info.element instanceof org.jetbrains.plugins.scala.lang.psi.api.base.patterns.ScPattern) {
      ScalaHintBuilder.describePattern(view, (org.jetbrains.plugins.scala.lang.psi.api.base.patterns.ScPattern)info.element);
      done = true; return;
    }

    if(info.element instanceof org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition) {
      ScalaHintBuilder.describeFunctionDefinition(view, (org.jetbrains.plugins.scala.lang.psi.api.statements.ScFunctionDefinition)info.element);
      done = true; return;
    }

  }

  @Override
  public void visitKotlin() {
    if(done) return;

    if(!isKotlinFile(info.fileType)) return;

    // KtClass is tried first, then KtFunction, then KtProperty; other Kotlin elements leave done
    // unset.
    if(info.element instanceof org.jetbrains.kotlin.psi.KtClass) {
      KotlinInfoRenderer.fillKtClass(view, (org.jetbrains.kotlin.psi.KtClass)info.element);
      done = true; return;
    }
    if(info.element instanceof org.jetbrains.kotlin.psi.KtFunction) {
      KotlinInfoRenderer.fillKtFunction(view, (org.jetbrains.kotlin.psi.KtFunction)info.element);
      done = true; return;
    }
    if(info.element instanceof org.jetbrains.kotlin.psi.KtProperty) {
      KotlinInfoRenderer.fillKtProperty(view, (org.jetbrains.kotlin.psi.KtProperty)info.element);
      done = true; return;
    }
  }

}
