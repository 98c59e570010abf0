/*
 * Connects the settings page to a PreviewPanel. createComponent builds the panel, and isModified,
 * apply and reset then read or write it, so createComponent must run before them. After
 * disposeUIResources the form is gone until createComponent runs again.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.util.Disposer;
import com.obterio.armory.etc.conf.VPConfig;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public class ElementPreviewConfigurable implements Configurable {
    private PreviewPanel form;

    @Nls
    public String getDisplayName() {
        return "Element Preview";
    }

    @Nullable
    public String getHelpTopic() {
        return null;
    }

    @Nullable
    public JComponent createComponent() {
        this.form = new PreviewPanel();
        return this.form.panel;
    }

    public boolean isModified() {
        // Two checks are made: the spinner's font size against VPConfig's stored value, then the
        // panel's style map against VPElementPreviewConfig's styles.
        if (!VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE.equals(this.form.fontSizeSpinner.getValue())) {
            return true;
        } else if (!this.form.styles.equals(VPElementPreviewConfig.getInstance().getAllStyles())) {
            return true;
        } else {
            return false;
        }
    }

    public void apply() {
        // The modified flag is taken before save runs, so fireChanges depends on how the form
        // compared with the stored values before this apply.
        boolean modified = this.isModified();
        this.form.save();
        if (modified) {
            VPConfig.getInstance().fireChanges();
        }

    }

    public void reset() {
        this.form.load();
        this.form.refreshControls();
    }

    public void disposeUIResources() {
        // The form is released through Disposer and the field is cleared, so a later call to
        // isModified, apply or reset needs a new createComponent first.
        Disposer.dispose(this.form);
        this.form = null;
    }
}
