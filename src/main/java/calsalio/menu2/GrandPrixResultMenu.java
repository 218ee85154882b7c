/*
 * Shows the end of a grand prix: the set's track icon and name, then a trophy chosen by the
 * player's place. OK leads to WorldCupResultsScreen, Back is refused, and onFire acts as OK.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class GrandPrixResultMenu extends BackgroundScreen{
    
    private Sprite trophyImage = null;
    private Sprite trackIcon = null;

    public GrandPrixResultMenu(int place) {
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        setShowFooter(true);
        // Places 0, 1 and 2 each load a trophy; any other place leaves trophyImage null.
        if(place == 0) {
            trophyImage = SpriteCache.get("/trophy_g.png");
        } else if(place == 1) {
            trophyImage = SpriteCache.get("/trophy_s.png");
        } else if(place == 2) {
            trophyImage = SpriteCache.get("/trophy_b.png");
        }
        // There are twenty races per set, so raceIndex 45 gives set 2. Java division truncates
        // toward zero, so -1 also gives set 0. drawExtras reads trackIcon's height, so raceIndex
        // must give a set from 0 to 6.
        int raceSetNum = CareerData.raceIndex / 20;
        if(raceSetNum == 0) {
            trackIcon = SpriteCache.get("/track1PL_icon.png");
        } else if(raceSetNum == 1) {
            trackIcon = SpriteCache.get("/track2GB_icon.png");
        } else if(raceSetNum == 2) {
            trackIcon = SpriteCache.get("/track3RU_icon.png");
        } else if(raceSetNum == 3) {
            trackIcon = SpriteCache.get("/track4DN_icon.png");
        } else if(raceSetNum == 4) {
            trackIcon = SpriteCache.get("/track5_ASicon.png");
        } else if(raceSetNum == 5) {
            trackIcon = SpriteCache.get("/track6NZ_icon.png");
        } else if(raceSetNum == 6) {
            trackIcon = SpriteCache.get("/track7US_icon.png");
        }
    }

    public final void onUnload() {
    }

    public final void paintBackground() {
        super.paintBackground();
    }

    public final void drawExtras() {
        // Stacks items below the menu top: half the icon height down for the icon's centre, then a
        // full height more for the name line.
        int offsetY = MenuImages.menuTop.getHeight();
        offsetY += trackIcon.getHeight() / 2;
        Draw.drawSprite(trackIcon, Game.screenWidth / 2, offsetY, 17);
        offsetY += trackIcon.getHeight();
        int raceSetNum = CareerData.raceIndex / 20;
        String text = Game.texts.getText(SettingsScreen.languageIndex, (new StringBuffer()).append("ID_CAREER_GP_NAME_").append(raceSetNum + 1).toString());
        TextRenderer.drawText(text, Game.screenWidth / 2, offsetY, 3, 0);
        // The trophy sits midway between the name line and the top of the OK icon: a name at 100,
        // a 320-high screen and a 20-high icon give 200.
        offsetY = (offsetY + (Game.screenHeight - MenuImages.okIcon.getHeight())) / 2;
        Draw.drawSprite(trophyImage, Game.screenWidth / 2, offsetY, 3);
    }

    public final boolean onBack() {
        return false;
    }
    public final boolean onOk() {
        ScreenManager.show(new WorldCupResultsScreen(null));
        return true;
    }

    public final boolean onFire() {
        return onOk();
    }
}
