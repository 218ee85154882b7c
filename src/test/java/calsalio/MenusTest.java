/*
 * Checks the menu framework by playing it: each test sends key presses or taps through Play, then
 * waits for the screen class that should be current, and where a screen must be reused compares
 * instances with assertSame. Before every test the main menu is brought back, so the tests do not
 * depend on each other's order. Taps go to fixed points of the 240x320 layout, and private state
 * such as a page number or a scroll offset is read by reflection.
 */
package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import calsalio.core.Game;
import calsalio.menu.MenuItem;
import calsalio.menu.MenuScreen;
import calsalio.menu.ScreenManager;
import calsalio.menu2.AchievementsScreen;
import calsalio.menu2.AchievementsScreen2;
import calsalio.menu2.BuyFullGameScreen;
import calsalio.menu2.ConfirmDialog;
import calsalio.menu2.CreditsScreen;
import calsalio.menu2.ExitConfirmScreen;
import calsalio.menu2.FramedDialog;
import calsalio.menu2.FullVersionScreen;
import calsalio.menu2.HelpMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.MainMenu2;
import calsalio.menu2.MedalsScreen;
import calsalio.menu2.OptionsResetScreen;
import calsalio.menu2.RaceModeHelpMenu;
import calsalio.menu2.TrackSelectMenu;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * The menu framework: each screen's keys and taps (OK icon bottom right, back bottom left,
 * options 160x28 from y 72 stepping 32).
 */
