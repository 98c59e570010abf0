/*
 * Callback through which TabBodyPanel lets outside code replace a tab's preferred size.
 */
package com.obterio.armory.tree;

import java.awt.Dimension;

public interface PreferredSizeAdjuster {
    public Dimension adjust(ArmoryTab treeTab, Dimension preferred);
}
