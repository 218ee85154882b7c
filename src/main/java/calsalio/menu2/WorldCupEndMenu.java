/*
 * Shows the end of a world cup: a character image, the final position, and either a trophy for
 * places 0 to 2 or a try-again box otherwise. Below these it shows three medal sprites, each with
 * how many of the seven grand prix the player finished at rank 0, 1 or 2, and the number of races
 * won. The constructor loads every sprite and sets trophyHeight, which drawExtras uses for the
 * medal row whether or not a trophy is shown. OK resets the career and returns to the main menu;
 * Back is refused.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ResourceLoader;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class WorldCupEndMenu extends BackgroundScreen{
    
    private Sprite girlImage = null;
    private Sprite trophyImage = null;
    private Sprite[] medalImages = null;
    /**
     * Zero-based place; drawExtras shows it one-based.
     */
    private int finalPosition = 4;
    private ResourceLoader retryButton;
    /**
     * Set in every constructor branch, so the medal row is placed the same way with or without a
     * trophy.
     */
    private int trophyHeight;

    public WorldCupEndMenu(int wcPosition) {
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_WORLDCUP_END_HEADER"));
        medalImages = new Sprite[3];
        medalImages[0] = SpriteCache.get("/medal_g.png");
        medalImages[1] = SpriteCache.get("/medal_s.png");
        medalImages[2] = SpriteCache.get("/medal_b.png");
        finalPosition = wcPosition;
        // The image is chosen by CareerData.lastGroup: group 3 loads /girl3.png.
        girlImage = SpriteCache.get((new StringBuffer()).append("/girl").append(CareerData.lastGroup).append(".png").toString());
        trophyImage = null;
        if(finalPosition == 0) {
            trophyImage = SpriteCache.get("/trophy_g.png");
            trophyHeight = trophyImage.getHeight();
        } else if(finalPosition == 1) {
            trophyImage = SpriteCache.get("/trophy_s.png");
            trophyHeight = trophyImage.getHeight();
        } else if(finalPosition == 2) {
            trophyImage = SpriteCache.get("/trophy_b.png");
            trophyHeight = trophyImage.getHeight();
        } else {
            // No trophy: its height still sizes the retry box
            trophyImage = SpriteCache.get("/trophy_g.png");
            trophyHeight = trophyImage.getHeight();
            SpriteCache.remove(trophyImage);
            trophyImage = null;
            // The box is 20 pixels narrower than the menu background and centred: a 200-wide
            // background gives a 180-wide box starting 90 left of centre. Its top is half a trophy
            // height above the centre line.
            int x = MenuImages.menuBackground.getWidth() - 20;
            retryButton = new ResourceLoader(false, Game.screenWidth / 2 - x / 2, Game.screenHeight / 2 - trophyHeight / 2, x, trophyHeight);
            retryButton.setText(Game.texts.getText(SettingsScreen.languageIndex, "ID_WORLDCUP_END_TRY_AGAIN"));
        }
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        setShowFooter(false);
    }

    public final boolean onOk() {
        // The career data is reset first; then the current screen is cleared before the main menu
        // is shown.
        CareerData.resetCareer();
        ScreenManager.show(null);
        Game.soundManager.playMusic("/mainMenu.mid");
        Game.showMainMenu();
        return true;
    }

    public final void paintBackground() {
        super.paintBackground();
        if(girlImage != null) {
            // Left edge of the centred menu background, just below the menu top.
            int x = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2;
            Draw.drawSprite(girlImage, x, Game.screenHeight / 2 - MenuImages.menuBackground.getHeight() / 2 + MenuImages.menuTop.getHeight(), 20);
        }
    }

    public final void drawExtras() {
        int offsetY = Game.screenHeight / 2 - MenuImages.menuBackground.getHeight() / 2 + MenuImages.menuTop.getHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_CONGRATULATIONS"), Game.screenWidth >> 1, offsetY, 17, 0);
        offsetY += Game.getFont(0).getHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_YOU_FINISHED_WC"), Game.screenWidth >> 1, offsetY, 17, 0);
        // Leaves a gap of one and a quarter font heights before the position line.
        offsetY = offsetY + (5 * Game.getFont(0).getHeight()) / 4;
        // The position is shown one-based after a space, so finalPosition 0 reads " 1".
        String finalPosStr = (new StringBuffer()).append(Game.texts.getText(SettingsScreen.languageIndex, "ID_WC_FINAL_POS")).append(Game.getFont(0).convert((new StringBuffer()).append(" ").append(finalPosition + 1).toString())).toString();
        TextRenderer.drawText(finalPosStr, Game.screenWidth >> 1, offsetY, 17, 0);
        if(trophyImage != null) {
            Draw.drawSprite(trophyImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        } else if(retryButton != null) {
            retryButton.draw();
        }
        // The medal row starts where the trophy's bottom lies, plus an eighth of a medal height.
        offsetY = Game.screenHeight / 2 + trophyHeight / 2 + medalImages[0].getHeight() / 8;
        // Medals sit 6/20 of the background width apart: a 200-wide background gives 60, so the
        // medals go at centre - 60, centre and centre + 60.
        int x = (6 * MenuImages.menuBackground.getWidth()) / 20;
        Draw.drawSprite(medalImages[0], Game.screenWidth / 2 - x, offsetY, 17);
        // Counts the grand prix, indices 0 to 6, in which the player's rank was 0; the two loops
        // below do the same for ranks 1 and 2.
        int c2 = 0;
        for(int i = 0; i < 7; i++) {
            if(CareerData.rankOfPlayer(i) == 0) {
                c2++;
            }
        }

        // The count is drawn half a medal width to the right of the medal's x, at half the medal's
        // height.
        TextRenderer.drawText(Game.getFont(0).convert((new StringBuffer()).append("").append(c2).toString()), (Game.screenWidth / 2 - x) + medalImages[0].getWidth() / 2, offsetY + medalImages[0].getHeight() / 2, 6, 0);
        Draw.drawSprite(medalImages[1], Game.screenWidth / 2, offsetY, 17);
        c2 = 0;
        for(int i = 0; i < 7; i++) {
            if(CareerData.rankOfPlayer(i) == 1) {
                c2++;
            }
        }

        TextRenderer.drawText(Game.getFont(0).convert((new StringBuffer()).append("").append(c2).toString()), Game.screenWidth / 2 + medalImages[0].getWidth() / 2, offsetY + medalImages[0].getHeight() / 2, 6, 0);
        Draw.drawSprite(medalImages[2], Game.screenWidth / 2 + x, offsetY, 17);
        c2 = 0;
        for(int i = 0; i < 7; i++) {
            if(CareerData.rankOfPlayer(i) == 2) {
                c2++;
            }
        }

        TextRenderer.drawText(Game.getFont(0).convert((new StringBuffer()).append("").append(c2).toString()), (Game.screenWidth / 2 + x) + medalImages[0].getWidth() / 2, offsetY + medalImages[0].getHeight() / 2, 6, 0);
        offsetY += medalImages[0].getHeight() + Game.getFont(0).getHeight() / 3;
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_WORLDCUP_END_WON_RACES"), Game.screenWidth >> 1, offsetY, 17, 0);
        offsetY += Game.getFont(0).getHeight();
        // Total wins come from CareerData.countWins, not from the medal counts.
        TextRenderer.drawText(Game.getFont(0).convert((new StringBuffer()).append("").append(CareerData.countWins()).append("").toString()), Game.screenWidth >> 1, offsetY, 17, 0);
    }

    public final boolean onBack() {
        return false;
    }
}
