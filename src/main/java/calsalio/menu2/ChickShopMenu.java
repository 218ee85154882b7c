package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;
import java.util.Vector;

/** Chick selection / unlock screen. */
public final class ChickShopMenu extends BackgroundScreen {

    private int chickIndex = 0;          // Selected chick index
    private Sprite[] girlImages = null;  // Girl portrait sprites per chick
    private Sprite[] iconImages = null;  // Stat icon per chick
    private Sprite lockedImage = null;   // "Locked" overlay sprite
    private Vector unlockTexts = new Vector(); // Wrapped lines of unlock text

    /**
     * Picks the localized key by 1-based number, so chick 0 reads "ID_CHICK_UNLOCKED1" or
     * "ID_CHICK_UNLOCK1"; lines are split at "+" and wrapped to 95% of screen width, e.g. 228
     * pixels on a 240-wide screen.
     */
    private void updateUnlockText() {
        if (CareerData.isUnlocked(this.chickIndex)) {
            // Text for an unlocked chick
            this.unlockTexts = TextRenderer.wrapText(
                Game.texts.getText(SettingsScreen.languageIndex,
                    "ID_CHICK_UNLOCKED" + (this.chickIndex + 1)),
                "+", (Game.screenWidth * 0x5f) / 100);
        } else {
            // Text describing how to unlock the chick
            this.unlockTexts = TextRenderer.wrapText(
                Game.texts.getText(SettingsScreen.languageIndex,
                    "ID_CHICK_UNLOCK" + (this.chickIndex + 1)),
                "+", (Game.screenWidth * 0x5f) / 100);
        }
    }

    @Override
    public final void onShow() {
        // Each array is rebuilt only when null, so this can run again after onBack() has dropped
        // the sprites without loading twice.
        super.onShow();
        if (this.girlImages == null) {
            this.girlImages = new Sprite[4];
            this.girlImages[0] = SpriteCache.get("/girl0.png");
            this.girlImages[1] = SpriteCache.get("/girl1.png");
            this.girlImages[2] = SpriteCache.get("/girl2.png");
            this.girlImages[3] = SpriteCache.get("/girl3.png");
        }
        if (this.iconImages == null) {
            this.iconImages = new Sprite[4];
            this.iconImages[0] = SpriteCache.get("/boost_ico.png");
            this.iconImages[1] = SpriteCache.get("/speed_ico.png");
            this.iconImages[2] = SpriteCache.get("/turning_ico.png");
            this.iconImages[3] = SpriteCache.get("/accel_ico.png");
        }
        if (this.lockedImage == null) {
            this.lockedImage = SpriteCache.get("/locked.png");
        }
    }

