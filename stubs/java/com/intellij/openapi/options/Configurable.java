// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options;

import javax.swing.JComponent;

/** A settings page: the dialog calls createComponent, then reset; isModified/apply on Apply and OK; disposeUIResources on close. */
public interface Configurable {
    String getDisplayName();

    String getHelpTopic();

    JComponent createComponent();

    boolean isModified();

    void apply();

    void reset();

    void disposeUIResources();
}
