// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;

import javax.swing.JComponent;

/** Builds a {@link JBPopup}: a window with its title on top, of its content's size. */
public class ComponentPopupBuilder {
    final JComponent content;
    final JComponent preferredFocus;
    String title;
    boolean focusable = true;
    boolean requestFocus;
    boolean cancelOnWindowDeactivation;
    String dimensionKey;
    Computable<Boolean> cancelCallback;

    ComponentPopupBuilder(JComponent content, JComponent preferredFocus) {
        this.content = content;
        this.preferredFocus = preferredFocus;
    }

    public ComponentPopupBuilder setProject(Project project) {
        return this;
    }

    public ComponentPopupBuilder setMovable(boolean movable) {
        return this;
    }

    public ComponentPopupBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ComponentPopupBuilder setResizable(boolean resizable) {
        return this;
    }

    /** Size and location are remembered under {@code key} for the session. */
    public ComponentPopupBuilder setDimensionServiceKey(Project project, String key, boolean useForXYLocation) {
        this.dimensionKey = key;
        return this;
    }

    /** Asked before every cancel; false keeps the popup open. */
    public ComponentPopupBuilder setCancelCallback(Computable<Boolean> callback) {
        this.cancelCallback = callback;
        return this;
    }

    public ComponentPopupBuilder setCancelOnWindowDeactivation(boolean cancel) {
        this.cancelOnWindowDeactivation = cancel;
        return this;
    }

    public ComponentPopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public ComponentPopupBuilder setCancelButton(IconButton button) {
        return this;
    }

    public ComponentPopupBuilder setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
        return this;
    }

    public JBPopup createPopup() {
        return new JBPopup(this);
    }
}
