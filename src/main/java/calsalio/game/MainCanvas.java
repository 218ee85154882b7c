/*
 * Turns the canvas's key and pointer callbacks into the int arrays that Game.queueEvent expects.
 * Keys are type 0 with 1 for press and 0 for release, pointer presses and releases are type 1, and
 * drags are type 2. pointerHeld records whether the pointer is down.
 */
package calsalio.game;

import calsalio.core.Game;
import calsalio.system.GameView;

/**
 * The game's full-screen canvas: it hands every key and pointer event to Game.
 */
public final class MainCanvas extends GameView
{
    protected void keyPressed(int keyCode)
    {
        Game.queueEvent(new int[] { 0, keyCode, 1 });
    }

    protected void keyReleased(int keyCode)
    {
        Game.queueEvent(new int[] { 0, keyCode, 0 });
    }

    protected void pointerPressed(int x, int y)
    {
        this.pointerHeld = true;
        Game.queueEvent(new int[] { 1, x, y, 1 });
    }

    protected void pointerReleased(int x, int y)
    {
        this.pointerHeld = false;
        Game.queueEvent(new int[] { 1, x, y, 0 });
    }

    protected void pointerDragged(int x, int y)
    {
        // A drag always carries pressed 1, so dispatch treats it as a held pointer.
        Game.queueEvent(new int[] { 2, x, y, 1 });
    }
}
