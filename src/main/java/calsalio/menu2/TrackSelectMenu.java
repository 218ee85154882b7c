/*
 * Shows one career track at a time, with its icon, lock state, name, best time, record holder,
 * perfect-start count and gravel type, and lets the player cycle tracks with two arrow buttons.
 * The selection lives in the static trackIndex, which the constructor, the arrows and later
 * readers all share. Icons are loaded in onShow(), which the constructor also calls, and are
 * released by clearIcons(). Both back and OK clear the icons before showing the next screen. OK
 * moves on to the bike shop only for a finished track.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

/** Career mode track preview and selection screen with gravel type info. */
public final class TrackSelectMenu extends BackgroundScreen {

    /**
     * Static, so the value outlives this screen; each constructor overwrites it, and
     * nextTrack()/prevTrack() wrap it within the loaded icon count.
     */
    public static int trackIndex = 0; // Currently selected track

    // Gravel type index per track
    private static int[] gravelTypes = {0, 1, 2, 3, 0, 1, 2};

    private Sprite[] trackIcons = null;   // Track illustration sprites
    private Sprite lockedIcon = null;     // Lock icon overlay for locked tracks

    /**
     * Expects all seven icons to be loaded; it releases each one from SpriteCache and nulls the
     * array, so the next onShow() sees null and loads them again.
     */
    private void clearIcons() {
        for (int i = 0; i < 7; i++) {
            SpriteCache.remove(this.trackIcons[i]);
            this.trackIcons[i] = null;
        }
        this.trackIcons = null;
        SpriteCache.remove(this.lockedIcon);
        this.lockedIcon = null;
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Loads only when the array is null, so the constructor's own call and any later re-show
        // both get one set of icons.
        if (this.trackIcons == null) {
            this.trackIcons = new Sprite[7];
            this.trackIcons[0] = SpriteCache.get("/track1PL_icon.png");
            this.trackIcons[1] = SpriteCache.get("/track2GB_icon.png");
            this.trackIcons[2] = SpriteCache.get("/track3RU_icon.png");
            this.trackIcons[3] = SpriteCache.get("/track4DN_icon.png");
            this.trackIcons[4] = SpriteCache.get("/track5_ASicon.png");
            this.trackIcons[5] = SpriteCache.get("/track6NZ_icon.png");
            this.trackIcons[6] = SpriteCache.get("/track7US_icon.png");
        }
        if (this.lockedIcon == null) {
            this.lockedIcon = SpriteCache.get("/locked.png");
        }
    }

    public TrackSelectMenu(int trackIndex) {
        TrackSelectMenu.trackIndex = trackIndex;
        this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_CHOOSE_TRACK"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected,
            MenuImages.backIcon, MenuImages.backIconSelected);
        this.setShowFooter(false);
        // Called here so the icons exist before their sizes are used to place the arrows.
        this.onShow();
        this.trackIcons[0].getWidth();
        // The icon's bottom edge sits at the screen's vertical centre. For example, with a 240x320
        // screen, a 100x80 icon gives iconTop 80, and the arrows are centred on y 120. The right
        // arrow starts at x 170, and the left one ends at x 70.
        int iconTop = Game.screenHeight / 2 - this.trackIcons[0].getHeight();
        int arrowY = iconTop + this.trackIcons[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        int leftArrowX = Game.screenWidth / 2 - this.trackIcons[0].getWidth() / 2 - MenuImages.arrowLeft.getWidth();
        int rightArrowX = Game.screenWidth / 2 + this.trackIcons[0].getWidth() / 2;
        // Right arrow (cycle next)
        Button rightArrow = new Button(rightArrowX, arrowY,
            MenuImages.arrowRight, MenuImages.arrowRightSelected, 0x65);
        rightArrow.setOwner(this);
        rightArrow.setDirection(1.0f);
        // The right arrow carries id 101 and the left arrow id 100; onItem(), onLeft() and
        // onRight() find the buttons by these ids.
        this.addItem(rightArrow);
        // Left arrow (cycle prev)
        Button leftArrow = new Button(leftArrowX, arrowY,
            MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 0x64);
        leftArrow.setOwner(this);
        leftArrow.setDirection(-1.0f);
        this.addItem(leftArrow);
    }

