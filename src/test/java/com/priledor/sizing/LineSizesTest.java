package com.priledor.sizing;

import org.junit.Test;

import java.awt.Dimension;

import static org.junit.Assert.*;

public class LineSizesTest {
    static GridEntry cell(int row, int rows, int minimum, int preferred) {
        CellConstraint c = new CellConstraint();
        c.minimumSize.height = minimum;
        c.preferredSize.height = preferred;
        return new GridEntry(row, rows, c);
    }

    /** Rows as large as their largest single-row cell; a spanning cell adds what its rows lack to its last row; a nested grid counts whole. */
    @Test
    public void computesTheRowSizesOfAGrid() {
        Grid inner = new Grid(2);
        inner.add(cell(0, 1, 4, 6));
        inner.add(cell(1, 1, 5, 7));
        Grid grid = new Grid(3);
        grid.add(cell(0, 1, 10, 20));
        grid.add(cell(0, 1, 12, -1));
        grid.add(cell(1, 1, 5, 30));
        grid.add(cell(0, 2, 40, 45));
        GridEntry nested = cell(2, 1, 0, 0);
        nested.rowSizes = new LineSizes(inner, 1);
        grid.add(nested);
        LineSizes sizes = new LineSizes(grid, 1);
        assertEquals(new Dimension(12, 20), sizes.rowSizeAt(0));
        assertEquals(new Dimension(28, 30), sizes.rowSizeAt(1));
        assertEquals(new Dimension(9, 13), sizes.rowSizeAt(2));
        assertEquals(30, sizes.heightOfRow(1));
    }
}
