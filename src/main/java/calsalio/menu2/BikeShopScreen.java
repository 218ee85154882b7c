package calsalio.menu2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;

/*
 * Defines the menu screen for choosing between various bikes.
 * It is derived from BackgroundScreen
 * 
 */
public final class BikeShopScreen extends BackgroundScreen {

    //The item that is currently selected
    public static int selectedIndex = 0;
    private Sprite bikeImages[] = null;
    private Sprite lockImage = null;
    private Sprite barEmptyImage = null;
    private Sprite barFillImage = null;
    private Vector unlockLines = new Vector();

    public final void onShow() {
        super.onShow(); // Let the base screen load its own images
        if (bikeImages == null) {
            // Fetch the bike sprites
            bikeImages = new Sprite[4];
            bikeImages[0] = SpriteCache.get("/bike_1.png");
            bikeImages[1] = SpriteCache.get("/bike_2.png");
            bikeImages[2] = SpriteCache.get("/bike_3.png");
            bikeImages[3] = SpriteCache.get("/bike_4.png");
        }
        // Fetch the lock sprite
        if (lockImage == null) {
            lockImage = SpriteCache.get("/locked.png");
        }

        // Fetch the skill bar images.
        if (barEmptyImage == null) {
            barEmptyImage = SpriteCache.get("/bike_bar_empty.png");
        }
        if (barFillImage == null) {
            barFillImage = SpriteCache.get("/bike_bar_fill.png");
        }
    }

    private void releaseImages() {
        for (int i = 0; i < 4; i++) {
            SpriteCache.remove(bikeImages[i]);
            bikeImages[i] = null;
        }
        bikeImages = null;

        SpriteCache.remove(lockImage);
        lockImage = null;

        SpriteCache.remove(barEmptyImage);
        barEmptyImage = null;

        SpriteCache.remove(barFillImage);
        barFillImage = null;
    }

