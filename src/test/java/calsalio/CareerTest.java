/*
 * Drives one career through Play, pressing keys on the real screens and checking CareerData,
 * Game.records and Game.achievements after each step. The tests build on each other in name order:
 * each later one first checks with assumeTrue that the state left by the one before is there, so
 * an earlier failure skips the rest instead of failing them. A helper jumps ahead by setting
 * CareerData.raceIndex and faking wins in CareerData.results, indexed by race first and rider
 * second, where column 0 is the one the tests treat as the player. Results tables are read through
 * reflection on PopupScreen.
 */
package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import calsalio.core.Game;
import calsalio.game.RaceScreen;
import calsalio.j2me.TableColumn;
import calsalio.menu.PopupScreen;
import calsalio.menu.ScreenManager;
import calsalio.menu2.AchievementsScreen;
import calsalio.menu2.AchievementsScreen2;
import calsalio.menu2.BikeDetailScreen;
import calsalio.menu2.CareerData;
import calsalio.menu2.CareerScreen;
import calsalio.menu2.ChickShopMenu;
import calsalio.menu2.ConfirmDialog;
import calsalio.menu2.FlagSelectMenu;
import calsalio.menu2.GrandPrixResultMenu;
import calsalio.menu2.InfoScreen;
import calsalio.menu2.MainMenu;
import calsalio.menu2.MainMenu2;
import calsalio.menu2.PlayerNameMenu;
import calsalio.menu2.RaceResultsScreen;
import calsalio.menu2.RaceStandingsScreen;
import calsalio.menu2.WorldCupEndMenu;
import calsalio.menu2.WorldCupResultsScreen;

