/*
 * Settings page that builds a new LicensesForm each time its component is created and drops it on
 * dispose. Because isModified is always false, apply has nothing to do.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

/**
 * Licences page. Adding and deleting a key takes effect at once, so there is nothing to apply.
 */
public class LicensesConfigurable implements Configurable {
    private LicensesForm form;

    @Nls
    @Override
    public String getDisplayName() {
        return "Licenses";
    }

    @Nullable
    @Override
    public String getHelpTopic() {
        return null;
    }

    @Nullable
    @Override
    public JComponent createComponent() {
        form = new LicensesForm();
        return form.rootPanel;
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void apply() {
    }

    @Override
    public void reset() {
        // reset needs createComponent to have run first, because form is null before that and
        // after dispose.
        form.updateStatus();
        form.reloadLicenses();
    }

    @Override
    public void disposeUIResources() {
        form = null;
    }
}
