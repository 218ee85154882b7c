package calsalio.menu;

import calsalio.gfx.Sprite;

/**
 * An arrow or push button; its direction tells which way it pages (-1 back, 1 forward).
 */
public class Button extends MenuItem
{
    public float direction;

    public Button(int x, int y, Sprite sprite, Sprite selectedSprite, int id)
    {
        // The plain sprite also serves as the pressed sprite.
        super(x, y, sprite, selectedSprite, sprite, id);
    }

    public final void setDirection(float direction)
    {
        this.direction = direction;
    }
}
