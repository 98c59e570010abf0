package com.priledor.sizing;

/**
 * One cell of a grid: the lines it covers, its constraint and, when it holds a grid itself, that
 * grid's row sizes.
 */
public class GridEntry {
    /** First row of the cell. */
    public int row;
    /** Number of rows the cell covers, at least 1. */
    public int rows;
    public CellConstraint constraint;
    /** Row sizes of the grid held in the cell, or null. */
    public AbstractLineSizes rowSizes;

    public GridEntry(int row, int rows, CellConstraint constraint) {
        this.row = row;
        this.rows = rows;
        this.constraint = constraint;
    }

    /**
     * The first line, as in the spans of ComponentSizes.compactSpans.
     */
    public int span() {
        return row;
    }

    public int rowExtent() {
        return rows;
    }
}
