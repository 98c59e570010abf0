// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataProvider;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/** Data contexts: the first non-null answer of the DataProviders from a component up through its parents. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** The context of the focused component. */
    public DataContext getDataContext() {
        return getDataContext(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    public DataContext getDataContext(Component component) {
        return dataId -> {
            for (Component c = component; c != null; c = c.getParent()) {
                Object data = c instanceof DataProvider ? ((DataProvider) c).getData(dataId) : null;
                if (data != null) return data;
            }
            return null;
        };
    }
}
