// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options.ex;

import com.intellij.host.PluginXml;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;

import javax.swing.JComponent;

/** A registered settings page, whose class is instantiated on first use. */
public class ConfigurableWrapper implements SearchableConfigurable {
    private final String id;
    private final String displayName;
    private final String className;
    private Configurable configurable;

    public ConfigurableWrapper(String id, String displayName, String className) {
        this.id = id;
        this.displayName = displayName;
        this.className = className;
    }

    public synchronized Configurable getConfigurable() {
        if (configurable == null)
            configurable = (Configurable) PluginXml.create(className);
        return configurable;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : getConfigurable().getDisplayName();
    }

    public String getHelpTopic() {
        return getConfigurable().getHelpTopic();
    }

    public JComponent createComponent() {
        return getConfigurable().createComponent();
    }

    public boolean isModified() {
        return getConfigurable().isModified();
    }

    public void apply() {
        getConfigurable().apply();
    }

    public void reset() {
        getConfigurable().reset();
    }

    public void disposeUIResources() {
        getConfigurable().disposeUIResources();
    }
}
