package calsalio.menu;

import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;

/**
 * A touchable item of a screen: a sprite, its highlighted sprite and an optional caption. While
 * held, an item that repeats becomes repeating, then ready once the repeat delay has passed.
 */
public class MenuItem
{
    public int x;
    public int y;
    public int id;
    public boolean pressed;
    public boolean repeating;
    public boolean ready;
    protected boolean repeats;
    private boolean visible = true;
    private boolean checked;
    private Sprite sprite;
    private Sprite selectedSprite;
    private String text;
    /**
     * Seconds the item has been held; reset on release.
     */
    private float heldTime;
    protected ScreenManager owner;

    /**
     * The third sprite is the pressed look of items whose art has one; plain highlight is used
     * here for every state.
     */
    public MenuItem(int x, int y, Sprite sprite, Sprite selectedSprite, Sprite pressedSprite, int id)
    {
        this.x = x;
        this.y = y;
        this.sprite = sprite;
        this.selectedSprite = selectedSprite;
        this.id = id;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public final boolean isChecked()
    {
        return checked;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Marks the item held (by a key, a tap or a screen's highlight); letting go ends its repeat.
     */
    public final void setSelected(boolean pressed)
    {
        this.pressed = pressed;
        if (!pressed)
        {
            heldTime = 0;
            repeating = false;
            ready = false;
        }
    }

    public final void setOwner(ScreenManager owner)
    {
        this.owner = owner;
    }

    final void update(float dt)
    {
        // At 0.04 s frames, ready turns true on the 7th update of a hold (0.28 s).
        if (pressed && repeats)
        {
            repeating = true;
            heldTime += dt;
            ready = heldTime >= 0.25f;
        }
    }

    final boolean contains(int px, int py)
    {
        // Hidden or spriteless items never take a tap; the right and bottom edges are outside.
        return visible && sprite != null && TextRenderer.intersects(px, py, x, y, sprite.getWidth(), sprite.getHeight());
    }

    final void draw(boolean highlight)
    {
        // Pressed, checked and highlighted items share the highlighted sprite; without one, the
        // plain sprite is drawn.
        Sprite s = (pressed || checked || highlight) && selectedSprite != null ? selectedSprite : sprite;
        if (!visible || s == null)
        {
            return;
        }
        // 20 is Graphics TOP | LEFT (16 + 4): x, y is the corner that contains() also uses.
        Draw.drawSprite(s, x, y, 20);
        if (text != null)
        {
            // 3 is HCENTER | VCENTER, centring the caption on the sprite.
            TextRenderer.drawText(text, x + s.getWidth() / 2, y + s.getHeight() / 2, 3, 0);
        }
    }
}
