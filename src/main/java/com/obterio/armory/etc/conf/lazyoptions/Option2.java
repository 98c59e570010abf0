/*
 * Contract for one configurable setting: it creates its own Swing components, and compares, stores
 * or restores its value through them.
 */
package com.obterio.armory.etc.conf.lazyoptions;

import javax.swing.JComponent;

/**
 * Specifies a configuration option.
 */
public interface Option2<T> {

    String getTitle();

    void apply();

    void reset();

    boolean isModified();

    T getValue();

    void setValue(T value);

    JComponent[] createComponents();

    void dispose();

    void setEnabled(boolean enabled);

}
