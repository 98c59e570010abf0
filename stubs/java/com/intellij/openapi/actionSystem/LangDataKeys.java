// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

/**
 * Typed data keys whose getData looks each string name up in a DataContext.
 */
public class LangDataKeys extends PlatformDataKeys {
    public static final DataKey<Module> MODULE = DataKey.create("module");
    public static final DataKey<Module> MODULE_CONTEXT = DataKey.create("context.Module");
    public static final DataKey<Module[]> MODULE_CONTEXT_ARRAY = DataKey.create("context.Module.Array");
    public static final DataKey<Module> TARGET_MODULE = DataKey.create("context.Target.Module");
    public static final DataKey<PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");
    public static final DataKey<PsiElement> TARGET_PSI_ELEMENT = DataKey.create("psi.TargetElement");
    public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
}
