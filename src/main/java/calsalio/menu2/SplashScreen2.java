/*
 * Shows one splash image centred on a filled background and moves on to the main menu after a key,
 * a pointer press or a timeout. The key, pointer and update paths share frameIndex and elapsed.
 * Each advance resets the timer and steps to the next frame. Once frameIndex reaches the number of
 * images, the screen marks itself done, releases the image from SpriteCache, clears the current
 * screen and asks Game for the main menu. With a single image, the first advance ends the splash.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.Geometry;
import calsalio.core.Platform;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;

/** Splash screen displayed at startup before the main menu. */
public final class SplashScreen2 extends ScreenManager {

    private int frameIndex;           // Which splash frame is currently shown
    private Sprite[] splashImages = new Sprite[1]; // Splash image sprites (single frame)
    private int[] bgColors = {-1, -1, -1}; // White background for each frame
    private float elapsed = 0.0f;     // Time the current frame has been shown

    public SplashScreen2() {
        this.splashImages[0] = SpriteCache.get("/splash_1.png");
        this.elapsed = 0.0f;
        this.frameIndex = 0;
    }

    @Override
    public final void paintBackground() {
        Draw.setColor(this.bgColors[this.frameIndex]);
        Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        // The background fill happens even when no sprite is present, so the screen is still
        // coloured without the image.
        if (this.splashImages[this.frameIndex] != null) {
            Draw.drawSprite(this.splashImages[this.frameIndex],
                Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }
    }

    @Override
    public final boolean onKey(Geometry touch) {
        // An event already marked handled is consumed here without advancing the splash.
        if (touch.handled) return true;
        this.elapsed = 0.0f;
        this.frameIndex++;
        if (this.frameIndex >= this.splashImages.length) {
            this.done = true;
            if (this.splashImages[0] != null) {
                SpriteCache.remove(this.splashImages[0]);
            }
            ScreenManager.show((ScreenManager) null);
            Game.showMainMenu();
        }
        return true;
    }

    @Override
    public final boolean onPointer(Platform padEvent) {
        // Only presses advance the splash; every other pointer event returns false and counts as
        // unhandled.
        if (padEvent.pressed) {
            this.elapsed = 0.0f;
            this.frameIndex++;
            if (this.frameIndex >= this.splashImages.length) {
                this.done = true;
                if (this.splashImages[0] != null) {
                    SpriteCache.remove(this.splashImages[0]);
                }
                ScreenManager.show((ScreenManager) null);
                Game.showMainMenu();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void update(float dt) {
        this.elapsed += dt;
        // Time builds up in the units of dt, and once more than 9.0 has passed, the splash
        // advances just as a key press would.
        if (this.elapsed > 9.0f) {
            this.elapsed = 0.0f;
            this.frameIndex++;
            if (this.frameIndex >= this.splashImages.length) {
                this.done = true;
                if (this.splashImages[0] != null) {
                    SpriteCache.remove(this.splashImages[0]);
                }
                ScreenManager.show((ScreenManager) null);
                Game.showMainMenu();
            }
        }
    }
}
