/*
 * First screen: draws the splash image and a loading text, loads assets on the second drawn frame,
 * and after more than three seconds of update time closes itself, starts the menu music, resets
 * the game and sets up the demo limits. Drawing and timing run independently: frameCount advances
 * in drawExtras and elapsedTime in update.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;
import calsalio.system.Application;
import calsalio.system.GameView;
import calsalio.system.SettingsScreen;

public final class SplashScreen extends ScreenManager
{
    private Sprite splashImage;
    private float elapsedTime;
    private int frameCount;
    
    public SplashScreen() {
        this.splashImage = null;
        this.elapsedTime = 0.0f;
        this.frameCount = 0;
        this.splashImage = SpriteCache.get("/splash.png");
        this.elapsedTime = 0.0f;
    }
    
    @Override
    public final void paintBackground() {
    }
    
    @Override
    public final void drawExtras() {
        if (this.splashImage != null) {
            Draw.drawSprite(this.splashImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }
        final int height = Game.getFont(0).getHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_GAME_LOADING"), this.width >> 1, Game.screenHeight - height * 3 / 2, 17, 0);
        if (Game.demoMode) {
            TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_FREE_TRIAL"), this.width >> 1, height * 5, 17, 0);
        }
        ++this.frameCount;
        // Waiting for frame 2 means the loading text has been drawn once before asset loading
        // runs.
        if (this.frameCount == 2) {
            Game.loadAssets();
        }
    }
    
    @Override
    public final void update(final float n) {
        this.elapsedTime += n;
        if (this.elapsedTime > 3.0f) {
            ScreenManager.show(null);
            Game.soundManager.playMusic("/mainMenu.mid");
            // If the game view is not shown, the music is paused right after it starts.
            if (!((GameView)Application.gameView).shown) {
                Game.soundManager.pauseMusic();
            }
            Game.resetGame();
            if (Game.demoMode) {
                // The demo time limit is read from an application property only while it is still
                // -1, and is converted from seconds to milliseconds, so 300 becomes 300000; a
                // value that is already set turns the limit on as it is.
                if (Game.demoTimeLimit == -1) {
                    if ((Game.demoTimeLimit = Application.getInstance().getIntProperty("Glu-Demo-Time-Limit", -1)) != -1) {
                        Game.timeLimitActive = true;
                        Game.demoTimeLimit *= 1000;
                    }
                }
                else {
                    Game.timeLimitActive = true;
                }
                // If a game limit is already set or is found in the property, gameLimitReached is
                // set and trialCounter starts at that limit.
                if (Game.demoGameLimit != -1 || (Game.demoGameLimit = Application.getInstance().getIntProperty("Glu-Demo-Game-Limit", -1)) != -1) {
                    Game.gameLimitReached = true;
                    Game.trialCounter = Game.demoGameLimit;
                }
            }
        }
    }
}
