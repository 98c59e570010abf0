/*
 * Maps a PSI element to an integer for its language. For methods and functions it asks the
 * language's matcher for an offset, or for PHP and Python looks up a name key in the project's
 * nameIndices map. resolve resets the shared instance and runs visitEnabled. done is set by the
 * first visit whose file type matches, so later visits skip even when that element was not a
 * method.
 */
package com.obterio.armory.filetypes.tree;

import com.intellij.psi.PsiElement;
import com.jetbrains.php.lang.psi.elements.Function;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.KotlinSortSupport;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.PhpSortSupport;
import com.obterio.armory.filetypes.PythonStructureSupport;
import com.obterio.armory.filetypes.ScalaStructureSupport;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.preview.ArmoryProjectController;

public class TargetResolver extends LanguageDispatcher {
    SelectionState context = new SelectionState();
    ArmoryProjectController project;
    int result;
    boolean done;

    static final TargetResolver INSTANCE = new TargetResolver();

    /**
     * Returns 0 for an unmatched element, a non-method, a null key and a key absent from
     * nameIndices alike.
     */
    public static int resolve(ArmoryProjectController project, PsiElement element){
        INSTANCE.done = false;
        INSTANCE.context.setElement(element);
        INSTANCE.project = project;
        INSTANCE.result = 0;
        INSTANCE.visitEnabled();
        return INSTANCE.result;
    }

    @Override
    public void visitDefault() {

    }

    @Override
    public void visitJava() {
        if (done) return;
        if (!isJavaLike(context.fileType)) return;
        done = true;
        // done is already set, so a Java element that is not a method ends the search with 0.
        if (!JavaSortSupport.elementMatcher.isMethod(context.element)) return;
        this.result = JavaSortSupport.elementMatcher.offsetFor(this.project, context.element);
    }

    @Override
    public void visitGroovy() {
        if (done) return;
        if (!isGroovyFile(context.fileType)) return;
        done = true;
        // Groovy tests for a method with its own members provider but takes the offset from the
        // Java matcher.
        if (!GroovyNodeTypes.membersProvider.isMethod(context.element)) return;
        this.result = JavaSortSupport.elementMatcher.offsetFor(this.project, context.element);
    }

    @Override
    public void visitPhp() {
        if (done) return;
        if (!isPhpFile(context.fileType)) return;
        done = true;
        // Only a Method or a Function goes on. A Method is keyed with methodKey, and any other
        // Function with functionKey.
        if (context.element instanceof Method){
        } else if (context.element instanceof Function){
        } else {
            return;
        }
        done = true;
        String key = null;
        if (context.element instanceof Method){
            key = PhpSortSupport.methodKey((Method)context.element);
        } else {
            key = PhpSortSupport.functionKey((Function)context.element);
        }
        if (key == null) return;
        Integer idx = this.project.nameIndices.get(key);
        if (idx == null) idx = 0;
        this.result = idx;
    }
    @Override
    public void visitPython() {
        if (done) return;
        if (!isPythonFile(context.fileType)) return;
        done = true;
        if (context.element instanceof PyFunction){
        } else {
            return;
        }
        done = true;
        // The key comes from PythonStructureSupport, and a null key leaves the result at 0.
        String key = PythonStructureSupport.buildFunctionKey((PyFunction)context.element);
        if (key == null) return;
        Integer idx = this.project.nameIndices.get(key);
        if (idx == null) idx = 0;
        this.result = idx;
    }
    @Override
    public void visitScala() {
        if (done) return;
        if (!isScalaFile(context.fileType)) return;
        done = true;
        if (!ScalaStructureSupport.elementFilter.isMethod(context.element)) return;
        this.result = ScalaStructureSupport.elementFilter.offsetFor(this.project, context.element);
    }

    @Override
    public void visitKotlin() {
        if (done) return;
        if (!isKotlinFile(context.fileType)) return;
        done = true;
        if (!KotlinSortSupport.kotlinElementMatcher.isMethod(context.element)) return;
        this.result = KotlinSortSupport.kotlinElementMatcher.offsetFor(this.project, context.element);
    }

}
