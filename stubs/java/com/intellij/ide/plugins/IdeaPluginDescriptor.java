// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.plugins;

import com.intellij.host.PluginXml;
import com.intellij.openapi.extensions.PluginId;

/** The loaded plug-in as its plugin.xml describes it. */
public class IdeaPluginDescriptor {
    public PluginId getPluginId() {
        return PluginId.getId(PluginXml.root().getChildTextTrim("id"));
    }

    public String getVersion() {
        return PluginXml.root().getChildTextTrim("version");
    }
}
