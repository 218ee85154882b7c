/*
 * Table of all sixteen riders ranked by their accumulated CareerData.totals, highest first.
 * Without a parent it is the step after a finished group: OK opens the career end screen with the
 * player's row index when the career is over, or the career screen otherwise. With a parent, only
 * back is offered.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.j2me.TableColumn;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldCupResultsScreen extends PlainDialog
{
    private int scores[] = null, order[] = null, playerPosition = -1;

    public WorldCupResultsScreen (ScreenManager _s)
    {
        super (0,false);
        parent = _s;   
        scores = new int[16];
        int n=0;
        // The copy is sorted destructively, so CareerData.totals itself stays untouched.
        for (n=0; n<16; n++) scores[n] = CareerData.totals[n];
        // sort riders by total points, highest first
        order = new int [16];
        for (n=0; n<16; n++)
        {
            // find max element
            int j, max, m;
            // Same selection sort as the race table: the highest remaining total wins, ties go to
            // the lower index, and the picked entry is set to -1. Totals 3, 7, 7 give order 1, 2,
            // 0.
            for (max=0, j=scores[0], m=1; m<16; m++) if (scores[m] > j) { max = m; j = scores[m]; }
            // assign next order position and remove it from the scores
            order[n] = max;
            scores[max] = -1;
        }
        scores = null;
        items = new Vector(); 
        items.addElement(new TableColumn(0.12f, Graphics.TOP | Graphics.LEFT));
        items.addElement(new TableColumn(0.58f, Graphics.TOP | Graphics.LEFT));
        items.addElement(new TableColumn(0.3f, Graphics.TOP | Graphics.HCENTER));
        headers.addElement(Game.getFont(0).convert(""));
        headers.addElement(Game.texts.getText(SettingsScreen.languageIndex, "ID_RESULTS_NICK"));
        headers.addElement(Game.texts.getText(SettingsScreen.languageIndex, "ID_RESULTS_CREDITS"));
        unlimitedScrolling = true;
        selectableRows = false;

        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_WC_RESULTS_TABLE"));
        fillRows();
        // create buttons
        if (parent != null) setButtons(null, null,MenuImages.backIcon, MenuImages.backIconSelected);
        else setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }
    public final boolean onFire() { return onOk(); }

    private void fillRows()
    {
        computeLayout();
        int i,j; 
        for (i=0; i< 16; i++) 
        { 
            j=order[i];
            addCell(Game.getFont(0).convert((i+1)+". "), 0);
            // Rider 0 is the player; playerPosition records the zero-based row where the player
            // lands, for example 0 for the top row.
            if ( j == 0) { addCell(PlayerNameMenu.playerName, 1); playerPosition = i; }
            else addCell(Game.texts.getText(SettingsScreen.languageIndex, "RIDER_NAME_0_" +j), 1);
            addCell(Game.getFont(0).convert(""+ CareerData.totals[j]+""), 2);
        }
    }

    /**
     * With a parent, back sets done so the parent takes over again.
     */
    public final boolean onBack() { if (parent != null) { done=true; return true; } else return false; }

    public final boolean onOk()
    {
        if (parent == null)
        {
            // playerPosition is filled by fillRows during construction.
            if (CareerData.isCareerOver())
                ScreenManager.show(new WorldCupEndMenu(playerPosition));
            else ScreenManager.show(new CareerScreen());
            return true;
        }
        else return false;
    }

    public final void drawExtras()
    {
        super.drawExtras();
    }
}
