/*
 * Connects input and drawing to the active race held in RaceScreen.instance. handleTouch and
 * handleKey turn pointer and key events into static flags and boost calls. Releasing on the pause
 * icon, or releasing the pause key, ends the race (marks it ended and stops music) and shows
 * PauseMenu. update drives steering from Game.isLeftDown and isRightDown for speedFactor
 * iterations, but only while the race is not ended and a cheat flag is set. paint renders the race
 * and then overlays the pause icon and the on-screen touch controls. reset clears ended so update
 * runs again, and the static flags are shared by every instance.
 */
package calsalio.menu2;

import javax.microedition.lcdui.Canvas;

import calsalio.gfx.Draw;
import calsalio.menu.ScreenManager;
import calsalio.core.Game;
import calsalio.core.Geometry;
import calsalio.core.Platform;

public final class RaceController
{

    /**
     * Both the constructor and start set this to 3.
     */
    public int state;
    private boolean ended;
    /**
     * Private and assigned only in the static initializer (1.0), so update loops once per call.
     */
    private static float speedFactor;
    public static boolean exitRequested;
    public static boolean brakeHeld;
    public static boolean steerLeft;
    public static boolean steerRight;
    public static boolean pauseTapped;

    public RaceController()
    {
        state = 3;
        ended = false;
    }

    private void endRace()
    {
        // Once set, update returns false and paint stops drawing the pause icon and touch controls
        // until reset is called.
        ended = true;
        pauseTapped = false;
        Game.soundManager.stopMusic();
    }

    public final void reset() {
        ended = false;
        pauseTapped = false;
    }

    public final boolean isEnded()
    {
        return ended;
    }

    public final void start()
    {
        // Replaces any previous race with a fresh RaceScreen; both input handlers return early
        // while RaceScreen.instance is null.
        calsalio.game.RaceScreen.instance = new calsalio.game.RaceScreen();
        calsalio.game.RaceScreen.instance.init();
        state = 3;
    }

    public final void handleTouch(Platform platform)
    {
        if(calsalio.game.RaceScreen.instance == null)
        {
            return;
        }
        // Race touches are ignored while any menu screen is current.
        if(ScreenManager.current() != null)
        {
            return;
        }

        if(platform.pressed)
        {
            // Only control mode 2 gets on-screen buttons; the hit boxes below use the same
            // geometry that paint draws them with.
            if(calsalio.game.RaceScreen.instance.getRaceState() == calsalio.game.RaceScreen.stateRacing && calsalio.game.RaceScreen.instance.getPlayer().getControlMode() == 2)
            {
                // The steering band is centred at 75% of the screen height: with height 320 and a
                // button height of 40, it runs from y 220 to 260. The left button spans x from
                // half a button width to one and a half widths.
                int top = 75 * Game.screenHeight / 100 - calsalio.game.RaceScreen.instance.leftButtons[1].getHeight() / 2;
                int bottom = top + calsalio.game.RaceScreen.instance.leftButtons[1].getHeight();
                if(platform.y >= top && platform.y <= bottom)
                {
                    int left = calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 2;
                    int right = left + calsalio.game.RaceScreen.instance.leftButtons[1].getWidth();
                    if(platform.x >= left && platform.x <= right)
                    {
                        steerLeft = true;
                        return;
                    }
                    // The right button spans from screenWidth minus 1.5 widths to screenWidth
                    // minus 0.5 widths; at width 240 with 40-pixel buttons that is 180 to 220.
                    left = Game.screenWidth - 3 * calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 2;
                    right = left + calsalio.game.RaceScreen.instance.leftButtons[1].getWidth();
                    if(platform.x >= left && platform.x <= right)
                    {
                        steerRight = true;
                        return;
                    }
                }
                // The boost box is centred at x = 0.6 of a steer button width and y = 40% of the
                // screen height, with the steer button's height. These are the same centres paint
                // uses for the boost sprite.
                int boostLeft = 6 * calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 10 - calsalio.game.RaceScreen.instance.boostButtons[1].getWidth() / 2;
                int boostRight = boostLeft + calsalio.game.RaceScreen.instance.boostButtons[1].getWidth();
                int boostTop = 40 * Game.screenHeight / 100 - calsalio.game.RaceScreen.instance.leftButtons[1].getHeight() / 2;
                int boostBottom = boostTop + calsalio.game.RaceScreen.instance.leftButtons[1].getHeight();
                if(platform.y >= boostTop && platform.y <= boostBottom && platform.x >= boostLeft && platform.x <= boostRight)
                {
                    calsalio.game.RaceScreen.instance.getPlayer().activateBoost();
                    return;
                }
            }
            // A press that hits no race button ends up here: the bottom-right pause corner arms
            // pauseTapped, and any other press calls updateStatus.
            if(ScreenManager.current() == null)
            {
                // pause icon sits in the bottom-right corner
                if((platform.y > Game.screenHeight - calsalio.system.MenuImages.pauseIcon.getHeight()) && platform.x > Game.screenWidth - calsalio.system.MenuImages.pauseIcon.getWidth())
                {
                    pauseTapped = true;
                    return;
                } else
                {
                    calsalio.game.RaceScreen.instance.updateStatus();
                    return;
                }
            }
        } else
        {
            // On release, only the flag of the button under the pointer is cleared here; unless
            // the pause path returns, every input flag is cleared at the end anyway.
            if(calsalio.game.RaceScreen.instance.getRaceState() == calsalio.game.RaceScreen.stateRacing && calsalio.game.RaceScreen.instance.getPlayer().getControlMode() == 2)
            {
                int top = 75 * Game.screenHeight / 100 - calsalio.game.RaceScreen.instance.leftButtons[1].getHeight() / 2;
                int bottom = top + calsalio.game.RaceScreen.instance.leftButtons[1].getHeight();
                if(platform.y >= top && platform.y <= bottom)
                {
                    int left = calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 2;
                    int right = left + calsalio.game.RaceScreen.instance.leftButtons[1].getWidth();
                    if(platform.x >= left && platform.x <= right)
                    {
                        steerLeft = false;
                    } else
                    {
                        left = Game.screenWidth - 3 * calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 2;
                        right = left + calsalio.game.RaceScreen.instance.leftButtons[1].getWidth();
                        if(platform.x >= left && platform.x <= right)
                        {
                            steerRight = false;
                        }
                    }
                }
            }
            // The pause menu opens only when a press armed pauseTapped and the release also lands
            // in the pause corner; a release elsewhere cancels the arm at the end.
            if(ScreenManager.current() == null && pauseTapped)
            {
                if((platform.y > Game.screenHeight - calsalio.system.MenuImages.pauseIcon.getHeight()) && platform.x > Game.screenWidth - calsalio.system.MenuImages.pauseIcon.getWidth())
                {
                    pauseTapped = false;
                    endRace();
                    PauseMenu pausemenu = new PauseMenu();
                    ScreenManager.show(pausemenu);
                    return;
                }
            }
            steerRight = false;
            steerLeft = false;
            brakeHeld = false;
            exitRequested = false;
            pauseTapped = false;
        }
    }

