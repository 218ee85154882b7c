package calsalio.menu;

import calsalio.gfx.Sprite;

/**
 * Scroll arrow of a text panel; it repeats while held, so the panel keeps scrolling.
 */
public final class ScrollArrow extends Button
{
    public ScrollArrow(int x, int y, Sprite sprite, Sprite selectedSprite, int id)
    {
        super(x, y, sprite, selectedSprite, id);
        // A repeating item is deselected when any non-soft, non-arrow key is released.
        this.repeats = true;
    }
}
