/*
 * Registers sort and structure support, with one register call in each language's visit. run
 * builds a fresh instance and walks the visits through visitEnabledReversed, so no state carries
 * between runs.
 */
package com.obterio.armory.filetypes.tree;

import com.obterio.armory.etc.licensing.LicenseList;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.KotlinSortSupport;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.PhpSortSupport;
import com.obterio.armory.filetypes.PythonStructureSupport;
import com.obterio.armory.filetypes.ScalaStructureSupport;

public class ResolverRegistry extends LanguageDispatcher {

    static {
        // Registered once, when the first run loads this class, so later licence changes re-run it.
        addLicenseListener();
    }

    public static void addLicenseListener(){
        LicenseList.getInstance().addListener(new RegistryCallback());
    }

    /**
     * Each call uses a new instance. By the time the first call runs, the static block has already
     * added the licence listener.
     */
    public static void run(){
        new ResolverRegistry().visitEnabledReversed();
    }

    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
        JavaSortSupport.register();
    }

    @Override
    public void visitGroovy() {
        GroovyNodeTypes.registerSortOptions();
    }

    @Override
    public void visitPhp() {
        PhpSortSupport.register();
    }

    @Override
    public void visitPython() {
        PythonStructureSupport.register();
    }

    @Override
    public void visitScala() {
        ScalaStructureSupport.register();
    }

    @Override
    public void visitKotlin() {
        KotlinSortSupport.register();
    }

}
