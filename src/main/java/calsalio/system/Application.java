/*
 * Serves as the MIDlet entry point. The constructor records the single instance, creates the game
 * canvas and reads the version attribute. startApp sizes the game to the canvas, attaches its
 * graphics, initialises the game and starts a thread. That thread's run method ticks the game
 * until Game.looping is false, then shuts the game down and tells the platform the MIDlet is
 * destroyed. pauseApp sets the shared paused flag, and once that flag is set a later startApp only
 * clears Game.running. The property helpers return a default when a key is missing or reading it
 * fails.
 */
package calsalio.system;

import calsalio.core.Game;
import calsalio.game.MainCanvas;
import calsalio.core.Platform;
import calsalio.gfx.Draw;
import calsalio.menu.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable
{
    public static Application instance;
    /**
     * The single canvas, created in the constructor. startApp takes its size and graphics from it,
     * and pauseApp clears its flags.
     */
    public static MainCanvas gameView;
    public static String version;
    
    static
    {
        Application.instance = null;
        Application.gameView = null;
        Application.version = "";
    }
    
    public Application()
    {
        Application.instance = this;
        Application.gameView = new MainCanvas();
        // Falls back to "1.0.0" when the MIDlet-Version attribute is absent.
        Application.version = this.getProperty("MIDlet-Version", "1.0.0");
    }
    
    public static Application getInstance()
    {
        return Application.instance;
    }
    
    public static void vibrate(final int duration)
    {
        if (SettingsScreen.vibrationOn)
        {
            // The duration is in milliseconds, as Display.vibrate takes it.
            Display.getDisplay(Application.instance).vibrate(duration);
        }
    }
    
    public void startApp()
    {
        // The paused flag is set by pauseApp or GameView.hideNotify. Once it is set, this call
        // does not set the game up again; it only clears Game.running.
        if (GameView.paused)
        {
            Game.running = false;
            return;
        }
        try
        {
            Game.screenWidth = Application.gameView.getScreenWidth();
            Game.screenHeight = Application.gameView.getScreenHeight();
            // In landscape the width and height are swapped
            if (Platform.isLandscape())
            {
                Game.screenHeight = Application.gameView.getScreenWidth();
                Game.screenWidth = Application.gameView.getScreenHeight();
            }
            // The draw target and the current display are set before Game.init runs and before the
            // tick thread starts.
            Draw.setGraphics(Application.gameView.getCanvasGraphics());
            Display.getDisplay(this).setCurrent(Application.gameView);
            Game.init();
            new Thread(this).start();
        }
        catch (Exception ex) {}
    }
    
    public void pauseApp()
    {
        GameView.paused = true;
        try
        {
            System.out.println("               !!!!!!11pauseApp() ");
            // Exceptions from Game.pause are ignored, so the remaining pause steps still run.
            Game.pause();
        }
        catch (Exception ex) {}
        Application.gameView.shown = false;
        // Uses the same quit-to-menu rule as GameView.hideNotify: quit only when the game state is
        // not 3 and no screen is current.
        if (Game.currentGame().state != 3 && ScreenManager.current() == null)
        {
            Game.currentGame().quitToMenu();
        }
        final GameView gameView = Application.gameView;
        final GameView gameView2 = Application.gameView;
        final GameView gameView3 = Application.gameView;
        Application.gameView.ready = false;
        // This chained assignment sets busy, drawing and pointerHeld all to false.
        gameView.busy = (gameView2.drawing = (gameView3.pointerHeld = false));
        if (Game.soundManager != null)
        {
            Game.soundManager.suspend();
        }
        GameView.paused = true;
    }
    
    public void destroyApp(final boolean b)
    {
        try
        {
            Game.shutdown();
        }
        catch (Exception ex) {}
    }
    
    public final boolean getBooleanProperty(final String s, final boolean b)
    {
        final String appProperty;
        // Only the exact string "true" counts; a missing key gives the default argument.
        return (appProperty = this.readAppProperty(s)) != null ? appProperty.compareTo("true") == 0 : b;
    }
    
    public final int getIntProperty(final String s, final int n)
    {
        final String appProperty;
        if ((appProperty = this.readAppProperty(s)) == null)
        {
            // A missing key returns the default; a value that is not a number throws
            // NumberFormatException.
            return n;
        }
        return Integer.parseInt(appProperty);
    }
    
    public final String getProperty(final String s, final String s2)
    {
        final String appProperty;
        if ((appProperty = this.readAppProperty(s)) == null)
        {
            return s2;
        }
        return appProperty;
    }
    
    private String readAppProperty(final String s)
    {
        try
        {
            // getAppProperty returns null for an absent key, and any exception is also turned into
            // null, so callers handle one missing-value case.
            return this.getAppProperty(s);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    
    public void run()
    {
        try
        {
            // Game.tick is called back to back, and this loop itself never sleeps.
            while (Game.looping)
            {
                Game.tick();
            }
            Game.shutdown();
            Application.instance.notifyDestroyed();
            // Once this runs, getInstance returns null.
            Application.instance = null;
        }
        catch (Exception ex) {}
    }
}
