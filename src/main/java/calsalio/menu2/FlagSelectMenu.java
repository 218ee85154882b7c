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

/**
 * Flag carousel shown after the player name is entered; the chosen index is kept in the static
 * selectedFlag so it survives screen changes.
 */
public final class FlagSelectMenu extends BackgroundScreen {

    private Sprite[] flagImages = null;
    public static int savedIndex = 0;
    public static int selectedFlag = 0;

    public final void loadImages() {
        super.loadImages();
        // Loads the flags only once per instance; the constructor calls this before reading
        // flagImages[0], so the array must be filled first.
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
        setSoftKeyIcons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setTitle(Game.resources.getText(SettingsScreen.languageIndex, "ID_CHOOSE_NATIONALITY"));
        loadImages();

        // Layout is sized from the first flag, so all flags are assumed to share its dimensions.
        int flagImgWidth = flagImages[0].getWidth();
        int flagImgHeight = flagImages[0].getHeight();
        // Same vertical position as the flag in drawExtras, so the arrows line up with it.
        int buttonY = Game.screenHeight / 2 - flagImgHeight;
        int arrowIconY = buttonY + flagImgHeight / 2 - MenuImages.arrowLeft.getHeight() / 2;

        int buttonXRight = Game.screenWidth / 2 + flagImgWidth;
        // The left arrow sits one flag width left of centre and is shifted by its own width so it
        // does not overlap the flag.
        int buttonXLeft = Game.screenWidth / 2 - flagImgWidth - MenuImages.arrowLeft.getWidth();

        // Ids 100 and 101 are the key codes handleKey switches on; changing them here breaks the
        // arrows.
        Button btnRight = new Button(buttonXRight, arrowIconY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        btnRight.setListener(this);
        btnRight.setDirection(1f);
        addItem(btnRight);

        Button btnLeft = new Button(buttonXLeft, arrowIconY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        btnLeft.setListener(this);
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

        // Text keys are 1-based: flag 0 reads ID_TRACKSEL_NAME1, flag 6 reads ID_TRACKSEL_NAME7.
        TextRenderer.drawText(Game.resources.getText(SettingsScreen.languageIndex, (new StringBuffer()).append("ID_TRACKSEL_NAME").append(selectedFlag + 1).toString()), Game.screenWidth >> 1, textY, 17, 0);
    }

    public final boolean onLeftSoftKey() {
        ScreenManager.setScreen(new PlayerNameMenu());
        // Reset after opening the name screen, so coming back always starts on the first flag.
        selectedFlag = 0;
        return true;
    }

    public final boolean onRightSoftKey() {
        // The chosen flag index is written into the race progress as the next checkpoint, and only
        // when a race and its progress exist.
        if (RaceScreen.instance != null && RaceScreen.instance.getProgress() != null) {
            RaceScreen.instance.getProgress().currentLap = 0;
            RaceScreen.instance.getProgress().nextCheckpoint = selectedFlag;
        }

        // Cleared before leaving so the next visit starts at flag 0; raceIndex -1 lets
        // CareerScreen start from no selected race.
        selectedFlag = 0;
        CareerData.raceIndex = -1;
        ScreenManager.setScreen(new CareerScreen());
        return true;
    }

    public final boolean handleKey(int keyCode, boolean released) {
        if (super.handleKey(keyCode, released)) {
            return true;
        }

        // Acts on press only; a release is not handled and returns false.
        if (!released) {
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

    public final boolean focusLeftButton() {
        MenuItem item = getItem(100);
        if (item != null) {
            item.setFocused(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean focusRightButton() {
        MenuItem item = getItem(101);
        if (item != null) {
            item.setFocused(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean moveLeft() {
        // Wraps around: moving left from 0 goes to the last flag, 6.
        selectedFlag--;
        if (selectedFlag < 0) {
            selectedFlag = flagImages.length - 1;
        }

        return true;
    }

    public final boolean moveRight() {
        // Wraps around: moving right from the last flag goes back to 0.
        selectedFlag++;
        if (selectedFlag >= flagImages.length) {
            selectedFlag = 0;
        }

        return true;
    }

    public final boolean onFireKey() {
        return onRightSoftKey();
    }
}
