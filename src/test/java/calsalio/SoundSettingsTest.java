package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import calsalio.core.Game;
import calsalio.menu2.SplashScreen2;
import calsalio.system.Application;
import calsalio.system.SettingsScreen;
import calsalio.system.SoundSettings;

/**
 * The sound prompt at start, and the sound and vibration settings kept in the records.
 */
public class SoundSettingsTest
{
    @Test
    public void soundPromptOkTurnsSoundOnBackTurnsItOffAndSoundAndVibrationSurviveARestart() throws Exception
    {
        toSoundPrompt();
        // Right soft is OK: sound on at a nonzero level.
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(SplashScreen2.class);
        assertTrue(Game.soundManager.isSoundOn());
        assertTrue(SoundSettings.level != 0);

        toSoundPrompt();
        // Left soft is back: sound off at level 0.
        Play.key(Play.LEFT_SOFT);
        Play.waitFor(SplashScreen2.class);
        assertFalse(Game.soundManager.isSoundOn());
        assertEquals(0, SoundSettings.level);

        // the options' vibration toggle is MenusTest's: here the value is only kept
        boolean vibration = !SettingsScreen.vibrationOn;
        // Flipped so the saved value differs from whatever it was before.
        SettingsScreen.vibrationOn = vibration;
        Game.exitGame();
        Play.waitForQuit();

        // a new VM would start from the defaults: set the other values, so only the records give these
        SoundSettings.level = SoundSettings.LEVEL_HIGH;
        SettingsScreen.vibrationOn = !vibration;
        // The prompt still shows after a restart. The values checked can come only from the
        // records.
        toSoundPrompt();
        assertEquals(0, SoundSettings.level);
        assertFalse(Game.soundManager.isSoundOn());
        assertEquals(vibration, SettingsScreen.vibrationOn);
    }

    /** Starts (again, after quitting) up to the sound prompt. */
    private static void toSoundPrompt() throws Exception
    {
        // Quits first so each start reads the records anew.
        if (Application.instance != null)
        {
            Game.exitGame();
            Play.waitForQuit();
        }
        Play.toSoundPrompt();
    }
}