    /**
     * Key presses only arm the pause; the pause menu opens on release of the pause key.
     */
    public final void handleKey(Geometry geometry)
    {
        if(calsalio.game.RaceScreen.instance == null)
        {
            return;
        }
        if(geometry.pressed)
        {
            if(calsalio.game.RaceScreen.instance != null)
            {
                // Every key press refreshes the race status before any boost or pause handling.
                calsalio.game.RaceScreen.instance.updateStatus();
            }
            if(calsalio.game.RaceScreen.instance != null && calsalio.game.RaceScreen.instance.getRaceState() == calsalio.game.RaceScreen.stateRacing)
            {
                // FIRE triggers boost, but only while racing.
                if(geometry.keyCode == Canvas.FIRE)
                {
                    calsalio.game.RaceScreen.instance.getPlayer().activateBoost();
                }
            }
            // Key code 6 is excluded even when it equals the pause key, so it never arms the pause.
            if(geometry.keyCode != 6 && ScreenManager.current() == null)
            {
                if(geometry.keyCode == Game.pauseKey)
                {
                    pauseTapped = true;
                    return;
                }
            }
            return;
        }
        // The pause menu opens on release of the pause key whether or not it was armed by a press.
        if(ScreenManager.current() == null && geometry.keyCode == Game.pauseKey)
        {
            pauseTapped = false;
            endRace();
            PauseMenu pausemenu = new PauseMenu();
            ScreenManager.show(pausemenu);
        }
    }

    public final boolean update(float delta)
    {
        // Returns false once the race has ended; otherwise it returns true.
        if(ended)
        {
            return false;
        }
        // Without cheatFlag102 the call returns true without touching the race.
        if(!CheatCodes.cheatFlag102)
        {
            return true;
        }
        int i = 0;
        do
        {
            float f = delta;

            // The loop compares an int counter with the float factor: 1.0 gives one iteration, and
            // 2.5 would give three (i = 0, 1, 2).
            if(i >= speedFactor)
            {
                break;
            }
            if(calsalio.game.RaceScreen.instance != null)
            {
                // delta is scaled by 1000 and truncated, so 0.0333 becomes 33.
                calsalio.game.RaceScreen.instance.frameDelta = (int)(f * 1000F);
                // Each held key steers the player and each unheld key releases, so steering stops
                // as soon as a key is lifted.
                if(Game.isLeftDown())
                {
                    calsalio.game.RaceScreen.instance.getPlayer().steerLeft();
                } else
                {
                    calsalio.game.RaceScreen.instance.getPlayer().releaseLeft();
                }
                if(Game.isRightDown())
                {
                    calsalio.game.RaceScreen.instance.getPlayer().steerRight();
                } else
                {
                    calsalio.game.RaceScreen.instance.getPlayer().releaseRight();
                }
                // Input state advances once per iteration, after steering has read it.
                Game.updateInput();
            }
            i++;
        } while(true);
        return true;
    }

