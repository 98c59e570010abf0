package com.obterio.armory.preview;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.extensions.PluginId;

/**
 * Facts about the installed plug-in.
 */
public class VPApp {
    public static final String PLUGIN_ID = "com.obterio.armory";

    /**
     * The version from the plug-in's descriptor.
     */
    public static String getVersion() {
        return PluginManager.getPlugin(PluginId.findId(PLUGIN_ID)).getVersion();
    }
}
