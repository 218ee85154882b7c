package calsalio.menu;

import calsalio.gfx.Sprite;

/**
 * A key of the on-screen keyboard, captioned with its letter.
 */
public final class LetterButton extends MenuItem
{
    public LetterButton(int x, int y, Sprite sprite, Sprite selectedSprite, Sprite pressedSprite, int id)
    {
        super(x, y, sprite, selectedSprite, pressedSprite, id);
    }
}
