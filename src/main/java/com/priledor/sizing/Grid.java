/*
 * Keeps cells in a list in the order they were added, so cellAt indexes that order, while the row
 * count is fixed at construction apart from the cells themselves.
 */
package com.priledor.sizing;

import java.util.ArrayList;

/**
 * Cells laid out in a fixed number of rows.
 */
public class Grid {
    private final ArrayList<GridEntry> cells = new ArrayList<GridEntry>();
    private final int rows;

    public Grid(int rows) {
        this.rows = rows;
    }

    public void add(GridEntry cell) {
        cells.add(cell);
    }

    public GridEntry cellAt(int index) {
        return cells.get(index);
    }

    public int cellCount() {
        return cells.size();
    }

    public int rowCount() {
        return rows;
    }
}
