/*
 * Holds the game's global state in static fields and drives it. init loads the texts, records,
 * achievements, career and settings, reads the demo and upsell properties and shows the splash
 * screen. After that, tick runs once per frame. The canvas thread hands input to queueEvent as int
 * arrays, which wait in a Vector until dispatch drains them at the start of the next tick, so
 * screens and the race see input only on the frame thread. Each frame applies any pending screen
 * switch, then updates and paints either the current screen or, when no screen is shown and the
 * session state is 4, the race. pause and shutdown both write settings, career, achievements and
 * records.
 */
package calsalio.core;

import java.util.Random;
import java.util.Vector;

import calsalio.game.RaceScreen;
import calsalio.gfx.Draw;
import calsalio.gfx.SpriteLoader;
import calsalio.menu.ScreenManager;
import calsalio.menu2.AchievementBar;
import calsalio.menu2.AchievementStore;
import calsalio.menu2.CareerData;
import calsalio.menu2.CheatCodes;
import calsalio.menu2.HintScreen;
import calsalio.menu2.LanguageMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.RaceController;
import calsalio.menu2.RaceRecords;
import calsalio.menu2.SoundToggleMenu;
import calsalio.menu2.SplashScreen;
import calsalio.system.Application;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

/**
 * The game's hub: start, the frame loop, input, the stores and the race session. Events from the
 * canvas thread are queued and handled at the start of the next frame.
 */
public final class Game
{
    public static int screenWidth;
    public static int screenHeight;
    public static TextResources texts;
    public static boolean languageSelectable;
    public static SoundManager soundManager;
    public static RaceRecords records;
    public static AchievementStore achievements;
    public static AchievementBar achievementPopup;
    public static Random random = new Random();
    public static boolean looping;
    public static boolean running;
    public static boolean touchScreen;
    /** The key that opens the pause menu in a race: the right soft key, under the pause icon. */
    public static int pauseKey = -7;
    /** The key or tap of this race frame, for "press to continue". */
    public static Geometry input;
    public static int careerIndex;
    public static int careerRace;
    public static boolean demoMode;
    public static boolean trialExpired;
    public static boolean gameLimitReached;
    public static boolean timeLimitActive;
    public static boolean upsellEnabled;
    public static int trialCounter;
    /**
     * Both limits stay -1 unless other code sets them; demoTimeLimit is compared in tick against
     * milliseconds elapsed since init.
     */
    public static int demoGameLimit = -1;
    public static int demoTimeLimit = -1;
    public static String upsellUrl;
    public static String buyUrl;

    /**
     * 40 ms per frame gives 25 frames a second, and every update is passed 0.04 s whatever the
     * frame actually took.
     */
    private static final int FRAME_MS = 40;
    private static RaceController session;
    /**
     * Latest press gathered by dispatch; updateInput moves it into input and clears it, so one
     * press is seen by one frame only.
     */
    private static Geometry nextInput;
    /**
     * Vector's methods are synchronized, so each addElement on the canvas thread and each removal
     * in tick is atomic.
     */
    private static Vector events = new Vector();
    /**
     * Stays false until showMainMenu; resetGame and reloadTexts use it to tell the first start
     * from a later return to the menus.
     */
    private static boolean menusStarted;
    private static ScreenManager languageMenu;
    /**
     * Reference point for the demo time limit checked in tick.
     */
    private static long startTime;

    public static void init()
    {
        texts = TextResources.load("/gameTexts.EEE", SettingsScreen.languageIndex);
        // languageCount counts the "[xx]" sections, so a file with one language never offers the
        // language menu.
        languageSelectable = texts.languageCount() > 1;
        records = new RaceRecords();
        records.resetRecords();
        records.load();
        achievements = new AchievementStore();
        achievements.load();
        session = new RaceController();
        session.start();
        CareerData.resetCareer();
        CareerData.loadCareer();
        SettingsScreen.loadSettings();
        // SoundManager reads SoundSettings.level when it is constructed, so it is created after
        // the settings are loaded.
        soundManager = new SoundManager();
        Application app = Application.getInstance();
        // A missing property gives the default, so a plain build has no demo, no upsell and empty
        // URLs.
        demoMode = app.getBooleanProperty("Glu-Demo-Enabled", false);
        upsellEnabled = app.getBooleanProperty("Glu-Upsell-Enabled", false);
        upsellUrl = app.getProperty("Glu-Upsell-URL", "");
        buyUrl = app.getProperty("Glu-Buy-URL", "");
        startTime = getTimeMillis();
        menusStarted = false;
        looping = true;
        running = true;
        // The splash is only shown here; tick runs and paints it from the first frame on.
        ScreenManager.show(new SplashScreen());
    }