    public final void quitToMenu()
    {
        // Ends the race just as the pause path does, but the menu it shows has its parent cleared
        // first.
        endRace();
        PauseMenu pausemenu = new PauseMenu();
        pausemenu.setParent((ScreenManager) null);
        ScreenManager.show(pausemenu);
    }

    /**
     * A career race counts as loaded only when its track has a non-negative index and a career
     * is begun (the race progress's lap is 0 or more).
     */
    public static boolean isRaceLoaded()
    {
        return calsalio.game.RaceScreen.instance != null && calsalio.game.RaceScreen.instance.getTrack() != null && calsalio.game.RaceScreen.instance.getTrack().index >= 0 && calsalio.game.RaceScreen.instance.getProgress().currentLap >= 0;
    }

    public final void paint()
    {
        // Any exception while painting cuts the frame short, and the cheat overlays are skipped
        // for that frame.
        try
        {
            if(calsalio.game.RaceScreen.instance != null)
            {
                calsalio.game.RaceScreen.instance.render();
            }
            // Overlays are drawn under the same condition in which touches reach the race: not
            // ended and no menu screen current.
            if(!ended && ScreenManager.current() == null)
            {
                // The highlighted pause icon shows while a press has armed the pause.
                if(pauseTapped)
                {
                    Draw.drawSpriteClipped(calsalio.system.MenuImages.pauseIconSelected, Game.screenWidth - calsalio.system.MenuImages.pauseIconSelected.getWidth(), Game.screenHeight - calsalio.system.MenuImages.pauseIconSelected.getHeight(), 0);
                } else
                {
                    Draw.drawSpriteClipped(calsalio.system.MenuImages.pauseIcon, Game.screenWidth - calsalio.system.MenuImages.pauseIcon.getWidth(), Game.screenHeight - calsalio.system.MenuImages.pauseIcon.getHeight(), 0);
                }
                if(Game.touchScreen && calsalio.game.RaceScreen.instance != null && calsalio.game.RaceScreen.instance.getRaceState() == calsalio.game.RaceScreen.stateRacing)
                {
                    if(calsalio.game.RaceScreen.instance.getPlayer().getControlMode() == 2)
                    {
                        if(steerLeft)
                        {
                            // The x of 2 * width / 2 equals one button width. The touch test
                            // treats the button as centred at that x and at 75% of the screen
                            // height.
                            Draw.drawSprite(calsalio.game.RaceScreen.instance.leftButtons[1], 2 * calsalio.game.RaceScreen.instance.leftButtons[1].getWidth() / 2, 75 * Game.screenHeight / 100, 3);
                        } else
                        {
                            Draw.drawSprite(calsalio.game.RaceScreen.instance.leftButtons[0], 2 * calsalio.game.RaceScreen.instance.leftButtons[0].getWidth() / 2, 75 * Game.screenHeight / 100, 3);
                        }
                        if(steerRight)
                        {
                            Draw.drawSprite(calsalio.game.RaceScreen.instance.rightButtons[1], Game.screenWidth - 2 * calsalio.game.RaceScreen.instance.rightButtons[1].getWidth() / 2, 75 * Game.screenHeight / 100, 3);
                        } else
                        {
                            Draw.drawSprite(calsalio.game.RaceScreen.instance.rightButtons[0], Game.screenWidth - 2 * calsalio.game.RaceScreen.instance.rightButtons[0].getWidth() / 2, 75 * Game.screenHeight / 100, 3);
                        }
                        // The boost button always uses its first sprite; its centre matches the
                        // hit box in handleTouch.
                        Draw.drawSprite(calsalio.game.RaceScreen.instance.boostButtons[0], 6 * calsalio.game.RaceScreen.instance.leftButtons[0].getWidth() / 10, 40 * Game.screenHeight / 100, 3);
                    }
                }
            }
            CheatCodes.drawCheatOverlays();
        }
        catch(Exception e)
        {
            return;
        }
    }

    static 
    {
        // All input flags start cleared and the loop factor starts at 1.0 when the class loads.
        speedFactor = 1.0F;
        exitRequested = false;
        brakeHeld = false;
        steerLeft = false;
        steerRight = false;
        pauseTapped = false;
    }
}
