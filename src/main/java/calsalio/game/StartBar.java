/*
 * Draws the start gauge and moves its value toward random targets until it reaches the race-start
 * range. RaceScreen calls reset for each race, calls update with the frame time once the bar is
 * active, and starts the race when getValue reaches 80. render draws the background, a fill marker
 * placed by value, and a character image chosen by CareerData.lastGroup.
 */
package calsalio.game;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.ParticlePool;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu2.CareerData;
import calsalio.system.SettingsScreen;

final class StartBar {

    private Sprite background = null;
    private Sprite fill = null;
    private Sprite girl = null;
    private int barX;
    private int barY;
    private float target;
    private float value;
    private int mode;
    private int elapsed = -1;

    public StartBar(int x, int y) {
        this.background = SpriteCache.get("/gameplay/start_bar_bg.png");
        this.fill = SpriteCache.get("/gameplay/start_bar_fill.png");
        this.girl = SpriteCache.get(new StringBuffer().append("/girl").append(CareerData.lastGroup).append(".png").toString());
        this.barX = x - this.background.getWidth() / 2;
        this.barY = y - this.background.getHeight() / 2;
    }

    public final void reset() {
        this.elapsed = 0;
        this.mode = 1;
        this.value = 0.0F;
        this.girl = SpriteCache.get(new StringBuffer().append("/girl").append(CareerData.lastGroup).append(".png").toString());
        pickTarget();
    }

    public final int update(int deltaMs) {
        this.elapsed += deltaMs;
        // The value moves 120 units per second, so a 16 ms frame moves it 1.92, clamped so it
        // never passes the target.
        float step = deltaMs * 120.0F / 1000.0F;
        if (this.value < this.target) {
            this.value += step;
            if (this.value > this.target) {
                this.value = this.target;
            }
        } else {
            this.value -= step;
            if (this.value < this.target) {
                this.value = this.target;
            }
        }
        // A new target is chosen only when the current one is met exactly, which the clamping
        // guarantees.
        if (this.value == this.target) {
            pickTarget();
        }
        return 1;
    }

    public final float getValue() {
        return this.value;
    }

    public final void render() {
        Draw.drawSprite(this.background, this.barX, this.barY, 20);
        // value runs from 0 to 100 across the background width: a width of 200 and a value of 50
        // put the fill 100 pixels in.
        float scale = this.background.getWidth() / 100.0F;
        Draw.drawSprite(this.fill, this.barX + (int)(scale * this.value), this.barY, 17);
        Draw.drawSprite(this.girl, this.barX - this.girl.getWidth() / 3, this.barY, 20);
        int tick = RaceScreen.instance.elapsedTime;
        // The prompt blinks: it shows during even whole seconds of race time.
        if ((tick /= 1000) % 2 == 0) {
            String msg = Game.texts.getText(SettingsScreen.languageIndex, Game.touchScreen ? "ID_PRESS_TOUCH" : "ID_PRESS_KEY_TO_START");
            TextRenderer.drawText(msg, Game.screenWidth / 2, 1 * Game.screenHeight / 3, 17, 0);
        }
    }

    // Chooses the next value the bar moves towards; after 4 seconds it settles high enough to start.
    private void pickTarget() {
        // Only mode 1, which reset sets, picks targets. Targets before 1.5 s stay below 75, so the
        // value cannot reach 80 that early. After 4 s, the target of 95 guarantees the start.
        if (this.mode == 1) {
            if (this.elapsed < 1500) {
                this.target = ParticlePool.random.nextInt(75);
            } else if (this.elapsed > 4000) {
                this.target = 95.0F;
            } else {
                this.target = ParticlePool.random.nextInt(100);
            }
        }
    }
}