    /**
     * Loads the menu and rider images; a saved career loads its track, so it can be continued.
     */
    public static void loadAssets()
    {
        MenuImages.loadImages();
        new SpriteLoader().load("/gameplay/riders.drw", "/gameplay/riders.png");
        achievementPopup = new AchievementBar();
        if (RaceScreen.instance.getProgress().currentLap >= 0)
        {
            // The career's race index picks the map, twenty races to a map: raceIndex 45 loads map
            // 2, and a negative index is clamped to map 0.
            RaceScreen.instance.loadMap(Math.max(0, CareerData.raceIndex) / 20);
        }
    }

    /**
     * One frame: queued input, the current screen or the race, the achievement bar, then a wait
     * that keeps the frame time steady.
     */
    public static void tick()
    {
        long frameStart = getTimeMillis();
        // Elapsed time is in milliseconds: with demoTimeLimit 300000 the trial expires after five
        // minutes of play.
        if (timeLimitActive && frameStart - startTime > demoTimeLimit)
        {
            trialExpired = true;
        }
        // Every queued event is handled before the screen runs, so input from the last frame's
        // wait is never left for later.
        while (events.size() > 0)
        {
            int[] event = (int[])events.elementAt(0);
            events.removeElementAt(0);
            dispatch(event);
        }
        // A switch requested during the previous frame or by an event is applied here, before
        // anything is drawn.
        if (ScreenManager.getNextScreen() != null)
        {
            ScreenManager.show(ScreenManager.getNextScreen());
            ScreenManager.setNextScreen(null);
        }
        // The clip is reset to the whole screen because screens such as PopupScreen narrow it
        // while drawing.
        Draw.setClip(0, 0, screenWidth, screenHeight);
        Draw.clearScreen(0);
        ScreenManager screen = ScreenManager.current();
        if (screen != null)
        {
            screen.frame(FRAME_MS / 1000.0f);
            // frame may close the screen, for example when a race starts, so the current screen is
            // read again before painting.
            if (ScreenManager.current() != null)
            {
                ScreenManager.current().paint();
            }
        }
        else if (session.state == 4)
        {
            session.update(FRAME_MS / 1000.0f);
            session.paint();
        }
        if (achievementPopup != null)
        {
            // Drawn last, so the achievement bar lies over both menus and the race.
            achievementPopup.drawBar();
        }
        Draw.flush();
        // A 15 ms frame sleeps 25 ms; a 50 ms frame gives -10, and the sleep is raised to 1 ms so
        // the thread still yields.
        long wait = FRAME_MS - (getTimeMillis() - frameStart);
        try
        {
            Thread.sleep(wait > 1 ? wait : 1);
        }
        catch (InterruptedException ex) {}
    }

    /**
     * Event from the canvas: {0, keyCode, pressed} for a key, {1, x, y, pressed} for the pointer,
     * {2, x, y, 1} for a drag, which only steers in a race.
     */
    public static void queueEvent(int[] event)
    {
        events.addElement(event);
    }

