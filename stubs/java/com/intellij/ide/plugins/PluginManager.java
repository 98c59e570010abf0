// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public class PluginManager {
    private static final IdeaPluginDescriptor plugin = new IdeaPluginDescriptor();

    /** The loaded plug-in if it has this id, else null. */
    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        return id != null && id.equals(plugin.getPluginId()) ? plugin : null;
    }
}
