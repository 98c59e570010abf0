// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options.ex;

import com.intellij.host.PluginXml;
import com.intellij.openapi.options.Configurable;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/** The host's settings pages: its keymap page, then the plug-in's {@code <applicationConfigurable>} extensions. */
public class IdeConfigurablesGroup {
    public Configurable[] getConfigurables() {
        List<Configurable> list = new ArrayList<>();
        list.add(new ConfigurableWrapper("preferences.keymap", "Keymap", "com.intellij.openapi.keymap.impl.ui.KeymapPanel"));
        for (Element e : PluginXml.extensions("applicationConfigurable")) {
            String className = e.getAttributeValue("instance", e.getAttributeValue("implementation"));
            list.add(new ConfigurableWrapper(e.getAttributeValue("id", className), e.getAttributeValue("displayName"), className));
        }
        return list.toArray(new Configurable[0]);
    }
}
