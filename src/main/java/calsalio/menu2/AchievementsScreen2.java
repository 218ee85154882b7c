/*
 * Shows one of ten achievements at a time: an unlocked or locked icon, a "n / 10" counter, a short
 * title, a long description in a scrolling ResourceLoader list and a locked or unlocked status
 * line. Two arrow buttons with item ids 100 and 101 step a static index that wraps around. Each
 * step calls refreshText, so the cached strings match the new index before drawExtras next reads
 * them. The icons load in the constructor, are freed in onBack before returning to
 * AchievementsScreen, and are reloaded in onShow if they are null.
 */
package calsalio.menu2;

import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.gfx.Draw;
import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.menu.ResourceLoader;
import calsalio.menu.Button;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class AchievementsScreen2 extends BackgroundScreen
{

    /**
     * Static, so all instances share it; the constructor resets it to 0, so each new screen opens
     * on the first achievement.
     */
    private static int index = 0;
    private ResourceLoader list;
    private int listTop;
    private int listBottom;
    private int listWidth;
    /**
     * progressText, titleText and statusText are rebuilt only by refreshText; drawExtras just
     * reads them each frame.
     */
    private String progressText;
    private String titleText;
    private String statusText;
    private Sprite images[];

    public final void onShow()
    {
        super.onShow();
        // Reloads only when images is null, which is the state onBack leaves behind.
        if(images == null)
        {
            images = new Sprite[2];
            images[0] = SpriteCache.get("/achi_yes.png");
            images[1] = SpriteCache.get("/achi_no.png");
        }
    }

    public AchievementsScreen2()
    {
        listTop = 0;
        listBottom = 0;
        listWidth = 0;
        images = null;
        index = 0;
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_ACHIEVEMENTS_HEADER"));
        setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
        setShowFooter(false);
        images = new Sprite[2];
        images[0] = SpriteCache.get("/achi_yes.png");
        images[1] = SpriteCache.get("/achi_no.png");
        images[0].getWidth();
        // j is the icon top, one icon height above mid-screen, the same value drawExtras uses. k
        // centres the arrows on the icon: with screen height 320, icon height 64 and arrow height
        // 20, j = 96 and k = 96 + 32 - 10 = 118.
        int j = Game.screenHeight / 2 - images[0].getHeight();
        int k = (j + images[0].getHeight() / 2) - MenuImages.arrowLeft.getHeight() / 2;
        // The arrows sit a full icon width from centre while the icon is drawn centred, so each
        // side keeps a gap of half an icon width.
        int l = Game.screenWidth / 2 - images[0].getWidth() - MenuImages.arrowLeft.getWidth();
        int i1 = Game.screenWidth / 2 + images[0].getWidth();
        Button button = new Button(i1, k, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        button.setOwner(this);
        button.setDirection(1.0F);
        addItem(button);
        button = new Button(l, k, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        button.setOwner(this);
        button.setDirection(-1.0F);
        addItem(button);
        // The description list begins one font line below the top of the arrows.
        int j1 = k + Game.getFont(0).getHeight();
        listTop = j1;
        // Leaves room at the bottom for the OK icon height plus one and a quarter font lines;
        // drawExtras places statusText in that strip.
        listBottom = Game.screenHeight - MenuImages.okIcon.getHeight() - Game.getFont(0).getHeight() - Game.getFont(0).getHeight() / 4;
        listWidth = Game.screenWidth;
        // The x offset works out to 0 because listWidth equals screenWidth.
        list = new ResourceLoader(false, (Game.screenWidth - listWidth) / 2, j1, listWidth, listBottom - j1);
        // Must run after the list is created, since refreshText calls list.setText.
        refreshText();
    }

    private void refreshText()
    {
        // index 0 gives "1 / 10". The 10 here must match the wrap limit used in onRightAction and
        // onLeftAction.
        progressText = Game.getFont(0).convert((new StringBuffer()).append("").append(index + 1).append(" / ").append(10).toString());
        // Text keys end in the raw index: index 3 reads "ID_ACH_SHORT_3" here and "ID_ACH_LONG_3"
        // for the description below.
        titleText = Game.texts.getText(SettingsScreen.languageIndex, (new StringBuffer()).append("ID_ACH_SHORT_").append(index).toString());
        if(Game.achievements.isUnlocked(index))
        {
            statusText = Game.texts.getText(SettingsScreen.languageIndex, "ID_UNLOCKED");
        } else
        {
            statusText = Game.texts.getText(SettingsScreen.languageIndex, "ID_LOCKED");
        }
        list.setText(Game.texts.getText(SettingsScreen.languageIndex, (new StringBuffer()).append("ID_ACH_LONG_").append(index).toString()));
    }

    public final void onEnter()
    {
    }

    public final void drawExtras()
    {
        // Centres the icon horizontally, with the same top position that the constructor used to
        // place the arrows.
        int i = Game.screenWidth / 2 - images[0].getWidth() / 2;
        int j = Game.screenHeight / 2 - images[0].getHeight();
        boolean flag = Game.achievements.isUnlocked(index);
        if(flag)
        {
            Draw.drawSprite(images[0], i, j, 20);
        } else
        {
            Draw.drawSprite(images[1], i, j, 20);
        }
        // The counter line sits one line plus two quarter-lines above the icon, and the title a
        // quarter-line above it.
        TextRenderer.drawText(progressText, Game.screenWidth >> 1, (j - Game.getFont(0).getHeight() / 4 - Game.getFont(0).getHeight()) - Game.getFont(0).getHeight() / 4, 33, 0);
        TextRenderer.drawText(titleText, Game.screenWidth >> 1, j - Game.getFont(0).getHeight() / 4, 33, 0);
        list.draw();
        // The status line shares its y coordinate with the top of the OK icon area that the
        // constructor kept free below the list.
        TextRenderer.drawText(statusText, Game.screenWidth >> 1, Game.screenHeight - MenuImages.okIcon.getHeight(), 33, 0);
    }

    /**
     * Frees both icons before leaving. Drawing after this relies on onShow() reloading them.
     */
    public final boolean onBack()
    {
        for(int i = 0; i < 2; i++)
        {
            SpriteCache.remove(images[i]);
            images[i] = null;
        }

        images = null;
        // Leaves by showing a fresh AchievementsScreen instead of returning to an earlier one.
        ScreenManager.show(new AchievementsScreen());
        return true;
    }

    public final boolean onOk()
    {
        // Returns false, so OK and fire are not consumed by this screen.
        return false;
    }

    public final boolean onLeft()
    {
        // Only highlights the left arrow; the index itself changes through onLeftAction.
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
        int i = 10;
        // Wraps from the last achievement (9) back to 0.
        if(++index >= i)
        {
            index = 0;
        }
        refreshText();
        return true;
    }

    public final boolean onLeftAction()
    {
        int i = 10;
        // Wraps from 0 to the last achievement, 9.
        if(--index < 0)
        {
            index = i - 1;
        }
        refreshText();
        return true;
    }

    public final boolean onFire()
    {
        return onOk();
    }

    public final boolean onItem(int i, boolean flag)
    {
        // The base screen handles the item first; the arrow ids are checked only if it declines.
        if(super.onItem(i, flag))
        {
            return true;
        }
        // The arrow action runs on release. playSound() is called first, before the index changes.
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
