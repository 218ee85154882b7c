/*
 * The methods run in name order because they share one started MIDlet and its trial state. The
 * first uses up the trial's races, the second forces the time limit, and the third uses the upsell
 * entry. Play.jad is set before the game starts so the properties are read at start.
 */
package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import calsalio.core.Game;
import calsalio.menu2.AbortGameScreen;
import calsalio.menu2.FullVersionScreen;
import calsalio.menu2.MainMenu;
import calsalio.menu2.PauseMenu;
import calsalio.menu2.TrialExpiredMenu;
import calsalio.menu2.TrialInfoMenu;
import calsalio.menu2.TrialNoticeScreen;
import calsalio.menu2.UpsellGameScreen;

/**
 * The trial and the upsell (issue 8), started with the repository's trial.jad: trial and upsell
 * on, two races, ten minutes. The main menu reads: full game, trial game, more games,
 * championships, ...
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Play.jad = "trial.jad";
        Play.toMainMenu();
    }

    @Test
    public void trial1RefusesChampionshipsAndExpiresAfterItsRaces() throws Exception
    {
        // Three downs reach championships, which the trial answers with a notice; back returns to
        // the main menu.
        Play.keys(Play.DOWN, 3);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(TrialNoticeScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
        // Each pass starts a trial game from the second entry, then aborts it through the pause
        // menu and the abort confirmation.
        for (int race = 0; race < 2; race++)
        {
            assertFalse(Game.trialExpired);
            Play.key(Play.DOWN);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(TrialInfoMenu.class);
            Play.key(Play.RIGHT_SOFT);
            Play.quickRaceFromHint();
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(PauseMenu.class);
            Play.keys(Play.UP, 1);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(AbortGameScreen.class);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(MainMenu.class);
        }
        assertTrue(Game.trialExpired);
        // With the races spent, the trial entry opens TrialExpiredMenu, whose OK leads on to
        // FullVersionScreen.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(TrialExpiredMenu.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(FullVersionScreen.class);
    }

    @Test
    public void trial2TimeLimitIsReadInSecondsAndExpiresTheTrial() throws Exception
    {
        // The flag is cleared so that only the time limit can set it again; 600 seconds are held
        // as 600000 ms, and a 1 ms limit must expire within three frames.
        Game.trialExpired = false;
        assertEquals(600 * 1000, Game.demoTimeLimit);
        Game.demoTimeLimit = 1;
        Play.frames(3);
        assertTrue(Game.trialExpired);
    }

    @Test
    public void trial3MoreGamesAsksThePlatformForTheUpsellUrlAndReturnsToTheMainMenu() throws Exception
    {
        // Every message the emulator shows is recorded; the platform request for the upsell
        // address must produce exactly one.
        final Vector messages = new Vector();
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                messages.addElement(text);
            }
        });
        // The previous test left the full version screen current, so the main menu is shown
        // directly.
        Game.showMainMenu();
        Play.waitFor(MainMenu.class);
        Play.keys(Play.DOWN, 2);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(UpsellGameScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(MainMenu.class);
        Play.frames(5);
        assertTrue("" + messages, messages.size() == 1 && ((String)messages.elementAt(0)).endsWith(" http://localhost/upsell"));
    }
}
