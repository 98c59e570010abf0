// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.extensions;

import com.intellij.host.PluginXml;

public class PluginId {
    private final String idString;

    private PluginId(String idString) {
        this.idString = idString;
    }

    public static PluginId getId(String idString) {
        return new PluginId(idString);
    }

    /** The id of the loaded plug-in, or null for any other. */
    public static PluginId findId(String idString) {
        return idString.equals(PluginXml.root().getChildTextTrim("id")) ? new PluginId(idString) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PluginId && ((PluginId) o).idString.equals(idString);
    }

    @Override
    public int hashCode() {
        return idString.hashCode();
    }
}
