package app.ui;

import javax.swing.JPanel;

/**
 * One cell of a RowLayoutPanel. It sits in the row given by its row index, at its own x position
 * within that row. When a row is too narrow, RowLayout shifts a cell left with setX, which keeps
 * the x the cell had before in savedX (-1 while nothing is saved), and puts it back with restoreX
 * on the next layout.
 */
public class RowCell extends JPanel {

    public int savedX = -1;
    private int cellX;
    private int rowIndex;

    public RowCell(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getCellX() {
        return cellX;
    }

    /**
     * Places the cell; a position saved by an earlier shift is dropped.
     */
    public void setCellX(int x) {
        cellX = x;
        savedX = -1;
    }

    /**
     * Shifts the cell, saving the position it had before the first shift.
     */
    public void setX(int x) {
        if (savedX == -1) {
            savedX = cellX;
        }
        cellX = x;
    }

    public void restoreX(int x) {
        cellX = x;
        savedX = -1;
    }
}
