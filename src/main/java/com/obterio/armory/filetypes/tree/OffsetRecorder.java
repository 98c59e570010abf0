/*
 * Records where a caret or text offset falls relative to the name of the function or method that
 * encloses a target element, and stores it in the controller's nameIndices map under a
 * language-specific key. record skips files, fills the shared instance and runs visitEnabled. The
 * Java, Groovy and Scala visits pass the work to their support matchers and learn through a
 * one-element boolean array whether a value was stored. The PHP, Python and Kotlin visits first
 * resolve the enclosing declaration and then store offset minus name offset. The done flag stops
 * every later visit once any one of them has recorded a value.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.KotlinSortSupport;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.NodeLocator;
import com.obterio.armory.filetypes.PhpSortSupport;
import com.obterio.armory.filetypes.PythonStructureSupport;
import com.obterio.armory.filetypes.ScalaStructureSupport;
import com.obterio.armory.preview.ArmoryProjectController;

import org.jetbrains.kotlin.psi.KtFunction;

public class OffsetRecorder extends LanguageDispatcher {
  public static void record(ArmoryProjectController context, PsiElement target, int offset) {
    // A whole file has no named declaration to measure from, so the call returns before it touches
    // the shared state.
    if (target instanceof PsiFile) {
      // skip unnecessary steps
      return;
    }
    instance.context = context;
    instance.target = target;
    instance.offset = offset;
    // The file type is worked out once here and reused by every language visit that checks it.
    instance.fileType = NodeLocator.fileTypeOf(target);
    instance.done = false;

    instance.visitEnabled();
  }

  static final OffsetRecorder instance = new OffsetRecorder();
  FileType fileType;
  ArmoryProjectController context;
  PsiElement target;
  int offset;
  boolean done;


  @Override
  public void visitDefault() {
  }

  @Override
  public void visitJava() {
    if (done) return;
    // The one-element array acts as an output parameter, letting the matcher report whether it
    // stored a value.
    boolean[] recorded = new boolean[1];
    JavaSortSupport.elementMatcher.recordOffset(context, target, offset, recorded);
    done = recorded[0];
  }

  @Override
  public void visitGroovy() {
    if (done) return;
    boolean[] recorded = new boolean[1];
    GroovyNodeTypes.membersProvider.recordOffset(context, target, offset, recorded);
    done = recorded[0];
  }

  @Override
  public void visitPhp() {
    if (done) return;
    if (!isPhpFile(fileType)) return;

    PsiElement el = target;
    // If no enclosing member or field is found, the target itself is tested as a method or
    // function.
    PsiElement declaration = DeclarationFinder.findMemberOrField(el);
    if (declaration != null) {
      el = declaration;
    }


    // Method is tested before Function, so a method always gets the key from methodKey.
    if (el instanceof Method) {
      Method method = (Method)el;
      String key = PhpSortSupport.methodKey(method);
      // When no key can be built, done stays false and the visits after this one may still record.
      if (key == null) return;

      int nameOffset = method.getTextOffset();
      // The stored value is the distance from the name, not an absolute position. For example, a
      // name at 120 and an offset of 135 store 15.
      context.nameIndices.put(key, offset - nameOffset);
      done = true;
    }
    else if (el instanceof Function) {
      Function function = (Function)el;
      String key = PhpSortSupport.functionKey(function);
      if (key == null) return;

      int nameOffset = function.getTextOffset();
      context.nameIndices.put(key, offset - nameOffset);
      done = true;
    }
  }

  @Override
  public void visitPython() {
    if (done) return;
    if (!isPythonFile(fileType)) return;

    PsiElement el = target;
    PsiElement declaration = DeclarationFinder.findPyFunction(target);
    if (declaration != null) {
      el = declaration;
    }

    if (el instanceof PyFunction) {
      PyFunction function = (PyFunction)el;
      String key = PythonStructureSupport.buildFunctionKey(function);
      // A Python function without a key records nothing and leaves done false.
      if (key == null) return;

      int nameOffset = function.getTextOffset();
      context.nameIndices.put(key, offset - nameOffset);
      done = true;
    }
  }

  @Override
  public void visitScala() {
    if (done) return;
    boolean[] recorded = new boolean[1];
    ScalaStructureSupport.elementFilter.recordOffset(context, target, offset, recorded);
    done = recorded[0];
  }

  @Override
  public void visitKotlin() {
    if (done) return;
    if (!isKotlinFile(fileType)) return;

    PsiElement el = target;
    PsiElement declaration = DeclarationFinder.findKtDeclaration(el);
    if (declaration != null) {
      el = declaration;
    }

    if (el instanceof KtFunction) {
      KtFunction function = (KtFunction)el;
      // The Kotlin key comes from the matcher's keyOf rather than from a static helper, as it does
      // for PHP and Python.
      String key = KotlinSortSupport.kotlinElementMatcher.keyOf(function);
      if (key == null) return;

      int nameOffset = function.getTextOffset();
      context.nameIndices.put(key, offset - nameOffset);
      done = true;
    }
  }
}
