// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.project.Project;

public class PlatformDataKeys extends CommonDataKeys {
    public static final DataKey<Object> COPY_PROVIDER = DataKey.create("copyProvider");
    public static final DataKey<Object> CUT_PROVIDER = DataKey.create("cutProvider");
    public static final DataKey<Object> PASTE_PROVIDER = DataKey.create("pasteProvider");
    public static final DataKey<DeleteProvider> DELETE_ELEMENT_PROVIDER = DataKey.create("deleteElementProvider");
    public static final DataKey<Project> PROJECT_CONTEXT = DataKey.create("context.Project");
}
