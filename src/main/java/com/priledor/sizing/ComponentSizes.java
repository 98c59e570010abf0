package com.priledor.sizing;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

/**
 * A few static methods that can be used to deal with component sizes.
 */
public final class ComponentSizes {
    /**
     * Serves as the unbounded maximum; a width equal to MAX_SIZE.width counts as unbounded, and
     * padding is never added to it.
     */
    private static final Dimension MAX_SIZE = new Dimension(Integer.MAX_VALUE,
        Integer.MAX_VALUE);

    /** Pixels of gap: {@value} */
    public static final int PADDING = 10;

    /**
     * Returns the minimum size of a component according to the specified
     * layout constraint. The minimum size is a mixture of the ordinary
     * minimum size reported by the component and the minimum size of the
     * layout constraint.
     *
     * @param paddingAllowed whether the constraint's padding is added to the width
     */
    public static Dimension minimumSize(Component comp, CellConstraint constraint,
        boolean paddingAllowed) {
        // If the constraint, the component or the size it reports is null, the result is 0 by 0.
        try {
            // pick returns a new Dimension, so adding padding never changes the constraint's or
            // the component's own size object.
            Dimension d = pick(constraint.minimumSize, comp.getMinimumSize());
            if (paddingAllowed) {
                d.width += PADDING * constraint.paddingUnits();
            }
            return d;
        } catch (NullPointerException e) {
            // missing constraint or size
            return new Dimension(0, 0);
        }
    }

    /**
     * Returns the maximum size of a component according to the specified
     * layout constraint. The max size is taken from the layout constraint,
     * and is unbounded where the constraint sets none.
     *
     * @param paddingAllowed whether the constraint's padding is added to a bounded width
     */
    public static Dimension maximumSize(Component comp, CellConstraint constraint,
        boolean paddingAllowed) {
        try {
            Dimension d = pick(constraint.maximumSize, MAX_SIZE);
            // Padding goes only onto a bounded width, because adding it to Integer.MAX_VALUE would
            // overflow to a negative width.
            if (paddingAllowed && d.width < MAX_SIZE.width) {
                d.width += PADDING * constraint.paddingUnits();
            }
            return d;
        } catch (NullPointerException e) {
            // missing constraint or size
            return new Dimension(0, 0);
        }
    }

    /**
     * Returns the preferred size of a component according to the specified
     * layout constraint. The preferred size is a mixture of the ordinary
     * preferred size reported by the component and the preferred size
     * of the layout constraint.
     *
     * @param paddingAllowed whether the constraint's padding is added to the width
     */
    public static Dimension preferredSize(Component comp, CellConstraint constraint,
        boolean paddingAllowed) {
        try {
            Dimension d = pick(constraint.preferredSize, comp.getPreferredSize());
            if (paddingAllowed) d.width += PADDING * constraint.paddingUnits();
            return d;
        } catch (NullPointerException e) {
            // missing constraint or size
            return new Dimension(0, 0);
        }
    }

    /**
     * Helper method for the above, takes each of width and height from the
     * first dimension where it is non-negative, else from the second.
     */
    private static Dimension pick(Dimension defaultSize, Dimension size) {
        // A negative value means unset, and zero counts as set. For example, a default of (-1, 20)
        // over a size of (50, 30) gives (50, 20).
        int width = defaultSize.width >= 0
            ? defaultSize.width : size.width;
        int height = defaultSize.height >= 0
            ? defaultSize.height : size.height;
        return new Dimension(width, height);
    }

    /**
     * Clamps (fixes) the specified size so that it is between the minimum
     * and maximum size of the specified component and layout constraints.
     */
    public static void clampSize(Component comp, CellConstraint constraint,
        Dimension size) {
        // Padding is left out of both bounds. The minimum is applied before the maximum, so the
        // maximum wins when they cross: with min 80, max 60 and size 100, the result is 60.
        Dimension min = minimumSize(comp, constraint, false);
        Dimension max = maximumSize(comp, constraint, false);
        size.width = Math.max(size.width, min.width);
        size.height = Math.max(size.height, min.height);
        size.width = Math.min(size.width, max.width);
        size.height = Math.min(size.height, max.height);
    }

    /**
     * Removes every line where no span starts or no span ends, shifting and
     * shrinking the spans accordingly, and returns the remaining line count.
     * Removed line indices are added to {@code eliminated} if it is given.
     */
    public static int compactSpans(int[] spans, int[] sizes, ArrayList eliminated) {
        // spans[i] is the first line of entry i and sizes[i] is its line count; the two arrays are
        // changed in place.
        int n = spans.length;
        if (n != sizes.length) {
            throw new IllegalArgumentException("size mismatch: " + n + ", " + sizes.length);
        }
        // The list must start empty, so it ends up holding only this call's removed indices, from
        // highest to lowest.
        if (eliminated != null && eliminated.size() != 0) {
            throw new IllegalArgumentException("eliminated must be empty");
        }
        int size = 0;
        for (int i = 0; i < n; i += 1) {
            // The line count is the furthest end. Spans {0, 2} with sizes {2, 1} give 3.
            size = Math.max(size, spans[i] + sizes[i]);
        }
        // Lines are walked downward, so shifting the spans that lie above a removed line leaves
        // the lower lines still to be checked unchanged.
        for (int i = size-1; i >= 0; i -= 1) {
            boolean start = false;
            boolean end = false;
            for (int j = 0; j < n; j += 1) {
                if (spans[j] == i) start = true;
                if (spans[j] + sizes[j] - 1 == i) end = true;
            }
            // A line is kept only if some span starts on it and some span ends on it. For example,
            // spans {0, 0} with sizes {2, 2} lose line 1, become sizes {1, 1}, and the method
            // returns 1.
            if (!start || !end) {
                if (eliminated != null) {
                    eliminated.add(new Integer(i));
                }
                for (int j = 0; j < n; j += 1) {
                    // Spans that cover the removed line shrink by one, and spans starting after it
                    // move down by one.
                    boolean affected = spans[j] <= i && i < spans[j]+sizes[j];
                    boolean shift = spans[j] > i;
                    if (affected) {
                        sizes[j] -= 1;
                    }
                    if (shift) {
                        spans[j] -= 1;
                    }
                }
                size -= 1;
            }
        }
        return size;
    }
}