    private static void dispatch(int[] event)
    {
        ScreenManager screen = ScreenManager.current();
        // The race takes input only when no screen is shown and the session is in state 4, the
        // same test tick uses to run it.
        boolean racing = screen == null && session.state == 4;
        if (event[0] == 0)
        {
            Geometry key = new Geometry();
            key.keyCode = event[1];
            try
            {
                // The platform's game action replaces the raw code when there is one; if the call
                // throws, the raw code is kept.
                int action = Application.gameView.getGameAction(event[1]);
                if (action != 0)
                {
                    key.keyCode = action;
                }
            }
            catch (Exception ex) {}
            key.pressed = event[2] != 0;
            if (key.pressed)
            {
                // Cheat codes see the raw key code, not the game action.
                CheatCodes.handleCheatKey(event[1]);
                // Only presses become the "continue" input; releases never do.
                nextInput = key;
            }
            if (screen != null)
            {
                screen.onKey(key);
            }
            else if (racing)
            {
                session.handleKey(key);
            }
            return;
        }
        Platform pointer = new Platform();
        pointer.x = event[1];
        pointer.y = event[2];
        pointer.pressed = event[3] != 0;
        // Only a pointer press (type 1) counts as "continue"; drags do not, and the recorded input
        // has key code 0.
        if (pointer.pressed && event[0] == 1)
        {
            nextInput = new Geometry();
            nextInput.pressed = true;
        }
        // Screens get taps only; a drag while a screen is shown is dropped, since racing is false
        // then.
        if (screen != null && event[0] == 1)
        {
            screen.onPointer(pointer);
        }
        else if (racing)
        {
            // In a race both taps and drags reach handleTouch, which is how dragging steers.
            session.handleTouch(pointer);
        }
    }

    public static void updateInput()
    {
        input = nextInput;
        nextInput = null;
    }

    public static boolean isLeftDown()
    {
        // Steering comes from a held left key or from the race's touch steering flag.
        return Application.gameView.isLeftHeld() || RaceController.steerLeft;
    }

    public static boolean isRightDown()
    {
        return Application.gameView.isRightHeld() || RaceController.steerRight;
    }

    public static long getTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static GameFont getFont(int id)
    {
        return GameFont.get(id);
    }

    public static RaceController currentGame()
    {
        return session;
    }

    /**
     * A fresh race session. The first time, at start, the language and sound prompts come next;
     * later it leads back to the main menu.
     */
    public static void resetGame()
    {
        // Any running session is replaced by a new one.
        session = new RaceController();
        if (menusStarted)
        {
            showMainMenu();
            return;
        }
        if (languageSelectable)
        {
            // The sound prompt is set as the language menu's parent so it follows the language
            // choice.
            languageMenu = new LanguageMenu();
            languageMenu.setParent(soundPrompt());
            ScreenManager.show(languageMenu);
        }
        else
        {
            ScreenManager.show(soundPrompt());
        }
    }

    private static ScreenManager soundPrompt()
    {
        return new SoundToggleMenu(texts.getText(SettingsScreen.languageIndex, "ID_SOUND_HEADER"), texts.getText(SettingsScreen.languageIndex, "ID_SOUND_QUESTION"), 0, "/sound", 0, 0L);
    }

    public static void showMainMenu()
    {
        menusStarted = true;
        // Any state other than 4 stops tick from updating and painting the race behind the menu.
        session.state = 3;
        ScreenManager.show(new MainMenu());
    }

    /**
     * Starts the race flow: the loading hint loads the track, then the grid, then the race.
     */
    public static void startRace()
    {
        // The session is reset before the hint screen starts loading the track.
        session.reset();
        ScreenManager.show(new HintScreen());
    }

    public static void reloadTexts()
    {
        // Texts are reloaded only when the chosen language differs from the one loaded.
        if (TextResources.currentLanguage != SettingsScreen.languageIndex)
        {
            texts = TextResources.load("/gameTexts.EEE", SettingsScreen.languageIndex);
        }
        // at start the sound prompt after the language menu speaks the chosen language
        if (languageMenu != null && !menusStarted)
        {
            languageMenu.setParent(soundPrompt());
        }
    }

    public static void exitGame()
    {
        // Only looping is cleared here; running keeps its value.
        looping = false;
    }

    public static void pause()
    {
        // Pausing saves progress but leaves the music as it is; shutdown also stops it.
        save();
    }

    public static void shutdown()
    {
        save();
        soundManager.stopMusic();
    }

    private static void save()
    {
        SettingsScreen.saveSettings();
        CareerData.saveCareer();
        achievements.save();
        records.save();
    }
}
