/*
 * Turns a container's options into one Swing component for display.
 */
package com.obterio.armory.etc.conf.lazyoptions;

import javax.swing.JComponent;

public interface ComponentBuilder {
    JComponent build(OptionContainer container);
}
