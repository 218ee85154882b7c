/*
 * Draws a table of text columns in the area below the menu title and scrolls it one row at a time.
 * Each TableColumn in items takes a fraction of the inner width, with an optional header string
 * per column in headers. addCell appends cells column by column, and the row count is read from
 * the first column. computeLayout must set the inner area before visibleRows, onDown or drawExtras
 * use it.
 */
package calsalio.menu;

import java.util.Vector;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.j2me.TableColumn;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;

/**
 * A table screen: a header row and columns of cells, scrolled a row at a time by up and down.
 */
public class PopupScreen extends ScreenManager
{
    /** The TableColumns, left to right. */
    protected Vector items = new Vector();
    protected Vector headers = new Vector();
    protected boolean unlimitedScrolling;
    protected boolean selectableRows;
    /**
     * Index of the top row shown; onUp and onDown keep it between 0 and rowCount minus
     * visibleRows.
     */
    private int firstRow;

    public PopupScreen(int style, boolean framed)
    {
    }

    public final void addCell(String text, int column)
    {
        ((TableColumn)items.elementAt(column)).cells.addElement(text);
    }

    /**
     * The table spans the screen under the title, down to the soft keys.
     */
    public final void computeLayout()
    {
        innerX = MenuStyle.dialogX;
        innerY = menuY;
        innerWidth = Game.screenWidth - 2 * innerX;
        innerHeight = Game.screenHeight - MenuImages.okIcon.getHeight() - innerY;
    }

    private int visibleRows()
    {
        // One line is taken by the header: an inner height of 200 with a 20-pixel font gives 10
        // lines and 9 rows.
        return innerHeight / Game.getFont(0).getHeight() - 1;
    }

    private int rowCount()
    {
        return items.size() == 0 ? 0 : ((TableColumn)items.elementAt(0)).cells.size();
    }

    public boolean onUp()
    {
        if (firstRow > 0)
        {
            firstRow--;
        }
        // The key counts as handled even when the table is already at its end.
        return true;
    }

    public boolean onDown()
    {
        if (firstRow + visibleRows() < rowCount())
        {
            firstRow++;
        }
        return true;
    }

    public void drawExtras()
    {
        int lineHeight = Game.getFont(0).getHeight();
        int columnX = innerX;
        Draw.setClip(innerX, innerY, innerWidth, innerHeight);
        for (int c = 0; c < items.size(); c++)
        {
            TableColumn column = (TableColumn)items.elementAt(c);
            int columnWidth = (int)(column.widthFraction * innerWidth);
            // Bit 1 is Graphics.HCENTER, so a centred column draws its text at the column's
            // middle, and any other anchor draws at its left edge.
            int textX = (column.anchor & 1) != 0 ? columnX + columnWidth / 2 : columnX;
            if (c < headers.size())
            {
                TextRenderer.drawText((String)headers.elementAt(c), textX, innerY, column.anchor, 0);
            }
            for (int r = firstRow; r < column.cells.size() && r < firstRow + visibleRows(); r++)
            {
                // Row r sits (r - firstRow + 1) lines below the top; the extra line leaves room
                // for the header.
                TextRenderer.drawText((String)column.cells.elementAt(r), textX, innerY + (r - firstRow + 1) * lineHeight, column.anchor, 0);
            }
            columnX += columnWidth;
        }
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }
}
