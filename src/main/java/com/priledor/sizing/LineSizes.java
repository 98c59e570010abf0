/*
 * Fills in the AbstractLineSizes hooks for rows. Minimum and preferred sizes come from a
 * constraint's heights, and an entry's length is its row extent. The line count and the per-row
 * sizes come from the grid's rows.
 */
package com.priledor.sizing;

/**
 * Line sizes of a grid, measured by height.
 */
/*package*/ final class LineSizes extends AbstractLineSizes {
    public LineSizes(Grid grid, int dimension) {
        super(grid, dimension);
    }

    protected int minimumOf(CellConstraint constraint) { return constraint.minimumHeight(); }
    protected int preferredOf(CellConstraint constraint) { return constraint.preferredHeight(); }

    int firstLineOf(int cell) {
        return grid.cellAt(cell).span();
    }

    int lengthOf(GridEntry element) {
        return element.rowExtent();
    }

    public int heightAt(int cell) {
        return sizeAt(cell).height;
    }

    public AbstractLineSizes gridOf(GridEntry element) {
        return element.rowSizes;
    }

    public int count() {
        return grid.rowCount();
    }

    /**
     * Takes a row index, whereas heightAt takes a cell index and goes through sizeAt.
     */
    public int heightOfRow(int row) {
        return rowSizeAt(row).height;
    }
}
