package com.priledor.sizing;

import java.awt.Dimension;

/**
 * Minimum and preferred sizes of the lines of a grid in one direction, worked out from its cells.
 * Sizes are given as a Dimension whose width is the minimum and whose height is the preferred
 * size. A line is as large as the largest cell on that line alone; a cell covering several lines
 * adds what those lines lack to its last line.
 */
public abstract class AbstractLineSizes {
    protected final Grid grid;
    /** The direction measured: 0 for widths, 1 for heights. */
    protected final int dimension;

    public AbstractLineSizes(Grid grid, int dimension) {
        this.grid = grid;
        this.dimension = dimension;
    }

    protected abstract int minimumOf(CellConstraint constraint);

    protected abstract int preferredOf(CellConstraint constraint);

    /** First line of the cell with this index. */
    abstract int firstLineOf(int cell);

    /** Number of lines the cell covers. */
    abstract int lengthOf(GridEntry element);

    /** Line sizes of the grid held in the cell, or null. */
    public abstract AbstractLineSizes gridOf(GridEntry element);

    /** Number of lines. */
    public abstract int count();

    /**
     * Size of the cell with this index; a cell holding a grid is as large as all lines of that
     * grid together.
     */
    public Dimension sizeAt(int cell) {
        GridEntry element = grid.cellAt(cell);
        AbstractLineSizes inner = gridOf(element);
        if (inner == null) {
            return new Dimension(minimumOf(element.constraint), preferredOf(element.constraint));
        }
        Dimension total = new Dimension(0, 0);
        for (int line = 0; line < inner.count(); line += 1) {
            Dimension d = inner.rowSizeAt(line);
            total.width += d.width;
            total.height += d.height;
        }
        return total;
    }

    public Dimension rowSizeAt(int line) {
        int[] minimum = new int[count()];
        int[] preferred = new int[count()];
        // Single-line cells go first, so that a cell covering several lines only adds what the
        // lines still lack.
        for (int pass = 0; pass < 2; pass += 1) {
            for (int cell = 0; cell < grid.cellCount(); cell += 1) {
                int length = lengthOf(grid.cellAt(cell));
                if ((length == 1) != (pass == 0)) continue;
                int first = firstLineOf(cell);
                Dimension size = sizeAt(cell);
                int last = first + length - 1;
                minimum[last] += Math.max(0, size.width - sum(minimum, first, length));
                preferred[last] += Math.max(0, size.height - sum(preferred, first, length));
            }
        }
        return new Dimension(minimum[line], preferred[line]);
    }

    private static int sum(int[] sizes, int first, int length) {
        int total = 0;
        for (int i = first; i < first + length; i += 1) {
            total += sizes[i];
        }
        return total;
    }
}
