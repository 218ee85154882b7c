package calsalio;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import calsalio.core.Game;
import calsalio.game.RaceCar;
import calsalio.game.RaceScreen;
import calsalio.menu.ScreenManager;
import calsalio.menu2.BikeShopScreen;
import calsalio.menu2.ConfirmDialog;
import calsalio.menu2.HintScreen;
import calsalio.menu2.LanguageMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.RaceIntroScreen;
import calsalio.menu2.RaceStandingsScreen;
import calsalio.menu2.SoundToggleMenu;
import calsalio.menu2.SplashScreen2;
import calsalio.menu2.TrackSelectMenu;
import calsalio.system.Application;
import calsalio.system.GameView;

/**
 * Runs the MIDlet headless in the test's JVM and plays it by keys and taps.
 */
public final class Play
{
    /**
     * Raw key codes as the emulated device sends them to keyPressed. Right soft answers a menu
     * with OK and left soft goes back.
     */
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int FIRE = -5;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;

    /** A JAD whose properties the MIDlet reads (as --propertiesjad), or null for none; set before the first start. */
    public static String jad;

    /** Starts the MIDlet; a second call starts it again in the same emulator and record stores. */
    public static void start() throws Exception
    {
        if (MIDletBridge.getMicroEmulator() == null)
        {
            // The options are split on single spaces, so the JAD path must hold none. The record
            // stores live in memory, so they last across starts in this JVM only.
            String options = "--appclassloader system --rms memory --resizableDevice 240 320" + (jad == null ? "" : " --propertiesjad " + jad);
            Headless.main((options + " calsalio.system.Application").split(" "));
        }
        else
        {
            // a new start on a phone is a new VM: the statics of the last run do not carry over
            ScreenManager.show(null);
            GameView.paused = false;
            ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
    }

    /** Starts the game and answers the language menu, if any, with English, up to the sound prompt. */
    public static void toSoundPrompt() throws Exception
    {
        start();
        // Right soft takes the first entry, English. The menu may not appear at all, so the wait
        // accepts either prompt.
        if (waitForPrompt() instanceof LanguageMenu)
        {
            key(RIGHT_SOFT);
        }
        waitFor(SoundToggleMenu.class);
    }

    /** Starts the game and answers the start prompts (English, sound on) up to the main menu. */
    public static MainMenu toMainMenu() throws Exception
    {
        toSoundPrompt();
        // Right soft at the sound prompt turns sound on; left soft would turn it off.
        key(RIGHT_SOFT);
        waitFor(SplashScreen2.class);
        key(RIGHT_SOFT);
        return (MainMenu)waitFor(MainMenu.class);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(Application.instance).getDisplayAccess();
    }

    public static void press(int key) throws Exception
    {
        display().keyPressed(key);
        // Two frames after each change let the game loop see the key down before it goes up.
        frames(2);
    }

    public static void release(int key) throws Exception
    {
        display().keyReleased(key);
        frames(2);
    }

    public static void key(int key) throws Exception
    {
        press(key);
        release(key);
    }

    /** Presses a key count times. */
    public static void keys(int key, int count) throws Exception
    {
        for (int i = 0; i < count; i++)
        {
            key(key);
        }
    }

    public static void tap(int x, int y) throws Exception
    {
        display().pointerPressed(x, y);
        frames(2);
        display().pointerReleased(x, y);
        frames(2);
    }

    /**
     * One frame is taken as 45 ms, so frames(5) sleeps 225 ms.
     */
    public static void frames(int count) throws InterruptedException
    {
        Thread.sleep(45L * count);
    }

    /** Waits until the current screen is of the type, and returns it. */
    public static ScreenManager waitFor(Class type) throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end)
        {
            if (type.isInstance(ScreenManager.current()))
            {
                // One more frame lets the new screen settle before the next key reaches it.
                frames(1);
                return ScreenManager.current();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("waited for " + type.getSimpleName() + ", showing " + ScreenManager.current());
    }

    /** Waits for the first prompt of a start: the language menu, or the sound prompt. */
    public static ScreenManager waitForPrompt() throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while (!(ScreenManager.current() instanceof LanguageMenu) && !(ScreenManager.current() instanceof SoundToggleMenu))
        {
            assertTrue("no start prompt, showing " + ScreenManager.current(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        frames(1);
        return ScreenManager.current();
    }

    /** Waits until a race is running with no menu over it. */
    public static void waitForRace() throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        // A shown screen means a menu is over the race, so an empty screen and game state 4 are
        // both required.
        while (ScreenManager.current() != null || Game.currentGame().state != 4)
        {
            assertTrue("no race", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** From the quick race's hint: first track, first bike, loading, grid, until the race runs. */
    public static void quickRaceFromHint() throws Exception
    {
        waitFor(ConfirmDialog.class);
        key(RIGHT_SOFT);
        waitFor(TrackSelectMenu.class);
        key(RIGHT_SOFT);
        waitFor(BikeShopScreen.class);
        key(RIGHT_SOFT);
        waitFor(HintScreen.class);
        // The hint passes to the standings by itself, so no key is sent for it.
        waitFor(RaceStandingsScreen.class);
        key(RIGHT_SOFT);
        waitForRace();
    }

    /** Waits until the MIDlet has ended after a quit. */
    public static void waitForQuit() throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while (Application.instance != null)
        {
            assertTrue("no quit", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Quits the game if it runs, then starts it again on the same record stores, up to the main menu. */
    public static MainMenu restart() throws Exception
    {
        Game.exitGame();
        waitForQuit();
        return toMainMenu();
    }

    /**
     * Rides the race that is starting to its end: launches when the start bar lets go, steers left
     * through the bends, and at the finish presses a key for the results, which it returns. Left is
     * held only while the heading is within 5 degrees of the steer, as steering further costs grip.
     */
    public static RaceIntroScreen rideRace() throws Exception
    {
        waitForRace();
        // One deadline of 150 s covers both the wait for the start and the whole race.
        long end = System.currentTimeMillis() + 150000;
        while (RaceScreen.instance.getRaceState() != RaceScreen.stateRacing)
        {
            assertTrue("no start", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Fire as soon as the state turns racing is the launch the start bar rewards; RaceTest
        // checks the boost it gives.
        key(FIRE);
        RaceCar player = RaceScreen.instance.getPlayer();
        // These private fields are read by reflection, so renaming them in RaceCar breaks this
        // loop.
        Field angle = RaceCar.class.getDeclaredField("angle");
        Field steer = RaceCar.class.getDeclaredField("targetAngle");
        angle.setAccessible(true);
        steer.setAccessible(true);
        boolean held = false;
        while (RaceScreen.instance.getRaceState() == RaceScreen.stateRacing)
        {
            assertTrue("no finish", System.currentTimeMillis() < end);
            // Steers only outside the stretch between the two bend x values, and only while the
            // target is less than 5 degrees past the heading.
            boolean hold = (player.getPosX() < RaceScreen.leftBendX || player.getPosX() > RaceScreen.rightBendX) && steer.getFloat(player) - angle.getFloat(player) < 5;
            if (hold != held)
            {
                if (hold)
                {
                    // Sent without the frame waits of press and release so the 20 ms poll keeps
                    // up. Keys change only when the decision changes.
                    display().keyPressed(LEFT);
                }
                else
                {
                    display().keyReleased(LEFT);
                }
                held = hold;
            }
            Thread.sleep(20);
        }
        // A held left is let go so it is not still down after the race.
        if (held)
        {
            release(LEFT);
        }
        // Fire at the finish moves on to the results.
        key(FIRE);
        return (RaceIntroScreen)waitFor(RaceIntroScreen.class);
    }
}
