// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import java.util.HashMap;

import javax.swing.Icon;

/**
 * This stub has no property change listeners, unlike IntelliJ's, so a change shows only when a
 * view reads the presentation again.
 */
public final class Presentation implements Cloneable {
    private String text;
    private String description;
    private Icon icon;
    private boolean enabled = true;
    private boolean visible = true;
    private HashMap<String, Object> clientProperties = new HashMap<>();

    public String getText() {
        return text;
    }

    /**
     * Stores the text verbatim, while IntelliJ's setText reads an underscore or ampersand as a
     * mnemonic marker and strips it.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getClientProperty(String key) {
        return clientProperties.get(key);
    }

    public void putClientProperty(String key, Object value) {
        clientProperties.put(key, value);
    }

    @Override
    public Presentation clone() {
        try {
            Presentation copy = (Presentation) super.clone();
            copy.clientProperties = new HashMap<>(clientProperties);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