/**
 * The career (issue 6). The tests share one record store and run in name order: a new career and
 * its first race, its achievement and Continue, the end of a grand prix in that career, the garage
 * and the chicks, a restart of the game, then the end of the world cup.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CareerTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Only this class setup reaches the main menu; every test after it starts wherever the one
        // before left the game.
        Play.toMainMenu();
    }

    @Test
    public void career1NewCareerRaceScoresAndMovesTheRoundOn() throws Exception
    {
        // One step down from the first main menu option and OK open MainMenu2, then a confirm
        // dialog, then the name entry.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(MainMenu2.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(ConfirmDialog.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(PlayerNameMenu.class);
        // This first name entry is answered by an InfoScreen, and OK on it returns to the name
        // menu for a second try.
        Play.key(Play.UP);
        Play.key(Play.LEFT);
        Play.key(Play.FIRE);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(InfoScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(PlayerNameMenu.class);
        // These keys leave the name "G", which is checked once the flag menu is reached.
        Play.key(Play.DOWN);
        Play.keys(Play.FIRE, 2);
        Play.key(Play.UP);
        Play.key(Play.FIRE);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(FlagSelectMenu.class);
        assertEquals("G", PlayerNameMenu.playerName);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(CareerScreen.class);
        assertEquals(0, CareerData.raceIndex);

        // Counts taken before the race, so the checks after it measure only this race's increase:
        // at most one, both in the career and in track 0's record.
        int perfectStarts = CareerData.perfectStartCount;
        int trackPerfectStarts = Game.records.perfectStarts[0];
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(RaceStandingsScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.rideRace();
        assertTrue("a race counts its perfect start once", CareerData.perfectStartCount - perfectStarts <= 1);
        assertTrue(Game.records.perfectStarts[0] - trackPerfectStarts <= 1);
        // Walks the finishing order, carPositions indexed by place, up to the car whose type is 0;
        // that place indexes pointsTable, which must equal the score stored for race 0, rider 0.
        int place = 0;
        while (RaceScreen.carTypes[RaceScreen.carPositions[place]] != 0)
        {
            place++;
        }
        assertEquals(CareerData.pointsTable[place], CareerData.results[0][0]);
        // The single ride fills the four heats 0 to 3, which is why raceIndex moves from 0 to 4
        // once the career screen is back.
        for (int race = 0; race < 4; race++)
        {
            assertEquals("3 + 2 + 1 + 0 in heat " + race + " of the round", 6, points(race));
        }
        Play.key(Play.RIGHT_SOFT);
        ScreenManager table = Play.waitFor(RaceResultsScreen.class);
        // Column 1 of the table holds names and column 2 points as strings; the row found for "G"
        // must show the stored score.
        int row = cells(table, 1).indexOf("G");
        assertEquals("" + CareerData.results[0][0], cells(table, 2).elementAt(row));
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(CareerScreen.class);
        assertEquals(4, CareerData.raceIndex);
    }

    @Test
    public void career2WonRaceUnlocksFirstWinOnTheWallOfFameAndChampionshipsOffersContinue() throws Exception
    {
        assumeTrue("needs the career race of the test before", ScreenManager.current() instanceof CareerScreen);
        // 3 is the score the test treats as a win, and the win unlocks achievement 0.
        assertEquals("won", 3, CareerData.results[0][0]);
        assertTrue(Game.achievements.isUnlocked(0));
        // Back from the career lands on MainMenu2, whose option id 1002, its third option, exists
        // only while a career can be continued; the last test checks its absence.
        Play.key(Play.LEFT_SOFT);
        assertNotNull("continue offered", Play.waitFor(MainMenu2.class).getItem(1002));
        // Two steps down reach the wall of fame; one more on AchievementsScreen opens the
        // achievement pages at page 0, whose private statusText must read the unlocked text.
        Play.keys(Play.DOWN, 2);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(AchievementsScreen.class);
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager wall = Play.waitFor(AchievementsScreen2.class);
        Field status = AchievementsScreen2.class.getDeclaredField("statusText");
        status.setAccessible(true);
        assertEquals(Game.texts.getText(0, "ID_UNLOCKED"), status.get(wall));
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(AchievementsScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu2.class);
        // OK here re-enters the career without restarting it: raceIndex is still 4.
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(CareerScreen.class);
        assertEquals(4, CareerData.raceIndex);
    }

    @Test
    public void career3GrandPrixEndCountsAMedalUnlocksItsTrackAndItsAchievements() throws Exception
    {
        assumeTrue("needs the career of the test before", ScreenManager.current() instanceof CareerScreen);
        // Nothing of grand prix index 1 may be done yet, so the checks after the ride show this
        // ride caused them.
        assertFalse(Game.records.finished[1]);
        assertFalse(Game.achievements.isUnlocked(3) || Game.achievements.isUnlocked(7));
        // the player's last race of grand prix 2 (index 1), the four before it won
        rideWithEarlierRacesWon(36, 20);
        // While the results show, raceIndex stands at 39, the last heat of the round begun at 36;
        // it moves to 40 only back on the career screen.
        assertEquals(39, CareerData.raceIndex);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(RaceResultsScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(GrandPrixResultMenu.class);
        // getCount(1, 0) is read as the gold medal count, one after this first grand prix won.
        assertEquals("gold medal", 1, Game.achievements.getCount(1, 0));
        assertTrue("GP winner", Game.achievements.isUnlocked(3));
        assertTrue("perfect GP", Game.achievements.isUnlocked(7));
        assertTrue("track 2 open for the quick race", Game.records.finished[1]);
        // Only the track of this grand prix opens, not the next one.
        assertFalse(Game.records.finished[2]);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager table = Play.waitFor(WorldCupResultsScreen.class);
        // Row 0 of the world cup table is "G" with 15, the five wins of 3 points just set up.
        assertEquals("G", cells(table, 1).elementAt(0));
        assertEquals("15", cells(table, 2).elementAt(0));
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(CareerScreen.class);
        assertEquals(40, CareerData.raceIndex);
    }

    @Test
    public void career4GarageAndChicksKeepOnlyAnUnlockedChoice() throws Exception
    {
        assumeTrue("needs the grand prix won in the test before", ScreenManager.current() instanceof CareerScreen && CareerData.hasQualified(1));
        CareerData.cleanRaceCount = 0;
        assertEquals(0, CareerData.lastCategory);
        assertEquals(0, CareerData.lastGroup);
        // Two visits to each screen: the first moves the choice from 0 to 1, the second tries 1 to
        // 2, and because 2 is locked the value read back stays 1 both times.
        Class[] screens = { BikeDetailScreen.class, BikeDetailScreen.class, ChickShopMenu.class, ChickShopMenu.class };
        for (int i = 0; i < 4; i++)
        {
            // the garage is option 1, the chicks option 4; each opens on the last choice, and one
            // step right goes to bike or chick 1 (unlocked), then to 2 (locked)
            Play.keys(Play.DOWN, i < 2 ? 1 : 4);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(screens[i]);
            Play.key(Play.RIGHT);
            Play.key(Play.LEFT_SOFT);
            Play.waitFor(CareerScreen.class);
            assertEquals(1, i < 2 ? CareerData.lastCategory : CareerData.lastGroup);
        }
    }

    @Test
    public void career5CareerAndAchievementsSurviveARestart() throws Exception
    {
        // Values read before the restart; after it they must come back from the record store
        // unchanged, the player's name too.
        int raceIndex = CareerData.raceIndex;
        int gold = Game.achievements.getCount(1, 0);
        assumeTrue("needs the career of the tests before", ScreenManager.current() instanceof CareerScreen && gold > 0);
        Play.restart();
        // After the restart the game is at the main menu again, so the same down and OK as in the
        // first test reach MainMenu2.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        assertNotNull("continue offered", Play.waitFor(MainMenu2.class).getItem(1002));
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(CareerScreen.class);
        assertEquals(raceIndex, CareerData.raceIndex);
        assertEquals(gold, Game.achievements.getCount(1, 0));
        assertEquals("G", PlayerNameMenu.playerName);
    }

    @Test
    public void career6WorldCupEndUnlocksItsAchievementsAndResetsTheCareer() throws Exception
    {
        assumeTrue("needs the career of the tests before", ScreenManager.current() instanceof CareerScreen);
        assertFalse(Game.achievements.isUnlocked(8) || Game.achievements.isUnlocked(6));
        // the career's last race, every earlier race of the player won
        rideWithEarlierRacesWon(136, 0);
        // 105 is 35 player races, 0 to 136 in steps of 4, at 3 points each: the 34 set above plus
        // this last ride, which must be won too.
        assertEquals(105, CareerData.totalPoints(0));
        assertTrue("Unbeatable", Game.achievements.isUnlocked(8));
        assertTrue("Globetrotter", Game.achievements.isUnlocked(6));
        // Each right soft key steps through one end screen in this order, ending on the main menu.
        Class[] screens = { RaceResultsScreen.class, GrandPrixResultMenu.class, WorldCupResultsScreen.class, WorldCupEndMenu.class, MainMenu.class };
        for (int i = 0; i < screens.length; i++)
        {
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(screens[i]);
        }
        // -1 marks no career running; with it Continue, option 1002, is gone.
        assertEquals(-1, CareerData.raceIndex);
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        assertNull("no continue", Play.waitFor(MainMenu2.class).getItem(1002));
    }

    /**
     * From the career screen, rides the race at raceIndex, the player's races from firstRace up
     * to it marked won.
     */
    private static void rideWithEarlierRacesWon(int raceIndex, int firstRace) throws Exception
    {
        // Jumping the index skips the rounds between; only column 0 of each skipped round is set,
        // the other riders' scores stay as they were.
        CareerData.raceIndex = raceIndex;
        // Steps of 4 because each ride fills four heats; for (36, 20) this sets races 20, 24, 28
        // and 32.
        for (int race = firstRace; race < raceIndex; race += 4)
        {
            CareerData.results[race][0] = 3;
        }
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(RaceStandingsScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.rideRace();
    }

    /** The points of all sixteen riders in one race. */
    private static int points(int race)
    {
        int sum = 0;
        for (int rider = 0; rider < 16; rider++)
        {
            sum += CareerData.results[race][rider];
        }
        return sum;
    }

    /** The cells of one column of a results table. */
    private static Vector cells(ScreenManager table, int column) throws Exception
    {
        // items is private to PopupScreen; each element is a TableColumn whose cells hold that
        // column's strings from the top row down.
        Field items = PopupScreen.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((TableColumn)((Vector)items.get(table)).elementAt(column)).cells;
    }
}
