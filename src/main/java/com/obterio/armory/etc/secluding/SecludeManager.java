/*
 * Lazily created singleton that maps each editor to a single secluder, chosen from the configured
 * seclude id the first time that editor is requested. Its constructor registers listeners for
 * config changes, color scheme changes and project closing. These reset and clear the shared map,
 * or reset the secluders of the editors that are open.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.project.ProjectManager;
import com.obterio.armory.etc.conf.VPConfig;

import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public class SecludeManager {
    private static SecludeManager instance;

    public static SecludeManager getInstance() {
        if (instance == null) {
            instance = new SecludeManager();
        }
        return instance;
    }

    public static void ensureInstance() {
        getInstance();
    }

    /**
     * Shared with the listeners, which reset its values and clear it directly.
     */
    HashMap<Editor, Secluder> secluders;

    private SecludeManager() {
        secluders = new HashMap<>();

        VPConfig.getInstance().addChangeListener(new SecludeConfigListener(this));

        EditorColorsManager.getInstance().addEditorColorsListener(new ColorSchemeListener(this), ApplicationManager.getApplication());

        ProjectManager.getInstance().addProjectManagerListener(new ProjectCloseListener(this));
    }

    @NotNull
    public Secluder getSecluder(Editor editor) {

        // collect garbage editors
        for (Editor key : new HashSet<>(secluders.keySet())) {
            if (key.isDisposed()) {
                secluders.remove(key);
            }
        }

        if (secluders.containsKey(editor)) {
            return secluders.get(editor);
        }


        Secluder secluder = null;
        // Concatenation turns a null id into "null", which matches no branch and reaches the
        // exception below.
        String seclusionPreference = "" + VPConfig.getInstance().SECLUDE_ID;
        if (seclusionPreference.equals("none")) {
            secluder = new NullSecluder(this);
        } else if (seclusionPreference.equals("folding")) {
            secluder = new FoldingSecluder(editor);
        } else if (seclusionPreference.equals("highlighting")) {
            secluder = new HighlightingSecluder(editor);
        }

        if (secluder == null) {
            // Only "none", "folding" and "highlighting" are accepted; RegionFoldingSecluder is
            // never chosen here.
            throw new RuntimeException("Wrong Seclude Id: " + seclusionPreference);
        }

        secluders.put(editor, secluder);
        return secluder;
    }
}