    /**
     * The start index must lie in 0..3, since it indexes the four-entry sprite arrays directly in
     * drawExtras().
     */
    public ChickShopMenu(int chickIndex) {
        this.chickIndex = chickIndex;
        this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_CHICKSSHOP"));
        this.setButtons(null, null,
            MenuImages.backIcon,
            MenuImages.backIconSelected);
        this.setShowFooter(false);
        // Load girl portrait sprites
        this.girlImages = new Sprite[4];
        this.girlImages[0] = SpriteCache.get("/girl0.png");
        this.girlImages[1] = SpriteCache.get("/girl1.png");
        this.girlImages[2] = SpriteCache.get("/girl2.png");
        this.girlImages[3] = SpriteCache.get("/girl3.png");
        // Load chick icon sprites
        this.iconImages = new Sprite[4];
        this.iconImages[0] = SpriteCache.get("/boost_ico.png");
        this.iconImages[1] = SpriteCache.get("/speed_ico.png");
        this.iconImages[2] = SpriteCache.get("/turning_ico.png");
        this.iconImages[3] = SpriteCache.get("/accel_ico.png");
        this.lockedImage = SpriteCache.get("/locked.png");
        this.girlImages[0].getWidth();
        // Centres the portrait vertically but never lets it rise above the menu top bar plus one
        // line of text; drawExtras() repeats this same clamp, so the arrows stay level with the
        // portrait.
        int topMargin = Game.screenHeight / 2 - this.girlImages[0].getHeight() / 2;
        int minTop = MenuImages.menuTop.getHeight() + Game.getFont(0).getHeight();
        if (topMargin < minTop) topMargin = minTop;
        int arrowY = topMargin + this.girlImages[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        // Arrows sit just outside the portrait's left and right edges, using the first portrait's
        // size for every chick.
        int leftArrowX = Game.screenWidth / 2 - this.girlImages[0].getWidth() / 2 - MenuImages.arrowLeft.getWidth();
        int rightArrowX = Game.screenWidth / 2 + this.girlImages[0].getWidth() / 2;
        // Right arrow button (cycle next chick)
        Button rightArrowBtn = new Button(rightArrowX, arrowY,
            MenuImages.arrowRight, MenuImages.arrowRightSelected, 0x65);
        rightArrowBtn.setOwner(this);
        rightArrowBtn.setDirection(1.0f);
        this.addItem(rightArrowBtn);
        // Left arrow button (cycle prev chick)
        Button leftArrowBtn = new Button(leftArrowX, arrowY,
            MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 0x64);
        leftArrowBtn.setOwner(this);
        leftArrowBtn.setDirection(-1.0f);
        this.addItem(leftArrowBtn);
        // Runs after chickIndex is set so the first frame shows text for the starting chick.
        this.updateUnlockText();
    }

    @Override
    public final void drawExtras() {
        // Draw girl portrait and chick icon centered on screen
        int girlX = Game.screenWidth / 2 - this.girlImages[0].getWidth() / 2;
        int girlY = Game.screenHeight / 2 - this.girlImages[0].getHeight() / 2;
        int minY = MenuImages.menuTop.getHeight() + Game.getFont(0).getHeight();
        if (girlY < minY) girlY = minY;
        Draw.drawSprite(this.girlImages[this.chickIndex], girlX, girlY, 20);
        // A locked chick shows the lock straddling the portrait's lower-right corner.
        if (!CareerData.isUnlocked(this.chickIndex)) {
            Draw.drawSprite(this.lockedImage,
                girlX + this.girlImages[0].getWidth() - this.lockedImage.getWidth() / 2,
                girlY + this.girlImages[0].getHeight(), 40);
        }
        // Chick name above portrait
        TextRenderer.drawText(
            Game.texts.getText(SettingsScreen.languageIndex,
                "ID_CHICK_NAME_" + (this.chickIndex + 1)),
            Game.screenWidth >> 1, girlY,
            33, 0);
        // Unlock condition text area at bottom of screen
        int textStartY = Game.screenHeight / 2
                       + MenuImages.menuBackground.getHeight() / 2
                       - MenuImages.okIcon.getHeight()
                       - Game.getFont(0).getHeight() / 2;
        for (int i = 0; i < this.unlockTexts.size(); i++) {
            // Line 0 is drawn one font height above textStartY, less a quarter line, so the block
            // ends near textStartY.
            int lineY = textStartY + (i - 1) * Game.getFont(0).getHeight()
                      - Game.getFont(0).getHeight() / 4;
            TextRenderer.drawText((String)this.unlockTexts.elementAt(i),
                                 Game.screenWidth >> 1, lineY,
                                 17, 0);
        }
        // Chick icon centered between portrait centre and text
        int iconY = (textStartY + (girlY + this.girlImages[0].getHeight() / 2)) / 2
                  - this.iconImages[this.chickIndex].getHeight() / 2;
        int iconX = Game.screenWidth / 2 - this.iconImages[this.chickIndex].getWidth() / 2;
        Draw.drawSprite(this.iconImages[this.chickIndex], iconX, iconY, 20);
        // Resets the clip to the full screen after drawing.
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }

    @Override
    public final boolean onBack() {
        // Only an unlocked chick is stored as the last choice; leaving on a locked one keeps the
        // previous value.
        if (CareerData.isUnlocked(this.chickIndex)) {
            CareerData.lastGroup = this.chickIndex;
        }
        // Both loops assume four entries and that the arrays are still loaded; a second call
        // before onShow() would hit null arrays.
        for (int i = 0; i < 4; i++) {
            SpriteCache.remove(this.girlImages[i]);
            this.girlImages[i] = null;
        }
        this.girlImages = null;
        for (int i = 0; i < 4; i++) {
            SpriteCache.remove(this.iconImages[i]);
            this.iconImages[i] = null;
        }
        this.iconImages = null;
        SpriteCache.remove(this.lockedImage);
        this.lockedImage = null;
        this.done = true;
        return true;
    }

    @Override
    public final boolean onOk() {
        return false;
    }

    @Override
    public final boolean onLeft() {
        // Only highlights the left arrow; the chick changes when onItem() gets id 100.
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

    /** Select next chick */
    public final boolean nextChick() {
        this.chickIndex++;
        // Wraps 3 to 0, using the portrait count as the number of chicks.
        if (this.chickIndex >= this.girlImages.length) {
            this.chickIndex = 0;
        }
        this.updateUnlockText();
        return true;
    }

    /** Select previous chick */
    public final boolean prevChick() {
        this.chickIndex--;
        if (this.chickIndex < 0) {
            this.chickIndex = this.girlImages.length - 1;
        }
        this.updateUnlockText();
        return true;
    }

    @Override
    public final boolean onFire() {
        return this.onOk();
    }

    @Override
    public final boolean onItem(int buttonId, boolean pressed) {
        // The base class gets first chance at every button; arrow ids act on release only and
        // call playSound() first.
        if (super.onItem(buttonId, pressed)) return true;
        if (!pressed) {
            this.playSound();
            switch (buttonId) {
                case 100: this.prevChick(); break;
                case 101: this.nextChick(); break;
                default: return false;
            }
            return true;
        }
        return false;
    }
}
