/*
 * Provides an on-screen keyboard of 28 letter buttons, 4 rows by 7 columns, for typing a name of
 * up to eight characters. Each button's item id is 1000 plus row times 7 plus column. onItem and
 * the arrow handlers convert between that id and selectedRow/selectedCol. Typing goes through
 * appendText, and the bottom-right key erases; its first use clears a pre-filled name entirely.
 * Subclasses read the protected name and supply OK and Back.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.menu.LetterButton;
import calsalio.menu.MenuItem;
import calsalio.system.MenuImages;

public class NameEntryMenu extends BackgroundScreen
{

    private int maxNameLength;
    protected String name;
    /**
     * True until the first key acts, so a first erase empties the name and later erases drop one
     * character each.
     */
    private boolean clearOnFirstKey;
    private int selectedCol;
    private int selectedRow;
    /**
     * Time of the last key press accepted in onItem, used to enforce a 400 ms gap between presses.
     */
    private long lastKeyTime;
    /**
     * Shared by all instances, so the font conversion of letterGrid runs once per class load
     * rather than once per screen.
     */
    private static boolean charTablesReady = false;
    private static String letterGrid[][];

    public NameEntryMenu(String name)
    {
        maxNameLength = 8;
        clearOnFirstKey = true;
        selectedCol = 0;
        selectedRow = 0;
        lastKeyTime = 0L;
        this.name = name;
        if(!charTablesReady)
        {
            charTablesReady = true;
            // Whatever the names say, the outer index runs over the four rows and the inner over
            // the seven columns. Each letter is replaced in place by its font-converted form.
            for(int col = 0; col < 4; col++)
            {
                for(int row = 0; row < 7; row++)
                    letterGrid[col][row] = Game.getFont(0).convert(letterGrid[col][row]);

            }

        }
        byte keySpacingY = 4;
        // The cell width is the background width over 7, and the grid starts three cells plus a
        // further bgWidth/28 left of centre. With a 210-wide background and a 240-wide screen,
        // cells are 30 wide and startX is 120 - (90 + 7) = 23.
        int startX = Game.screenWidth / 2 - (3 * (MenuImages.menuBackground.getWidth() / 7) + MenuImages.menuBackground.getWidth() / (7 * 4));
        int startY = Game.screenHeight / 2;
        int keyIndex = 1000;
        for(int row = 0; row < 4; row++)
        {
            for(int col = 0; col < 7; col++)
            {
                int x = startX + col * (MenuImages.menuBackground.getWidth() / 7);
                // Rows are four thirds of a key height apart; a 24-pixel key gives 32.
                int y = startY + row * ((keySpacingY * MenuImages.keyboardIcon.getHeight()) / 3);
                LetterButton btn = new LetterButton(x, y, MenuImages.keyboardIcon, MenuImages.keyboardIconAlt, MenuImages.keyboardIcon, keyIndex);
                btn.setText(letterGrid[row][col]);
                addItem(btn);
                keyIndex++;
            }
        }

        selectedCol = 0;
        selectedRow = 0;
        clearFocus();
        // Focus starts on the top-left key, id 1000.
        MenuItem item = getItem(1000 + selectedRow * 7 + selectedCol);
        if(item != null)
            item.setSelected(true);
    }

    public final void onUnload()
    {
    }

    public final void drawExtras()
    {
        // The parity of elapsedTime alternates the cursor between a blank and a bar.
        int cursor = (int)elapsedTime % 2;
        String txt = (new StringBuffer(String.valueOf(name))).append(Game.getFont(0).convert(((cursor == 0) ? " " : "|"))).toString();
        byte spacingY = 4;
        // Sits one row spacing above the first keyboard row, which starts at the screen's centre.
        int y = Game.screenHeight / 2 - (1 * (spacingY * MenuImages.keyboardIcon.getHeight())) / 3;
        TextRenderer.drawText(txt, Game.screenWidth >> 1, y, 3, 0);
    }

    private void appendText(String text)
    {
        // Once the name holds maxNameLength characters, the new character replaces the last one:
        // ABCDEFGH plus X gives ABCDEFGX.
        if(name.length() < maxNameLength)
            name = (new StringBuffer(String.valueOf(name))).append(text).toString();
        else
            name = (new StringBuffer(String.valueOf(name.substring(0, maxNameLength - 1)))).append(text).toString();
    }

    public final boolean onItem(int keyCode, boolean pressed)
    {
        if(super.onItem(keyCode, pressed))
        {
            if(keyCode >= 1000)
            {
                // A press within 400 ms of the last accepted one is ignored and reported as
                // unhandled.
                if(Game.getTimeMillis() - lastKeyTime < 400L)
                    return false;
                // Converts the id back to a grid position: 1017 gives index 17, which is column 3,
                // row 2.
                int index = keyCode - 1000;
                selectedCol = index % 7;
                selectedRow = index / 7;
                // The bottom-right key erases instead of typing
                if(selectedCol == 6 && selectedRow == 3)
                {
                    if(clearOnFirstKey)
                        name = "";
                    else
                    if(name.length() > 0)
                        name = name.substring(0, name.length() - 1);
                    lastKeyTime = Game.getTimeMillis();
                } else
                {
                    appendText(letterGrid[selectedRow][selectedCol]);
                    lastKeyTime = Game.getTimeMillis();
                }
                clearFocus();
                MenuItem item = getItem(keyCode);
                if(item != null)
                    item.setSelected(true);
                clearOnFirstKey = false;
            }
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onLeft()
    {
        selectedCol--;
        // Left from column 0 wraps to column 6; the other arrow handlers wrap the same way, with
        // rows running from 0 to 3.
        if(selectedCol < 0)
            selectedCol = 6;
        clearFocus();
        MenuItem item = getItem(1000 + selectedRow * 7 + selectedCol);
        if(item != null)
            item.setSelected(true);
        return true;
    }

    public final boolean onRight()
    {
        selectedCol++;
        if(selectedCol > 6)
            selectedCol = 0;
        clearFocus();
        MenuItem item = getItem(1000 + selectedRow * 7 + selectedCol);
        if(item != null)
            item.setSelected(true);
        return true;
    }

    public final boolean onUp()
    {
        selectedRow--;
        if(selectedRow < 0)
            selectedRow = 3;
        clearFocus();
        MenuItem item = getItem(1000 + selectedRow * 7 + selectedCol);
        if(item != null)
            item.setSelected(true);
        return true;
    }

    public final boolean onDown()
    {
        selectedRow++;
        if(selectedRow > 3)
            selectedRow = 0;
        clearFocus();
        MenuItem item = getItem(1000 + selectedRow * 7 + selectedCol);
        if(item != null)
            item.setSelected(true);
        return true;
    }

    public final boolean hasLeftSoftKey()
    {
        return false;
    }

    public final boolean onFire()
    {
        // Same action as a letter key in onItem, but with no 400 ms check and no update of
        // lastKeyTime.
        if(selectedCol == 6 && selectedRow == 3)
        {
            if(clearOnFirstKey)
                name = "";
            else
            if(name.length() > 0)
                name = name.substring(0, name.length() - 1);
        } else
        {
            appendText(letterGrid[selectedRow][selectedCol]);
        }
        clearOnFirstKey = false;
        return true;
    }

    static 
    {
        char temp[] = {
            'A', 'B', 'C'
        };
        temp = (new char[] {
            'D', 'E', 'F'
        });
        temp = (new char[] {
            'G', 'H', 'I'
        });
        temp = (new char[] {
            'J', 'K', 'L'
        });
        temp = (new char[] {
            'M', 'N', 'O'
        });
        temp = (new char[] {
            'P', 'Q', 'R', 'S'
        });
        temp = (new char[] {
            'T', 'U', 'V'
        });
        temp = (new char[] {
            'W', 'X', 'Y', 'Z'
        });
        // Row 3 holds a space at column 5 and the erase key at column 6.
        String arr[][] = {
            {
                "A", "B", "C", "D", "E", "F", "G"
            }, {
                "H", "I", "J", "K", "L", "M", "N"
            }, {
                "O", "P", "Q", "R", "S", "T", "U"
            }, {
                "V", "W", "X", "Y", "Z", " ", "#"
            }
        };
        letterGrid = arr;
    }
}