    /*
      Constructor for creating this screen
     */
    public BikeShopScreen(int mode) {
        // Set the bike index to 0 by default
        selectedIndex = 0;

        // Set the screen attributes
        String title = Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESHOP");
        setTitle(title);
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setShowFooter(false);

        // Fetch the bike images
        bikeImages = new Sprite[4];
        bikeImages[0] = SpriteCache.get("/bike_1.png");
        bikeImages[1] = SpriteCache.get("/bike_2.png");
        bikeImages[2] = SpriteCache.get("/bike_3.png");
        bikeImages[3] = SpriteCache.get("/bike_4.png");

        // Fetch the lock sprite
        lockImage = SpriteCache.get("/locked.png");

        // Fetch the skill bar images.
        barEmptyImage = SpriteCache.get("/bike_bar_empty.png");
        barFillImage = SpriteCache.get("/bike_bar_fill.png");

        bikeImages[0].getWidth();

        // Calculate the centres of the arrows and fix them with those coordinates
        int bikeDivisions = Game.screenHeight / 2;
        // Top of the bike sprite: half the screen height minus the bike height minus half the lock
        // height, the same yMax that drawExtras uses, so the arrows line up with the drawn bike.
        int arrowY0 = bikeDivisions - bikeImages[0].getHeight() - lockImage.getHeight() / 2;
        // Centres the arrow vertically on the bike; e.g. yMax 100, bike 60 high, arrow 20 high
        // gives 100 + 30 - 10 = 120.
        int arrowY = arrowY0 + bikeImages[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        // The left arrow sits just outside the bike's left edge, its right side touching the bike.
        int arrowX0 = Game.screenWidth / 2 - bikeImages[0].getWidth() / 2 - MenuImages.arrowLeft.getWidth();
        int arrowX1 = Game.screenWidth / 2 + bikeImages[0].getWidth() / 2;

        // Add the next/previous buttons
        Button next = new Button(arrowX1, arrowY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        next.setOwner(this);
        next.setDirection(1.0f);
        addItem(next);
        Button prev = new Button(arrowX0, arrowY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        prev.setOwner(this);
        prev.setDirection(-1.0f);
        addItem(prev);

        // Load the text description for the currently selected bike
        unlockLines = TextRenderer.wrapText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_TOUNLOCK" + (selectedIndex + 1)), "+", 95 * Game.screenWidth / 100);
    }

    public final void layout() {
        // Does nothing for now
    }

    public final void drawExtras() {
        // Is the associated career for this bike unlocked ?
        boolean unlocked = CareerData.hasQualified(selectedIndex);

        // Calculate the position of the bike to draw
        int X = Game.screenWidth / 2 - bikeImages[0].getWidth() / 2;
        int yMax = Game.screenHeight / 2 - bikeImages[0].getHeight() - lockImage.getHeight() / 2;

        // Draw the bike
        Draw.drawSprite(bikeImages[selectedIndex], X, yMax, Graphics.TOP | Graphics.LEFT);

        // Draw the name of the bike
        String name = Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_NAME" + (selectedIndex + 1));
        TextRenderer.drawText(name, Game.screenWidth >> 1, yMax - Game.getFont(0).getLineHeight() / 4, Graphics.BOTTOM | Graphics.HCENTER, 0);

        // Draw the lock if we have not qualified for the associated career
        int startY = yMax + bikeImages[0].getHeight() + Game.getFont(0).getLineHeight() / 6;
        if (unlocked == true) {
            // Do nothing for now.
        } else {
            // Draw the lock
            Draw.drawSprite(lockImage, X + bikeImages[0].getWidth() - lockImage.getWidth() / 2, yMax + bikeImages[0].getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

            // Draw the unlock reason
            for (int i = 0; i < unlockLines.size(); i++) {
                // Get the i-th line
                String line = (String) unlockLines.elementAt(i);

                // Draw it at the associated position
                int yy = startY + i * Game.getFont(0).getLineHeight();
                TextRenderer.drawText(line, Game.screenWidth >> 1, yy, Graphics.TOP | Graphics.HCENTER, 0);
            }
        }

        // Draw the 3 skill bars, clipping the filled image to the rating
        int barHeight = Game.getFont(0).getLineHeight() / 5;
        int leftX = Game.screenWidth / 2 + barHeight * 4;
        int rightX = Game.screenWidth / 2 - barHeight * 4;

        // Draw the agility
        int speedDiv = Game.screenHeight / 2 + MenuImages.menuBackground.getHeight() / 2 - MenuImages.okIcon.getHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_AGILITY"), leftX, speedDiv - barHeight * 2, Graphics.TOP | Graphics.RIGHT, 0);
        int speedYY = speedDiv - barHeight * 2 + Game.getFont(0).getLineHeight();
        Draw.drawSprite(barEmptyImage, rightX, speedYY, Graphics.TOP | Graphics.LEFT);
        // The fill sprite is clipped to rating tenths of the empty bar's width; e.g. rating 7 with
        // an 80 px bar gives 700 / 10 * 80 / 100 = 56 px. The division by 10 runs first, so a
        // rating above 10 overruns the bar.
        Draw.setClip(rightX, speedYY, (100 * CareerData.raceRatings[selectedIndex][0]) / 10 * barEmptyImage.getWidth() / 100, barEmptyImage.getHeight());
        Draw.drawSprite(barFillImage, rightX, speedYY, Graphics.TOP | Graphics.LEFT);
        // Restores the full-screen clip; without it the next drawing would be cut to the bar.
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);

        // Draw the acceleration
        int accelDiv = speedDiv - barHeight * 2 - Game.getFont(0).getLineHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_ACCELERATION"), leftX, accelDiv - barHeight * 3, Graphics.TOP | Graphics.RIGHT, 0);
        int accelYY = accelDiv - barHeight * 3 + Game.getFont(0).getLineHeight();
        Draw.drawSprite(barEmptyImage, rightX, accelYY, Graphics.TOP | Graphics.LEFT);
        Draw.setClip(rightX, accelYY, (100 * CareerData.raceRatings[selectedIndex][1]) / 10 * barEmptyImage.getWidth() / 100, barEmptyImage.getHeight());
        Draw.drawSprite(barFillImage, rightX, accelYY, Graphics.TOP | Graphics.LEFT);
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);

        // Draw the maximum speed
        int powerDiv = accelDiv - barHeight * 3 - Game.getFont(0).getLineHeight();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_MAXSPEED"), leftX, powerDiv - barHeight * 3, Graphics.TOP | Graphics.RIGHT, 0);
        int powerYY = powerDiv - barHeight * 3 + Game.getFont(0).getLineHeight();
        Draw.drawSprite(barEmptyImage, rightX, powerYY, Graphics.TOP | Graphics.LEFT);
        Draw.setClip(rightX, powerYY, (100 * CareerData.raceRatings[selectedIndex][2]) / 10 * barEmptyImage.getWidth() / 100, barEmptyImage.getHeight());
        Draw.drawSprite(barFillImage, rightX, powerYY, Graphics.TOP | Graphics.LEFT);
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }

    /*
       Back button: return to the track selection screen
     */
    public final boolean onBack() {
        // Frees the cached sprites before the next screen is shown; onShow reloads any of them
        // that are null.
        releaseImages();
        TrackSelectMenu menu = new TrackSelectMenu(TrackSelectMenu.trackIndex);
        ScreenManager.show(menu);
        return true;
    }

    //What happens when the screen is closed through the OK button
    public final boolean onOk() {
        // Can't leave this screen if the bike has not been unlocked
        if (CareerData.hasQualified(selectedIndex) == false) {
            return false;
        }

        releaseImages();

        // If we are running in trial version, count down the number of runs
        if (Game.demoMode == true) {
            // Each run started in trial mode uses one trial credit; the counter reaching exactly
            // zero marks the trial expired.
            if (Game.gameLimitReached == true && Game.trialExpired == false) {
                Game.trialCounter--;
                if (Game.trialCounter == 0) {
                    Game.trialExpired = true;
                }
            }
        }

        // Leave the screen
        Game.startRace();
        return true;
    }

    public final boolean onLeft() {
        MenuItem item = getItem(100);
        if (item != null) {
            item.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRight() {
        MenuItem item = getItem(101);
        if (item != null) {
            item.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean nextBike() {
        selectedIndex++;
        // Wraps around the four bikes; the unlock text must be rebuilt after every change of
        // index.
        if (selectedIndex >= bikeImages.length) {
            selectedIndex = 0;
        }
        unlockLines = TextRenderer.wrapText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_TOUNLOCK" + (selectedIndex + 1)), "+", 95 * Game.screenWidth / 100);
        return true;
    }

    public final boolean previousBike() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = bikeImages.length - 1;
        }
        unlockLines = TextRenderer.wrapText(Game.texts.getText(SettingsScreen.languageIndex, "ID_BIKESEL_TOUNLOCK" + (selectedIndex + 1)), "+", 95 * Game.screenWidth / 100);
        return true;
    }

    public final boolean onFire() {
        // Select behaves like OK, including the unlock check and use of a trial credit.
        return onOk();
    }

    public final boolean onItem(int command, boolean pressed) {
        // If our parent handled the command, we don't do anything
        if (super.onItem(command, pressed) == true) {
            return true;
        }

        // If the command has been released, play the click
        if (pressed == false) {
            playSound();

            // The arrow buttons switch the bike
            if (command == 100) {
                previousBike();
                return true;
            } else if (command == 101) {
                nextBike();
                return true;
            }
        }
        return false;
    }
}