public class MenusTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.toMainMenu();
    }

    @Before
    public void atMainMenu() throws Exception
    {
        // A test that failed midway can leave any screen current; this returns to the main menu
        // before the next one.
        if (!(ScreenManager.current() instanceof MainMenu))
        {
            Game.showMainMenu();
        }
        Play.waitFor(MainMenu.class);
    }

    @Test
    public void mainMenuEntriesOpenTheirScreensAndBackReturns() throws Exception
    {
        // Indexed by option: down i times from option 0 then OK opens opens[i], and back must
        // return to the main menu with the highlight at 0 again for the next count to hold.
        Class[] opens = { ConfirmDialog.class, MainMenu2.class, SettingsScreen.class, HelpMenu.class, CreditsScreen.class, ExitConfirmScreen.class };
        for (int i = 0; i < opens.length; i++)
        {
            Play.keys(Play.DOWN, i);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(opens[i]);
            Play.key(Play.LEFT_SOFT);
            Play.waitFor(MainMenu.class);
        }
    }

    @Test
    public void quickStartHintGoesOnToTrackSelectAndBack() throws Exception
    {
        // OK on option 0 opens the quick-start hint, a ConfirmDialog, and OK on that the track
        // menu.
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(ConfirmDialog.class);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager tracks = Play.waitFor(TrackSelectMenu.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(ConfirmDialog.class);
        // Back from the tracks returns to the hint; OK tapped on it must show the same
        // TrackSelectMenu instance again, not a new one.
        tapOk();
        assertSame(tracks, Play.waitFor(TrackSelectMenu.class));
    }

    @Test
    public void helpDialogsOpenAndReturnToTheirParent() throws Exception
    {
        // Option 3 is Help; its option 0 opens a FramedDialog and its option 2 the race mode help.
        Play.keys(Play.DOWN, 3);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager help = Play.waitFor(HelpMenu.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(FramedDialog.class);
        Play.key(Play.LEFT_SOFT);
        assertSame(help, Play.waitFor(HelpMenu.class));
        Play.keys(Play.DOWN, 2);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager modes = Play.waitFor(RaceModeHelpMenu.class);
        // The second option is reached by touch here, where the first dialog was reached by key.
        tapOption(1);
        Play.waitFor(FramedDialog.class);
        tapBack();
        assertSame(modes, Play.waitFor(RaceModeHelpMenu.class));
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(HelpMenu.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
    }

    /** A help dialog with more lines than it holds scrolls until its last line shows, and no further. */
    @Test
    public void textDialogScrollsToItsEndsAndNoFurther() throws Exception
    {
        // Built by hand with the standard dialog frame and only a back icon; its parent is the
        // main menu current before the test.
        FramedDialog dialog = new FramedDialog(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, true, ScreenManager.current());
        dialog.setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
        // Fourteen lines joined by "+", the same separator the text box passes to
        // TextRenderer.wrapText.
        dialog.loadLines("1+2+3+4+5+6+7+8+9+10+11+12+13+14");
        ScreenManager.show(dialog);
        int line = Game.getFont(0).getHeight();
        // end is the offset that brings the last line to the bottom: whole lines that fit,
        // innerHeight / line, taken from 14 and scaled by the line height, so with room for 10
        // lines it is -4 lines. The next check needs more than one line of travel, so a value
        // strictly between 0 and end exists.
        float end = -(14 - dialog.innerHeight / line) * line;
        assertTrue(end < -line);
        // Holding down for 8 frames must leave the dialog mid-scroll, and 25 more must clamp it
        // exactly at end.
        Play.press(Play.DOWN);
        Play.frames(8);
        float offset = scrollOffset(dialog);
        assertTrue("scrolls while held: " + offset, offset < 0 && offset > end);
        Play.frames(25);
        assertEquals(end, scrollOffset(dialog), 0f);
        Play.release(Play.DOWN);
        // 10 pixels above the dialog's top is the up arrow; held 35 frames it scrolls all the way
        // back and stops at 0.
        Play.display().pointerPressed(Game.screenWidth / 2, MenuStyle.dialogY - 10);
        Play.frames(35);
        Play.display().pointerReleased(Game.screenWidth / 2, MenuStyle.dialogY - 10);
        Play.frames(2);
        assertEquals("the up arrow, held", 0f, scrollOffset(dialog), 0f);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
    }

    @Test
    public void wallOfFamePagesMedalsAndAchievementsWithWrap() throws Exception
    {
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(MainMenu2.class);
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(AchievementsScreen.class);
        Play.key(Play.RIGHT_SOFT);
        // MedalsScreen has 7 pages under trackIndex and AchievementsScreen2 has 10 under index.
        pagesWithWrap(Play.waitFor(MedalsScreen.class), "trackIndex", 7);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(AchievementsScreen.class);
        tapOption(1);
        pagesWithWrap(Play.waitFor(AchievementsScreen2.class), "index", 10);
        tapBack();
        Play.waitFor(AchievementsScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu2.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
    }

    /**
     * Starts at page 0: left wraps to the last page, 6 when there are 7, right wraps back to 0,
     * then the tapped arrow items 101 and 100 step one page each way.
     */
    private static void pagesWithWrap(ScreenManager screen, String field, int pages) throws Exception
    {
        assertEquals(0, page(screen, field));
        Play.key(Play.LEFT);
        assertEquals(pages - 1, page(screen, field));
        Play.key(Play.RIGHT);
        assertEquals(0, page(screen, field));
        tapItem(101);
        assertEquals(1, page(screen, field));
        tapItem(100);
        assertEquals(0, page(screen, field));
    }

    @Test
    public void settingsVibrationTogglesAndResetAsks() throws Exception
    {
        Play.keys(Play.DOWN, 2);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(SettingsScreen.class);
        // Option 1 toggles vibration each time it is picked, by key or by tap, so two picks
        // restore the value read first.
        boolean vibration = SettingsScreen.vibrationOn;
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        assertEquals(!vibration, SettingsScreen.vibrationOn);
        tapOption(1);
        assertEquals(vibration, SettingsScreen.vibrationOn);
        tapOption(3);
        Play.waitFor(OptionsResetScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(SettingsScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
    }

    @Test
    public void fullVersionNoGoesToMenuYesToBuying() throws Exception
    {
        // Shown directly, not from a menu; OK on option 0 goes to the main menu and on option 1 to
        // the buying screen.
        ScreenManager.show(new FullVersionScreen());
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(MainMenu.class);
        ScreenManager.show(new FullVersionScreen());
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(BuyFullGameScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(FullVersionScreen.class);
        // Items 201 and 200 are the screen's own buttons: tapped, 201 opens buying and 200 returns
        // to the main menu.
        tapItem(201);
        Play.waitFor(BuyFullGameScreen.class);
        tapBack();
        Play.waitFor(FullVersionScreen.class);
        tapItem(200);
        Play.waitFor(MainMenu.class);
    }

    @Test
    public void optionHighlightWrapsBothWays() throws Exception
    {
        ScreenManager menu = ScreenManager.current();
        // Six main menu options: moveSelection gives (0 - 1 + 6) % 6 = 5 going up from the first,
        // and (5 + 1 + 6) % 6 = 0 going back down.
        Play.key(Play.UP);
        assertEquals(5, menu.selectedIndex);
        Play.key(Play.DOWN);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void softKeysActOnTheirReleaseFireOnPressTapsOnReleaseOverTheItem() throws Exception
    {
        Play.keys(Play.DOWN, 3);
        // The press only selects the OK icon and makes it the active item; the switch to option 3,
        // Help, comes with the release.
        Play.press(Play.RIGHT_SOFT);
        assertTrue(ScreenManager.current() instanceof MainMenu);
        Play.release(Play.RIGHT_SOFT);
        Play.waitFor(HelpMenu.class);
        // This release reaches HelpMenu, whose OK icon was never pressed there, so it is not the
        // active item and nothing fires.
        Play.release(Play.RIGHT_SOFT);
        assertTrue("a release without its press", ScreenManager.current() instanceof HelpMenu);
        // Select acts on press through onFire, which falls back to onOk.
        Play.press(Play.FIRE);
        assertTrue("fire on press", ScreenManager.current() instanceof FramedDialog);
        Play.release(Play.FIRE);
        // Pressed on the back icon, released at the screen centre: outside the icon the item is
        // deselected and the dialog stays.
        Play.display().pointerPressed(16, 304);
        Play.frames(2);
        Play.display().pointerReleased(120, 160);
        Play.frames(2);
        assertTrue("a tap let go off the icon", ScreenManager.current() instanceof FramedDialog);
        tapBack();
        Play.waitFor(HelpMenu.class);
    }

    private static void tapOption(int i) throws Exception
    {
        // x 120 is the screen centre and 14 half a 28-pixel button, so the tap lands mid-button of
        // option i; for i = 1 that is y 118.
        Play.tap(120, 72 + 32 * i + 14);
    }

    private static void tapOk() throws Exception
    {
        // 16 pixels in from the bottom-right corner, on the OK icon.
        Play.tap(224, 304);
    }

    private static void tapBack() throws Exception
    {
        // 16 pixels in from the bottom-left corner, on the back icon.
        Play.tap(16, 304);
    }

    private static void tapItem(int id) throws Exception
    {
        MenuItem item = ScreenManager.current().getItem(id);
        // 4 pixels inside the top-left corner falls within the item's bounds whatever its size.
        Play.tap(item.x + 4, item.y + 4);
    }

    private static int page(ScreenManager screen, String name) throws Exception
    {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // getInt(null) reads a static field, so the page number belongs to the class, not the
        // instance passed in.
        return field.getInt(null);
    }

    private static float scrollOffset(MenuScreen dialog) throws Exception
    {
        // scrollOffset is declared in MenuScreen, so it is looked up there rather than on the
        // dialog's own class.
        Field field = MenuScreen.class.getDeclaredField("scrollOffset");
        field.setAccessible(true);
        return field.getFloat(dialog);
    }
}
