/*
 * Wraps a nested container of options so they act as one option shown inside a titled border.
 * Apply, reset, modified checks, enabling and disposal pass straight to the nested options. The
 * group holds no value of its own, so getValue returns null and setValue does nothing.
 */
package com.obterio.armory.etc.conf.lazyoptions;

import com.intellij.ui.IdeBorderFactory;

import javax.swing.JComponent;

/**
 * {@link Option2} implementation for grouping options in a titled box.
 */
public class TitledOptionGroup implements Option2 {

    private OptionContainer container = new OptionContainer();
    private String title;

    public TitledOptionGroup(String title) {
        this.title = title;
    }

    public void addOption(Option2 option) {
        container.addOption(option);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void apply() {
        container.applyAll();
    }

    @Override
    public void reset() {
        container.resetAll();
    }

    @Override
    public boolean isModified() {
        return container.isAnyModified();
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {

    }

    @Override
    public JComponent[] createComponents() {
        // Always laid out by a new GridBagBuilder, and returned as a single component so an
        // enclosing GridBagBuilder spans it across both columns.
        JComponent panel = new GridBagBuilder().build(container);
        panel.setBorder(IdeBorderFactory.createTitledBorder(title));
        return new JComponent[] { panel };
    }

    @Override
    public void dispose() {
        container.disposeAll();
    }

    @Override
    public void setEnabled(boolean enabled) {
        container.setAllEnabled(enabled);
    }
}
