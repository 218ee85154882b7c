/*
 * Lets the player step through seven flag sprites with two arrow buttons, confirm one, and then go
 * on to the career screen. The chosen index is kept in the static selectedFlag. drawExtras reads
 * it to pick the sprite and the text key, moveLeft and moveRight wrap it, and onOk and onBack both
 * reset it to 0. Layout and drawing use the first flag's size for every flag.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.game.RaceScreen;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class FlagSelectMenu extends BackgroundScreen {

    private Sprite[] flagImages = null;
    public static int savedIndex = 0;
    /**
     * Index into flagImages, from 0 to 6. It is static, so it carries over to the next instance
     * unless onOk or onBack resets it.
     */
    public static int selectedFlag = 0;

    public final void onShow() {
        super.onShow();
        // Loads the sprites only once per instance; a repeat call finds the array filled and skips
        // loading.
        if (flagImages == null) {
            flagImages = new Sprite[7];
            flagImages[0] = SpriteCache.get("/flag_PL.png");
            flagImages[1] = SpriteCache.get("/flag_GB.png");
            flagImages[2] = SpriteCache.get("/flag_RU.png");
            flagImages[3] = SpriteCache.get("/flag_DN.png");
            flagImages[4] = SpriteCache.get("/flag_AU.png");
            flagImages[5] = SpriteCache.get("/flag_NZ.png");
            flagImages[6] = SpriteCache.get("/flag_US.png");
        }
    }

    public FlagSelectMenu() {
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_CHOOSE_NATIONALITY"));
        // Called here so that flagImages exists before its first sprite is measured below.
        onShow();

        int flagImgWidth = flagImages[0].getWidth();
        int flagImgHeight = flagImages[0].getHeight();
        // Same top as the flag in drawExtras, so arrowIconY centres the arrows on the flag's
        // height.
        int buttonY = Game.screenHeight / 2 - flagImgHeight;
        int arrowIconY = buttonY + flagImgHeight / 2 - MenuImages.arrowLeft.getHeight() / 2;

        // Each arrow sits one flag width out from the centre. With a 240-wide screen, a 40-wide
        // flag and a 16-wide arrow, the right arrow starts at 160 and the left at 64, clear of the
        // flag, which spans 100 to 140.
        int buttonXRight = Game.screenWidth / 2 + flagImgWidth;
        int buttonXLeft = Game.screenWidth / 2 - flagImgWidth - MenuImages.arrowLeft.getWidth();

        // Ids 100 and 101 are the item ids onItem switches on; changing them here breaks the
        // arrows.
        Button btnRight = new Button(buttonXRight, arrowIconY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        btnRight.setOwner(this);
        btnRight.setDirection(1f);
        addItem(btnRight);

        Button btnLeft = new Button(buttonXLeft, arrowIconY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        btnLeft.setOwner(this);
        btnLeft.setDirection(-1f);
        addItem(btnLeft);
    }

    public final void onUnload() {
    }

    public final void drawExtras() {
        int flagImgWidth = flagImages[0].getWidth();
        int flagImgHeight = flagImages[0].getHeight();

        int offsetX = Game.screenWidth / 2 - flagImgWidth / 2;
        int offsetY = Game.screenHeight / 2 - flagImgHeight;

        Draw.drawSprite(flagImages[selectedFlag], offsetX, offsetY, 20);

        int textY = offsetY + flagImgHeight + Game.getFont(0).getHeight();

        // The text key is built from the one-based index, so flag 2 reads ID_TRACKSEL_NAME3.
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, (new StringBuffer()).append("ID_TRACKSEL_NAME").append(selectedFlag + 1).toString()), Game.screenWidth >> 1, textY, 17, 0);
    }

    public final boolean onBack() {
        ScreenManager.show(new PlayerNameMenu());
        selectedFlag = 0;
        return true;
    }

    public final boolean onOk() {
        // Runs only when a race screen with progress exists: the lap goes to 0 and the flag index
        // is written into nextCheckpoint.
        if (RaceScreen.instance != null && RaceScreen.instance.getProgress() != null) {
            RaceScreen.instance.getProgress().currentLap = 0;
            RaceScreen.instance.getProgress().nextCheckpoint = selectedFlag;
        }

        selectedFlag = 0;
        CareerData.raceIndex = -1;
        ScreenManager.show(new CareerScreen());
        return true;
    }

    public final boolean onItem(int keyCode, boolean pressed) {
        if (super.onItem(keyCode, pressed)) {
            return true;
        }

        // The press is taken by the base class, so the arrow acts on its release.
        if (!pressed) {
            // The sound plays on any release the base class does not take, even for ids other than
            // the two arrows, which then return false.
            playSound();
            switch (keyCode) {
                case 100:
                    moveLeft();
                    return true;

                case 101:
                    moveRight();
                    return true;

                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Only highlights the left arrow. The index itself changes only in moveLeft, which is reached
     * from onItem with id 100.
     */
    public final boolean onLeft() {
        MenuItem item = getItem(100);
        if (item != null) {
            item.setSelected(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean onRight() {
        MenuItem item = getItem(101);
        if (item != null) {
            item.setSelected(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean moveLeft() {
        selectedFlag--;
        // Wraps from 0 to the last flag, 6.
        if (selectedFlag < 0) {
            selectedFlag = flagImages.length - 1;
        }

        return true;
    }

    public final boolean moveRight() {
        selectedFlag++;
        // Wraps from 6 back to 0.
        if (selectedFlag >= flagImages.length) {
            selectedFlag = 0;
        }

        return true;
    }

    public final boolean onFire() {
        return onOk();
    }
}
