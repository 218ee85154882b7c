/*
 * Loading screen shown before a race. It stops the music, shows a group-specific image beside a
 * randomly chosen hint wrapped into the space right of the image, and draws a progress bar. Each
 * drawExtras call advances revealProgress by one up to 50 and loads the race map at step 21,
 * chosen by MainMenu2.gameType. update then switches to RaceStandingsScreen once progress reaches
 * 50. savedValue is static, read and written as a single int by readState and writeState.
 */
package calsalio.menu2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.game.RaceScreen;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class HintScreen extends BackgroundScreen
{
    private int backgroundColor;
    /**
     * Outer bar height; the colored strip is innerBarHeight, which leaves bands of (30 - 22) / 2 =
     * 4 pixels above and below it.
     */
    private int barHeight;
    private int barColor;
    private int innerBarHeight;
    private Sprite girlImage;
    private int revealProgress;
    private int frameCounter;
    private Vector hintLines;
    private static int savedValue;
    
    public HintScreen() {
        this.backgroundColor = -16777216;
        this.barHeight = 30;
        this.barColor = -2842620;
        this.innerBarHeight = 22;
        this.girlImage = null;
        this.revealProgress = 0;
        this.frameCounter = 0;
        this.hintLines = new Vector();
        Game.soundManager.stopMusic();
        this.girlImage = SpriteCache.get("/girl" + CareerData.lastGroup + ".png");
        // Picks one of four loading hint keys.
        final int hintIndex = Math.abs(Game.random.nextInt()) % 4;
        final String hintText = Game.texts.getText(SettingsScreen.languageIndex, "ID_LOADING_HINT_" + hintIndex);
        // The text column starts at the background's left edge plus the image width and ends 4
        // pixels short of the background's right edge; with screen 240, background 200 and image
        // 80 it runs from x 100 and is 116 wide.
        final int textX = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2 + this.girlImage.getWidth();
        this.hintLines = TextRenderer.wrapText(hintText, "+", Game.screenWidth / 2 + MenuImages.menuBackground.getWidth() / 2 - 4 - textX, 0);
    }
    
    @Override
    public final void paintBackground() {
        super.paintBackground();
        if (this.girlImage != null) {
            final int minY = MenuImages.menuTop.getHeight() / 2 + MenuImages.menuTitle.getHeight();
            int imageY;
            // The image is centered vertically but kept no higher than the bottom of the title,
            // which starts halfway down the top image.
            if ((imageY = Game.screenHeight / 2 - this.girlImage.getHeight() / 2) < minY) {
                imageY = minY;
            }
            final int imageX = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2;
            Draw.drawSprite(this.girlImage, imageX, imageY, 20);
        }
    }
    
    public static void readState(final DataInputStream dataInputStream) throws IOException {
        HintScreen.savedValue = dataInputStream.readInt();
    }
    
    public static void writeState(final DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(HintScreen.savedValue);
    }
    
    @Override
    public final void drawExtras() {
        final int height = Game.getFont(0).getHeight();
        final int minY = MenuImages.menuTop.getHeight() / 2 + MenuImages.menuTitle.getHeight();
        int imageY;
        // This is the same clamp as in paintBackground, so the header lines up with the image.
        if ((imageY = Game.screenHeight / 2 - this.girlImage.getHeight() / 2) < minY) {
            imageY = minY;
        }
        final int textX = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2 + this.girlImage.getWidth();
        final int headerY = imageY + height;
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_TIP_HEADER"), textX, headerY, 20, 0);
        // The hint lines start one and a half line heights below the header.
        final int linesY = headerY + height * 3 / 2;
        for (int i = 0; i < this.hintLines.size(); ++i) {
            TextRenderer.drawText((String)this.hintLines.elementAt(i), textX, linesY + i * height, 20, 0);
        }
        final int loadingX = Game.screenWidth / 20;
        // The bar sits above the bottom edge, leaving half the OK icon's height below it.
        final int barY = Game.screenHeight - MenuImages.okIcon.getHeight() / 2 - this.barHeight;
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_LOADING"), loadingX, barY - height, 20, 0);
        Draw.setColor(this.backgroundColor);
        Draw.fillRect(0, barY, Game.screenWidth, (this.barHeight - this.innerBarHeight) / 2);
        Draw.fillRect(0, barY + this.barHeight - (this.barHeight - this.innerBarHeight) / 2, Game.screenWidth, (this.barHeight - this.innerBarHeight) / 2);
        Draw.setColor(this.barColor);
        // The strip's width is revealProgress / 50 of the screen; progress 25 on a 240-wide screen
        // gives 120.
        Draw.fillRect(0, barY + (this.barHeight - this.innerBarHeight) / 2, this.revealProgress * Game.screenWidth / 50, this.innerBarHeight);
        // The bar fills over 50 frames; the race map is loaded partway through.
        if (this.revealProgress == 21) {
            // Only game types 2 and 1 load a map; type 1 uses raceIndex / 20, so raceIndex 45
            // loads map 2.
            if (MainMenu2.gameType == 2) {
                RaceScreen.instance.loadMap(TrackSelectMenu.trackIndex);
            }
            else if (MainMenu2.gameType == 1) {
                RaceScreen.instance.loadMap(CareerData.raceIndex / 20);
            }
        }
        if (this.revealProgress < 50) {
            this.revealProgress++;
        }
        // The current game's state is set to 3 on every drawn frame while loading.
        Game.currentGame().state = 3;
    }
    
    @Override
    public final void update(final float elapsedTime) {
        // Progress advances only in drawExtras, so the switch comes only after 50 drawn frames.
        if (this.revealProgress >= 50) {
            ScreenManager.show(new RaceStandingsScreen());
        }
    }
    
    static {
        new Random();
    }
}
