/*
 * A full-screen canvas that tracks visibility and input state and records whether the device
 * supports pointer input. On hideNotify it quits to the menu under the same condition as
 * Application.pauseApp. It also clears ready and the pointer, drawing and busy flags, suspends
 * sound and sets the shared paused flag. On showNotify it resumes sound on every show after the
 * first. The other methods are thin wrappers over GameCanvas size, graphics, flush and key-state
 * queries.
 */
package calsalio.system;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameView extends GameCanvas
{
    public boolean firstShow;
    public boolean shown;
    protected boolean pointerHeld;
    protected boolean ready;
    protected boolean drawing;
    protected boolean busy;
    /**
     * Static and shared with Application: hideNotify and pauseApp set it, and startApp reads it.
     */
    public static boolean paused;
    
    static
    {
        GameView.paused = false;
    }
    
    public GameView()
    {
        // Passing false keeps ordinary key events delivered alongside getKeyStates polling.
        super(false);
        this.firstShow = true;
        this.shown = true;
        this.pointerHeld = false;
        this.ready = false;
        this.drawing = false;
        this.busy = false;
        this.setFullScreenMode(true);
        Game.touchScreen = this.hasPointerEvents();
    }
    
    protected void hideNotify()
    {
        this.shown = false;
        if (Game.currentGame().state != 3 && ScreenManager.current() == null)
        {
            Game.currentGame().quitToMenu();
        }
        this.ready = false;
        this.busy = (this.drawing = (this.pointerHeld = false));
        if (Game.soundManager != null)
        {
            Game.soundManager.suspend();
        }
        GameView.paused = true;
    }
    
    protected void showNotify()
    {
        this.shown = true;
        // The first show is the initial display, so sound is not resumed then.
        if (Game.soundManager != null && !this.firstShow)
        {
            Game.soundManager.resume();
        }
        this.firstShow = false;
    }
    
    public final int getScreenHeight()
    {
        return this.getHeight();
    }
    
    public final int getScreenWidth()
    {
        return this.getWidth();
    }
    
    public final Graphics getCanvasGraphics()
    {
        return this.getGraphics();
    }
    
    public final void flushScreen()
    {
        this.flushGraphics();
    }
    
    public final boolean isLeftHeld()
    {
        // getKeyStates also reports keys pressed since the previous call and clears those latched
        // bits. Each of these three checks therefore resets the latch for the next one.
        return (this.getKeyStates() & LEFT_PRESSED) != 0x0;
    }
    
    public final boolean isRightHeld()
    {
        return (this.getKeyStates() & RIGHT_PRESSED) != 0x0;
    }
    
    public final boolean isDownHeld()
    {
        return (this.getKeyStates() & DOWN_PRESSED) != 0x0;
    }
    
    public int getGameAction(final int n)
    {
        return super.getGameAction(n);
    }
    
    public boolean isShown()
    {
        return super.isShown();
    }
}
