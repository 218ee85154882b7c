package calsalio.menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import calsalio.core.Game;
import calsalio.core.Geometry;
import calsalio.core.Platform;
import calsalio.core.TextRenderer;
import calsalio.gfx.Sprite;
import calsalio.system.MenuImages;

/**
 * Base of every menu screen, and the static switch between them. A screen holds items (buttons,
 * arrows, the two soft-key icons) and a list of options with ids 1000 and up. Keys and taps reach
 * a screen as one hook per meaning: onOk (right soft key, under the first icon pair of
 * setButtons), onBack (left soft key, the second pair), onFire (select key), onItem (an item
 * pressed, then released), onLeft/onRight (highlight arrow 100/101, which then fires), onUp/onDown,
 * onShow (the screen becomes current) and paintBackground.
 */
public class ScreenManager
{
    /** Id of the soft-key item that runs onOk. */
    public static final int KEY_OK = 1;
    /** Id of the soft-key item that runs onBack. */
    public static final int KEY_CANCEL = 2;
    /**
     * Raw key codes of the soft keys. onKey sends the right one to KEY_OK and the left one to
     * KEY_CANCEL.
     */
    private static final int SOFT_LEFT = -6;
    private static final int SOFT_RIGHT = -7;

    private static ScreenManager currentScreen;
    /**
     * Set from drawing code, unlike currentScreen, which show changes at once.
     */
    private static ScreenManager nextScreen;

    public int x;
    public int y;
    public int width;
    public int height;
    public int innerX;
    public int innerY;
    public int innerWidth;
    public int innerHeight;
    public int areaWidth;
    public int areaHeight;
    public int menuY;
    public int selectedIndex;
    public int scrollY;
    public int targetScrollY;
    public int initialScrollY;
    public float elapsedTime;
    /** Set by a screen to close itself; the parent is shown after the current event. */
    public boolean done;
    public boolean hasScroll;
    public boolean backgroundDirty;
    public boolean titleVisible = true;
    public ScreenManager parent;
    /** The item held by the key or tap being handled. */
    public MenuItem activeItem;
    private Vector menuItems = new Vector();
    private int optionCount;
    private String title;

    public ScreenManager()
    {
        // All three widths, and the heights below, start at the full screen.
        width = innerWidth = areaWidth = Game.screenWidth;
        height = innerHeight = areaHeight = Game.screenHeight;
        // Top of the first option button; addOption stacks the others below it.
        menuY = 72;
    }

    public static void show(ScreenManager screen)
    {
        // onDismiss runs only on a switch to a different screen. Showing the current screen again
        // skips it but still runs onShow.
        if (currentScreen != null && currentScreen != screen)
        {
            currentScreen.onDismiss();
        }
        // show(null) leaves no current screen and calls no hook.
        currentScreen = screen;
        if (screen != null)
        {
            // Cleared so that a screen closed earlier and shown again does not close at its first
            // event.
            screen.done = false;
            screen.onShow();
        }
    }

    public static ScreenManager current()
    {
        return currentScreen;
    }

    /**
     * A switch made from drawing code; Game shows it before the next frame.
     */
    public static void setNextScreen(ScreenManager screen)
    {
        nextScreen = screen;
    }

    public static ScreenManager getNextScreen()
    {
        return nextScreen;
    }