    @Override
    public final void drawExtras() {
        // Draw track icon centered; show lock if not yet finished
        int iconX = Game.screenWidth / 2 - this.trackIcons[0].getWidth() / 2;
        // Uses the same formula as the constructor, so the icon stays between the arrows.
        int iconY = Game.screenHeight / 2 - this.trackIcons[0].getHeight();
        Draw.drawSprite(this.trackIcons[trackIndex], iconX, iconY, 20);
        // For an unfinished track, the lock is centred on the icon's right edge with its top at
        // the icon's bottom.
        if (!Game.records.finished[trackIndex]) {
            Draw.drawSprite(this.lockedIcon,
                iconX + this.trackIcons[0].getWidth() - this.lockedIcon.getWidth() / 2,
                iconY + this.trackIcons[0].getHeight(),
                40);
        }
        // Track name above icon
        TextRenderer.drawText(
            Game.texts.getText(SettingsScreen.languageIndex, "ID_TRACKSEL_NAME" + (trackIndex + 1)),
            Game.screenWidth >> 1,
            iconY - Game.getFont(0).getHeight() / 4,
            33, 0);
        // The info block starts half a font line below the icon.
        int infoY = iconY + this.trackIcons[0].getHeight() + Game.getFont(0).getHeight() / 2;
        RaceRecord timeRecord = Game.records.records[trackIndex];
        // A missing record and a time of 0 both show a dash instead of a formatted time.
        long bestTime = timeRecord != null ? timeRecord.time : 0L;
        String bestTimeStr;
        if (bestTime > 0L) {
            bestTimeStr = Game.texts.getText(
                    SettingsScreen.languageIndex, "ID_TRACKSEL_BESTTIME")
                + Game.getFont(0).convert("  " + TextRenderer.formatTime(bestTime));
        } else {
            bestTimeStr = Game.texts.getText(
                    SettingsScreen.languageIndex, "ID_TRACKSEL_BESTTIME")
                + Game.getFont(0).convert("  -");
        }
        TextRenderer.drawText(bestTimeStr,
            Game.screenWidth >> 1, infoY,
            17, 0);
        // Lines step down by ten ninths of the font height; for example, an 18 px font gives 20
        // px.
        infoY += 10 * Game.getFont(0).getHeight() / 9;
        RaceRecord nameRecord = Game.records.records[trackIndex];
        String holderName = nameRecord != null ? nameRecord.name : null;
        String holderStr;
        // A record with no name prints a dash after the label.
        if (holderName != null) {
            holderStr = Game.texts.getText(
                    SettingsScreen.languageIndex, "ID_TRACKSEL_NICK")
                + Game.getFont(0).convert("  ") + holderName;
        } else {
            holderStr = Game.texts.getText(
                    SettingsScreen.languageIndex, "ID_TRACKSEL_NICK")
                + Game.getFont(0).convert(" -");
        }
        TextRenderer.drawText(holderStr,
            Game.screenWidth >> 1, infoY,
            17, 0);
        // Perfect start count, shown only when above zero
        int perfectStarts = Game.records.perfectStarts[trackIndex];
        // At zero the perfect-start line is skipped, so the gravel line moves up directly under
        // the holder line.
        if (perfectStarts > 0) {
            infoY += 10 * Game.getFont(0).getHeight() / 9;
            String perfectStr = Game.texts.getText(
                    SettingsScreen.languageIndex, "ID_TRACKSEL_PERFECTSTART")
                + Game.getFont(0).convert("  " + perfectStarts);
            TextRenderer.drawText(perfectStr,
                Game.screenWidth >> 1, infoY,
                17, 0);
        }
        // Gravel type for this track
        infoY += 10 * Game.getFont(0).getHeight() / 9;
        // gravelTypes maps each track to one of four types, and the key is numbered from 1. For
        // example, track index 4 has type 0 and reads ID_GRAVEL_TYPE_1.
        String gravelStr = Game.texts.getText(
                SettingsScreen.languageIndex, "ID_TRACKSEL_GRAVEL")
            + Game.getFont(0).convert("  ")
            + Game.texts.getText(SettingsScreen.languageIndex,
                "ID_GRAVEL_TYPE_" + (gravelTypes[trackIndex] + 1));
        TextRenderer.drawText(gravelStr,
            Game.screenWidth >> 1, infoY,
            17, 0);
    }

    @Override
    public final boolean onBack() {
        this.clearIcons();
        // Drops the icons before showing the hint, which reuses this screen; drawing then needs
        // onShow() to run again.
        HintScreen2.showHint(this, HintScreen2.HINT_QUICK_RACE);
        return true;
    }

    /** Opens the bike shop when the selected track is unlocked */
    @Override
    public final boolean onOk() {
        // An unfinished track returns false and keeps its icons; a finished one releases them
        // before the bike shop is shown.
        if (Game.records.finished[trackIndex]) {
            this.clearIcons();
            ScreenManager.show(new BikeShopScreen(0));
            return true;
        }
        return false;
    }

    @Override
    public final boolean onLeft() {
        // Pressing left only selects the id 100 arrow; the track index moves when that button's
        // release reaches onItem().
        MenuItem btn = this.getItem(100);
        if (btn != null) {
            btn.setSelected(true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onRight() {
        MenuItem btn = this.getItem(101);
        if (btn != null) {
            btn.setSelected(true);
            return true;
        }
        return false;
    }

    /** Select next track index */
    public final boolean nextTrack() {
        // The count comes from the icon array, so the icons must be loaded. From index 6 the step
        // gives 7, which wraps to 0.
        int trackCount = this.trackIcons.length;
        TrackSelectMenu.trackIndex++;
        if (TrackSelectMenu.trackIndex >= trackCount) {
            TrackSelectMenu.trackIndex = 0;
        }
        return true;
    }

    /** Select previous track index */
    public final boolean prevTrack() {
        // From 0 the step gives -1, which wraps to the last index, 6 with seven icons.
        int trackCount = this.trackIcons.length;
        TrackSelectMenu.trackIndex--;
        if (TrackSelectMenu.trackIndex < 0) {
            TrackSelectMenu.trackIndex = trackCount - 1;
        }
        return true;
    }

    @Override
    public final boolean onFire() {
        // Fire behaves exactly like OK.
        return this.onOk();
    }

    @Override
    public final boolean onItem(int buttonId, boolean pressed) {
        // The base class sees every event first. A release it doesn't take plays the sound before
        // the id is checked, so ids other than 100 and 101 still play it and then return false.
        if (super.onItem(buttonId, pressed)) return true;
        if (!pressed) {
            this.playSound();
            switch (buttonId) {
                case 100: this.prevTrack(); break;
                case 101: this.nextTrack(); break;
                default: return false;
            }
            return true;
        }
        return false;
    }
}
