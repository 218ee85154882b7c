package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import calsalio.core.Game;
import calsalio.menu2.AbortGameScreen;
import calsalio.menu2.FullVersionScreen;
import calsalio.menu2.MainMenu;
import calsalio.menu2.PauseMenu;
import calsalio.menu2.TrialExpiredMenu;
import calsalio.menu2.TrialInfoMenu;
import calsalio.menu2.TrialNoticeScreen;

/**
 * The trial (issue 8), started with the repository's trial.jad: trial and upsell on, two races,
 * ten minutes. The main menu reads: full game, trial game, more games, championships, ...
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
        Play.keys(Play.DOWN, 3);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(TrialNoticeScreen.class);
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(MainMenu.class);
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
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(TrialExpiredMenu.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(FullVersionScreen.class);
    }

    @Test
    public void trial2TimeLimitIsReadInSecondsAndExpiresTheTrial() throws Exception
    {
        Game.trialExpired = false;
        assertEquals(600 * 1000, Game.demoTimeLimit);
        Game.demoTimeLimit = 1;
        Play.frames(3);
        assertTrue(Game.trialExpired);
    }
}
