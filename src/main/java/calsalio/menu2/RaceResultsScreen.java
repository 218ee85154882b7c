/*
 * Table of the sixteen riders' points in the current 20-slot group, sorted highest first. With no
 * parent it is part of the career flow: at the group's last slot it adds world cup points to the
 * totals, and OK leads to the podium, world cup or career screen. With a parent it only offers
 * back.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.j2me.TableColumn;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RaceResultsScreen extends PlainDialog
{
    private int scores[] = null, order[] = null;

    public RaceResultsScreen (ScreenManager _s)
    {
        super (0,false);
        parent = _s;
        // The group runs from start = group * 20 up to raceIndex. When raceIndex is the first slot
        // of a group, every score is shown as 0 instead of being summed.
        int n=0, group=CareerData.raceIndex / 20, start = group*20, end= Math.max(0, CareerData.raceIndex);
        scores = new int[16];
        if (( CareerData.raceIndex % 20) == 0) { for (n=0; n<16; n++) scores[n] = 0; }
        else for (n=0; n<16; n++) scores[n] = CareerData.sumPoints(n, start,end);
        // sort riders by points, highest first
        order = new int [16];
        // Selection sort: each pass takes the highest remaining score, with the lowest index
        // winning ties, and marks it -1 so later passes skip it. For example, scores 5, 9, 9, 0
        // give order 1, 2, 0, 3.
        for (n=0; n<16; n++)
        {
            // find max element
            int j, max, best;
            for (best=scores[0], max=0, j=0; j<16; j++) if (scores[j] > best) { best = scores[j]; max = j; }
            // assign next order position and remove it from the scores
            order[n] = max;
            scores[max] = -1;
        }
        scores = null;
        items = new Vector(); 
        // The three columns split the width 12/58/30 percent for place, name and points.
        items.addElement(new TableColumn(0.12f, Graphics.TOP | Graphics.LEFT));
        items.addElement(new TableColumn(0.58f, Graphics.TOP | Graphics.LEFT));
        items.addElement(new TableColumn(0.3f, Graphics.TOP | Graphics.HCENTER));
        headers.addElement(Game.getFont(0).convert(""));
        headers.addElement(Game.texts.getText(SettingsScreen.languageIndex, "ID_RESULTS_NICK"));
        headers.addElement(Game.texts.getText(SettingsScreen.languageIndex, "ID_RESULTS_CREDITS"));
        unlimitedScrolling = true;
        selectableRows = false;

        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_GP_RESULTS_TABLE"));
        fillRows();
        // create buttons
        if (parent != null) setButtons(null, null,MenuImages.backIcon, MenuImages.backIconSelected);
        else setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }
    public final boolean onFire() { return onOk(); }

    private void fillRows()
    {
        computeLayout();
        int i,j,group=CareerData.raceIndex / 20, start = group*20, end= Math.max(0, CareerData.raceIndex);
        for (i=0; i< 16; i++) 
        { 
            j=order[i];
            addCell(Game.getFont(0).convert((i+1)+". "), 0);
            if ( j == 0) addCell(PlayerNameMenu.playerName, 1);
            else addCell(Game.texts.getText(SettingsScreen.languageIndex, "RIDER_NAME_0_"+j), 1);
            if (  CareerData.raceIndex % 20 == 0) addCell(Game.getFont(0).convert("0"), 2);
            else addCell(Game.getFont(0).convert(""+ CareerData.sumPoints(j, start,end)+""), 2);
            // last race of the series, in the flow (no parent): add this ranking's points to the totals
            if ( parent == null && CareerData.raceIndex % 20 == 19) CareerData.totals[j] += CareerData.worldCupPoints[i];
        }
    }

    public final boolean onBack() { if (parent != null) { done=true; return true; } else return false; }

    public final boolean onOk()
    {
        if (parent == null)
        {
            if (CareerData.raceIndex % 20 == 19)
            {
                // Marks the group finished. A player rank of 0, 1 or 2 bumps that achievement
                // counter and opens the podium screen for that place; any other rank goes straight
                // to the world cup table.
                Game.records.finished[CareerData.raceIndex / 20] = true;
                int r = CareerData.rankOfPlayer(CareerData.raceIndex / 20);
                if (r == 0) { 
                    Game.achievements.incrementCount(CareerData.raceIndex / 20, 0);
                    ScreenManager.show(new GrandPrixResultMenu(0)); return true; }
                if (r == 1) { 
                    Game.achievements.incrementCount(CareerData.raceIndex / 20, 1);
                    ScreenManager.show(new GrandPrixResultMenu(1)); return true; }
                if (r == 2) { 
                    Game.achievements.incrementCount(CareerData.raceIndex / 20, 2);
                    ScreenManager.show(new GrandPrixResultMenu(2)); return true; }
                ScreenManager.show(new WorldCupResultsScreen(null));
            }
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
