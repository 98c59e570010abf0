package com.priledor.sizing;

import java.awt.Dimension;

/**
 * Layout constraint of one grid cell. A negative width or height leaves that value unset, so the
 * component's own size is used for it.
 */
public class CellConstraint {
    public Dimension minimumSize = new Dimension(-1, -1);
    public Dimension maximumSize = new Dimension(-1, -1);
    public Dimension preferredSize = new Dimension(-1, -1);
    /** Gaps of ComponentSizes.PADDING pixels added to the width. */
    public int padding;

    public int paddingUnits() {
        return padding;
    }

    /** 0 when unset. */
    public int minimumHeight() {
        return Math.max(minimumSize.height, 0);
    }

    /** The minimum height when unset, and never below it. */
    public int preferredHeight() {
        return Math.max(preferredSize.height, minimumHeight());
    }
}
