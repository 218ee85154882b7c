/*
 * Shows gathered medal counts for one of seven tracks at a time: the track icon, its localized
 * name, and three medal icons, each next to a count from Game.achievements.getCount(track, medal).
 * Arrow buttons 100 and 101 step a static trackIndex, which wraps at trackIcons.length. Unlike the
 * achievements screen, no text is cached, so drawExtras builds its strings on every frame. The
 * sprites load in the constructor, are released through SpriteCache.remove in onBack before
 * returning to AchievementsScreen, and are reloaded in onShow whenever an array is null.
 */
package calsalio.menu2;

import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.gfx.Draw;
import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class MedalsScreen extends BackgroundScreen
{
    /**
     * Static and shared by all instances; the constructor resets it to 0.
     */
    private static int trackIndex = 0;
    /**
     * Indexed by trackIndex, so the array length sets the wrap limit in onRightAction and
     * onLeftAction.
     */
    private Sprite trackIcons[];
    /**
     * The position in this array is the medal index passed to getCount.
     */
    private Sprite medalIcons[];

    public final void onShow()
    {
        super.onShow();
        if(trackIcons == null)
        {
            // If onBack has already freed the icons, they are reloaded here.
            trackIcons = new Sprite[7];
            trackIcons[0] = SpriteCache.get("/track1PL_icon.png");
            trackIcons[1] = SpriteCache.get("/track2GB_icon.png");
            trackIcons[2] = SpriteCache.get("/track3RU_icon.png");
            trackIcons[3] = SpriteCache.get("/track4DN_icon.png");
            trackIcons[4] = SpriteCache.get("/track5_ASicon.png");
            trackIcons[5] = SpriteCache.get("/track6NZ_icon.png");
            trackIcons[6] = SpriteCache.get("/track7US_icon.png");
        }
        if(medalIcons == null)
        {
            medalIcons = new Sprite[3];
            medalIcons[0] = SpriteCache.get("/medal_g.png");
            medalIcons[1] = SpriteCache.get("/medal_s.png");
            medalIcons[2] = SpriteCache.get("/medal_b.png");
        }
    }

    public MedalsScreen()
    {
        trackIcons = null;
        medalIcons = null;
        trackIndex = 0;
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_GATHERED_MEDALS"));
        setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
        setShowFooter(false);
        trackIcons = new Sprite[7];
        trackIcons[0] = SpriteCache.get("/track1PL_icon.png");
        trackIcons[1] = SpriteCache.get("/track2GB_icon.png");
        trackIcons[2] = SpriteCache.get("/track3RU_icon.png");
        trackIcons[3] = SpriteCache.get("/track4DN_icon.png");
        trackIcons[4] = SpriteCache.get("/track5_ASicon.png");
        trackIcons[5] = SpriteCache.get("/track6NZ_icon.png");
        trackIcons[6] = SpriteCache.get("/track7US_icon.png");
        medalIcons = new Sprite[3];
        medalIcons[0] = SpriteCache.get("/medal_g.png");
        medalIcons[1] = SpriteCache.get("/medal_s.png");
        medalIcons[2] = SpriteCache.get("/medal_b.png");
        trackIcons[0].getWidth();
        // Arrows are offset by half an icon width, so they touch the icon edges. With screen width
        // 240, icon width 80 and arrow width 20, the icon spans 80 to 160, the left arrow starts
        // at 60 and the right arrow starts at 160.
        int j = Game.screenHeight / 2 - trackIcons[0].getHeight();
        int k = (j + trackIcons[0].getHeight() / 2) - MenuImages.arrowLeft.getHeight() / 2;
        int l = Game.screenWidth / 2 - trackIcons[0].getWidth() / 2 - MenuImages.arrowLeft.getWidth();
        int i1 = Game.screenWidth / 2 + trackIcons[0].getWidth() / 2;
        Button button = new Button(i1, k, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        button.setOwner(this);
        button.setDirection(1.0F);
        addItem(button);
        button = new Button(l, k, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        button.setOwner(this);
        button.setDirection(-1.0F);
        addItem(button);
    }

    public final void onEnter()
    {
    }

    public final void drawExtras()
    {
        int i = Game.getFont(0).getHeight();
        int j = Game.screenWidth / 2 - trackIcons[0].getWidth() / 2;
        int k = Game.screenHeight / 2 - trackIcons[0].getHeight();
        Draw.drawSprite(trackIcons[trackIndex], j, k, 20);
        // Track names are numbered from 1: trackIndex 0 reads "ID_TRACKSEL_NAME1".
        String s = (new StringBuffer()).append("ID_TRACKSEL_NAME").append(trackIndex + 1).toString();
        TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, s), Game.screenWidth >> 1, k - Game.getFont(0).getHeight() / 4, 33, 0);
        int l = Game.screenWidth / 2;
        // Medals line up a tenth of the width left of centre and counts a tenth right of it; at
        // width 240 these are x 96 and x 144.
        int i1 = l - Game.screenWidth / 10;
        int j1 = l + Game.screenWidth / 10;
        // The first medal row starts half a font line below the bottom of the track icon.
        int k1 = k + trackIcons[0].getHeight() + Game.getFont(0).getHeight() / 2;
        for(int l1 = 0; l1 < 3; l1++)
        {
            Draw.drawSprite(medalIcons[l1], i1, k1, 24);
            int i2 = Game.achievements.getCount(trackIndex, l1);
            String s1 = Game.getFont(0).convert((new StringBuffer()).append("").append(i2).toString());
            // Places the count so its line is centred on the medal: medal top, plus half the medal
            // height, minus half the font height.
            TextRenderer.drawText(s1, j1, k1 + medalIcons[l1].getHeight() / 2 - i / 2, 20, 0);
            // Each next row starts one medal height plus half a font line further down.
            k1 += medalIcons[l1].getHeight() + i / 2;
        }

    }

    public final boolean onBack()
    {
        int i = 7;
        // The loop bounds 7 and 3 match the array sizes created in the constructor and in onShow.
        for(int j = 0; j < i; j++)
        {
            SpriteCache.remove(trackIcons[j]);
            trackIcons[j] = null;
        }

        trackIcons = null;
        int k = 3;
        for(int l = 0; l < k; l++)
        {
            SpriteCache.remove(medalIcons[l]);
            medalIcons[l] = null;
        }

        medalIcons = null;
        ScreenManager.show(new AchievementsScreen());
        return true;
    }

    public final boolean onOk()
    {
        // Returns false, so OK and fire are not consumed here.
        return false;
    }

    public final boolean onLeft()
    {
        // Only highlights the left arrow; trackIndex itself changes in onLeftAction.
        MenuItem menuitem = getItem(100);
        if(menuitem != null)
        {
            menuitem.setSelected(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onRight()
    {
        MenuItem menuitem = getItem(101);
        if(menuitem != null)
        {
            menuitem.setSelected(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onRightAction()
    {
        int i = trackIcons.length;
        if(++trackIndex >= i)
        {
            // Wraps from the last track back to 0.
            trackIndex = 0;
        }
        return true;
    }

    public final boolean onLeftAction()
    {
        int i = trackIcons.length;
        if(--trackIndex < 0)
        {
            // Wraps from 0 to the last track, 6.
            trackIndex = i - 1;
        }
        return true;
    }

    public final boolean onFire()
    {
        return onOk();
    }

    public final boolean onItem(int i, boolean flag)
    {
        // The base screen gets the item first; arrow ids are checked only if it declines.
        if(super.onItem(i, flag))
        {
            return true;
        }
        // Arrow actions happen on release, and the sound plays before trackIndex changes.
        if(!flag)
        {
            playSound();
            if(i == 100)
            {
                onLeftAction();
                return true;
            }
            if(i == 101)
            {
                onRightAction();
                return true;
            }
        }
        return false;
    }
}