    public final void setParent(ScreenManager parent)
    {
        this.parent = parent;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    /** Whether the menu's top and title art are drawn. */
    public final void setHeaderEnabled(boolean visible)
    {
        titleVisible = visible;
    }

    public final void setScrollable(boolean scrollable)
    {
        hasScroll = scrollable;
    }

    /**
     * Places the OK icon in the bottom-right corner and the back icon in the bottom-left one; a
     * null icon leaves that key without an action.
     */
    public final void setButtons(Sprite okIcon, Sprite okSelected, Sprite backIcon, Sprite backSelected)
    {
        // Removing first makes a second call replace the soft keys instead of stacking them.
        // removeElement of a null that is not present changes nothing.
        menuItems.removeElement(getItem(KEY_OK));
        menuItems.removeElement(getItem(KEY_CANCEL));
        if (okIcon != null)
        {
            // For example, a 32x32 icon on a 240x320 screen sits at (208, 288).
            addItem(new MenuItem(Game.screenWidth - okIcon.getWidth(), Game.screenHeight - okIcon.getHeight(), okIcon, okSelected, okIcon, KEY_OK));
        }
        if (backIcon != null)
        {
            addItem(new MenuItem(0, Game.screenHeight - backIcon.getHeight(), backIcon, backSelected, backIcon, KEY_CANCEL));
        }
    }

    public final void addItem(MenuItem item)
    {
        menuItems.addElement(item);
    }

    /**
     * The first item with the id wins. Returns null when there is none.
     */
    public final MenuItem getItem(int id)
    {
        for (int i = 0; i < menuItems.size(); i++)
        {
            MenuItem item = (MenuItem)menuItems.elementAt(i);
            if (item.id == id)
            {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds an option button under the last one; the column is squeezed to stay above the soft
     * keys.
     */
    public final void addOption(String text)
    {
        // Ids run 1000, 1001, ... in the order added. getItem and clearOptions rely on the run
        // having no gaps.
        MenuItem option = new MenuItem(0, 0, MenuImages.buttonGray, MenuImages.buttonSelected, MenuImages.buttonGray, 1000 + optionCount++);
        option.setText(text);
        addItem(option);
        int step = MenuImages.buttonGray.getHeight() + 4;
        // For example, 28-high buttons give a step of 32. With a 32-high OK icon the room is 320 -
        // 32 - 72 = 216, so six options fit (192). Seven would need 224, so the step shrinks to
        // 216 / 7 = 30.
        int room = Game.screenHeight - MenuImages.okIcon.getHeight() - menuY;
        if (step * optionCount > room)
        {
            step = room / optionCount;
        }
        // Every option is moved again, because a new one can shrink the step for all.
        for (int i = 0; i < optionCount; i++)
        {
            MenuItem item = getItem(1000 + i);
            // Centred; a 160-wide button on 240 sits at x 40.
            item.x = (Game.screenWidth - MenuImages.buttonGray.getWidth()) / 2;
            item.y = menuY + i * step;
        }
    }

    /**
     * Removes the options; soft keys and other items stay.
     */
    public final void clearOptions()
    {
        for (int i = 0; i < optionCount; i++)
        {
            menuItems.removeElement(getItem(1000 + i));
        }
        // selectedIndex is kept. paint highlights nothing while it is at or past the option count.
        optionCount = 0;
    }

    public final void clearFocus()
    {
        for (int i = 0; i < menuItems.size(); i++)
        {
            MenuItem item = (MenuItem)menuItems.elementAt(i);
            // Applies to every item, soft keys included.
            item.setSelected(false);
            item.setChecked(false);
        }
    }

    /**
     * The click a screen plays when one of its arrows fires.
     */
    public final void playSound()
    {
        Game.soundManager.play(0);
    }

    /**
     * false means OK did nothing, so picked is not called.
     */
    public boolean onOk()
    {
        return false;
    }

    /**
     * Only a screen with a parent closes on back. It closes at finishEvent, after the event.
     */
    public boolean onBack()
    {
        if (parent != null)
        {
            done = true;
            return true;
        }
        return false;
    }

    public boolean onFire()
    {
        // By default, select acts like the right soft key.
        return onOk();
    }

    /**
     * A press marks the item and highlights an option; the release is the screen's to act on.
     */
    public boolean onItem(int id, boolean pressed)
    {
        // Releases are left to subclasses; here they report unhandled.
        if (!pressed)
        {
            return false;
        }
        // An option press moves the highlight. Any other known item is marked checked instead.
        if (id >= 1000 && id < 1000 + optionCount)
        {
            selectedIndex = id - 1000;
        }
        else if (getItem(id) != null)
        {
            getItem(id).setChecked(true);
        }
        return true;
    }

    public boolean onLeft()
    {
        return false;
    }

    public boolean onRight()
    {
        return false;
    }

    public boolean onUp()
    {
        return moveSelection(-1);
    }

    public boolean onDown()
    {
        return moveSelection(1);
    }

    private boolean moveSelection(int step)
    {
        // With no options, up and down do nothing and report unhandled.
        if (optionCount == 0)
        {
            return false;
        }
        // Adding optionCount keeps the sum non-negative before %. For example, with 6 options, 0
        // going up gives (0 - 1 + 6) % 6 = 5. This needs selectedIndex in 0..optionCount-1.
        selectedIndex = (selectedIndex + step + optionCount) % optionCount;
        return true;
    }

    public void onOption(int option)
    {
    }

    public void onShow()
    {
    }

    public void onHide()
    {
    }

    public void onDismiss()
    {
    }

    public void layout()
    {
    }

    public void update(float dt)
    {
    }

    /**
     * An override that skips this leaves the items without their per-frame update.
     */
    public void updateScroll(float dt)
    {
        for (int i = 0; i < menuItems.size(); i++)
        {
            ((MenuItem)menuItems.elementAt(i)).update(dt);
        }
    }

    public void paintBackground()
    {
    }

    /**
     * The screen's own content, drawn over the background and under the items.
     */
    public void render()
    {
    }

    public void drawExtras()
    {
    }

    /**
     * Called when the OK action or an option took effect.
     */
    protected void picked()
    {
    }

    public final void frame(float dt)
    {
        // Items first, then the screen, then finishEvent, so a done set in update closes the
        // screen after this frame's updates.
        elapsedTime += dt;
        updateScroll(dt);
        update(dt);
        finishEvent();
    }

    public final void paint()
    {
        // Drawn back to front: background, title, content, items, extras.
        paintBackground();
        if (title != null)
        {
            TextRenderer.drawText(title, Game.screenWidth - MenuImages.menuTitle.getWidth() / 2, MenuImages.menuTop.getHeight() / 2 + MenuImages.menuTitle.getHeight() / 2, 3, 0);
        }
        render();
        for (int i = 0; i < menuItems.size(); i++)
        {
            MenuItem item = (MenuItem)menuItems.elementAt(i);
            // Only an option whose index is selectedIndex is drawn highlighted.
            item.draw(selectedIndex < optionCount && item.id == 1000 + selectedIndex);
        }
        drawExtras();
    }

    /**
     * Keys: soft keys act on release, and only when their icon was pressed on this screen; select,
     * up and down act on press; left and right highlight arrow 100/101 and fire it.
     */
    public boolean onKey(Geometry key)
    {
        int code = key.keyCode;
        if (code == SOFT_LEFT || code == SOFT_RIGHT)
        {
            MenuItem item = getItem(code == SOFT_RIGHT ? KEY_OK : KEY_CANCEL);
            // A press only marks the icon. The release acts only when this screen saw the press,
            // so a release carried over from another screen is ignored.
            if (key.pressed && item != null)
            {
                item.setSelected(true);
                activeItem = item;
            }
            else if (!key.pressed && item != null && item == activeItem)
            {
                fire(item);
            }
        }
        else if (code == Canvas.LEFT || code == Canvas.RIGHT)
        {
            MenuItem arrow = getItem(code == Canvas.LEFT ? 100 : 101);
            // onLeft/onRight runs on every press, even without an arrow. onItem follows only when
            // the hook returned true and the arrow is pressed.
            if (key.pressed && (code == Canvas.LEFT ? onLeft() : onRight()) && arrow != null && arrow.pressed)
            {
                onItem(arrow.id, true);
            }
            else if (!key.pressed && arrow != null && arrow.pressed)
            {
                // The release clears the arrow's look and hands the release to onItem.
                arrow.setSelected(false);
                arrow.setChecked(false);
                onItem(arrow.id, false);
            }
        }
        else if (key.pressed)
        {
            // Select acts on its press. picked runs only when onFire reports handled.
            if (code == Canvas.FIRE && onFire())
            {
                picked();
            }
            else if (code == Canvas.UP)
            {
                onUp();
            }
            else if (code == Canvas.DOWN)
            {
                onDown();
            }
        }
        else
        {
            // Releasing any other key stops repeating items, such as held scroll arrows.
            releaseRepeating();
        }
        // Runs after every key so that a screen that set done closes now.
        finishEvent();
        return true;
    }

    /**
     * Taps press the item under the finger; the release over the same item fires it.
     */
    public boolean onPointer(Platform pointer)
    {
        if (pointer.pressed)
        {
            // Searched from the last added, the item drawn on top, so it wins where items overlap.
            for (int i = menuItems.size() - 1; i >= 0; i--)
            {
                MenuItem item = (MenuItem)menuItems.elementAt(i);
                if (item.contains(pointer.x, pointer.y))
                {
                    item.setSelected(true);
                    activeItem = item;
                    // Soft keys act only on release. Other items get their press at once.
                    if (item.id != KEY_OK && item.id != KEY_CANCEL)
                    {
                        onItem(item.id, true);
                    }
                    break;
                }
            }
        }
        else if (activeItem != null)
        {
            // A release fires only over the item that was pressed; elsewhere it cancels. With no
            // item pressed, a release is ignored.
            if (activeItem.contains(pointer.x, pointer.y))
            {
                fire(activeItem);
            }
            else
            {
                activeItem.setSelected(false);
                activeItem = null;
            }
        }
        finishEvent();
        return true;
    }

    private void fire(MenuItem item)
    {
        boolean handled = false;
        if (item.id == KEY_OK)
        {
            handled = onOk();
        }
        else if (item.id == KEY_CANCEL)
        {
            // Back's result is ignored, so back never calls picked.
            onBack();
        }
        else
        {
            // picked runs only for an option whose release onItem handled. Arrows and other items
            // never trigger it.
            handled = onItem(item.id, false) && item.id >= 1000;
            item.setChecked(false);
        }
        item.setSelected(false);
        activeItem = null;
        if (handled)
        {
            picked();
        }
    }

    private void releaseRepeating()
    {
        for (int i = 0; i < menuItems.size(); i++)
        {
            MenuItem item = (MenuItem)menuItems.elementAt(i);
            if (item.repeats)
            {
                item.setSelected(false);
            }
        }
    }

    private void finishEvent()
    {
        // The currentScreen check keeps a screen that already switched away from also showing its
        // parent. A null parent leaves no screen.
        if (done && currentScreen == this)
        {
            done = false;
            show(parent);
        }
    }
}
