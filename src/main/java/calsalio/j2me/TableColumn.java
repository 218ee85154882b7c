package calsalio.j2me;

import java.util.Vector;

/**
 * One column of a PopupScreen table: its share of the table width, the anchor its cells are drawn
 * with, and the cells from top to bottom.
 */
public final class TableColumn
{
    /**
     * The share of the table width; 0.5 of a 200 px table is 100 px.
     */
    public float widthFraction;
    public int anchor;
    public Vector cells = new Vector();

    public TableColumn(float widthFraction, int anchor)
    {
        this.widthFraction = widthFraction;
        this.anchor = anchor;
    }
}
