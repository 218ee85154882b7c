/*
 * Shows a block of wrapped text lines, each centered horizontally, inside a rectangle that may
 * have a frame tiled from MenuImages.buttonIcons. On a scrollable screen, two ScrollArrow items
 * created in the constructor let the player move scrollOffset between 0 and a negative limit,
 * applied by updateScroll each frame. Constructors set position, size and framing before
 * computeLayout, and call computeLayout before addScrollArrows, which places the arrows from the
 * inner rectangle. OK and back close the screen only when the matching item exists and a parent is
 * set.
 */
package calsalio.menu;

import java.util.Vector;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.system.MenuImages;

public class MenuScreen extends ScreenManager
{
	/**
	 * Holds only the text lines, as Strings; render and the scroll limit count these and never the
	 * arrow items.
	 */
	private Vector items;
	private int contentHeight;
	/**
	 * Pixel offset of the text: 0 shows the first line at the top, and negative values move the
	 * text up.
	 */
	private float scrollOffset;
	private boolean scrollable;
	private int fontId;
        private boolean framed;
        private static final int ANCHOR_SCROLL_UP = 100;
        private static final int ANCHOR_SCROLL_DOWN = 101;

public MenuScreen(int screenX, int screenY, int width, int height, boolean scrollable)
{
	super();
	
	items = new Vector();
	contentHeight = 0;
	scrollOffset = 0;
        fontId = 0;
        framed = false;

	this.scrollable = scrollable;
	setScrollable(this.scrollable);

	x = screenX;
	y = screenY;
	
	this.width = width;
	this.height = height;
        // framed is false in this constructor, so the inner rectangle equals the outer one.
        computeLayout();
        
        if (this.scrollable)
        {
            addScrollArrows();
        }
}

/**
 * fontId and framed keep their defaults, 0 and false.
 */
public MenuScreen(int x, int y, int width, int height, boolean scrollable, ScreenManager parent)
{
	super();
	
	items = new Vector();
	contentHeight = 0;
	scrollOffset = 0;

        this.scrollable = scrollable;
        this.parent = parent;
        this.setScrollable(this.scrollable);

	this.x = x;
	this.y = y;
	
	this.width = width;
	this.height = height;
        computeLayout();
        
        if (this.scrollable)
        {
            addScrollArrows();
        }
}

    private void addScrollArrows() {
        // Arrows are centered on the screen, not on the menu, and spaced by the arrow's width. A
        // width of 16 and innerY of 40 put the up arrow's top at 40 - 16 - 4 = 20; the down arrow
        // sits 4 below the inner area.
        int Xcen = Game.screenWidth / 2 - MenuImages.arrowUp.getWidth() / 2;
        int Ytop = this.innerY
                - MenuImages.arrowUp.getWidth()
                - MenuImages.arrowUp.getWidth() / 4;
        ScrollArrow arrUp = new ScrollArrow(Xcen, Ytop, MenuImages.arrowUp,
                MenuImages.arrowUpSelected, ANCHOR_SCROLL_UP);
        arrUp.setOwner(this);
        arrUp.setDirection(1);
        addItem(arrUp);
        // Both arrows start hidden; updateScroll shows each one while text lies in its direction.
        arrUp.setVisible(false);

        int contentHeight = this.innerY
                + this.innerHeight
                + MenuImages.arrowUp.getWidth() / 4;
        ScrollArrow arrDown = new ScrollArrow(Xcen, contentHeight,
                MenuImages.arrowDown, MenuImages.arrowDownSelected, ANCHOR_SCROLL_DOWN);
        arrDown.setOwner(this);
        arrDown.setDirection(-1);
        addItem(arrDown);
        arrDown.setVisible(false);
    }

public MenuScreen(int x, int y, int width, int height, boolean scrollable, int fontId, boolean framed, ScreenManager parent)
{
	super();
	
	items = new Vector();
	contentHeight = 0;
	scrollOffset = 0;
        
        this.scrollable = scrollable;
        this.setScrollable(this.scrollable);
        this.fontId = fontId;
        // framed must be set before computeLayout reads it.
        this.framed = framed;

	this.x = x;
	this.y = y;
	
	this.width = width;
	this.height = height;
        computeLayout();
        
        if (this.scrollable)
        {
            addScrollArrows();
        }
        
        this.parent = parent;
}

    private void computeLayout() {
        if (!framed) {
            this.innerX = this.x;
            this.innerY = this.y;
            this.innerWidth = this.width;
            this.innerHeight = this.height;
        } else {
            // A width of 100 with 16-pixel tiles fits 6 tiles, leaving 64 inner pixels and innerX
            // = x + 18; innerY stays at y.
            int contentWidth = this.width / MenuImages.buttonIcons[0].getWidth();
            int contentHeight = this.height / MenuImages.buttonIcons[0].getHeight();

            // inset the content by one frame tile on each side
            this.innerWidth = (contentWidth - 2) * MenuImages.buttonIcons[0].getWidth();
            this.innerHeight = (contentHeight - 2) * MenuImages.buttonIcons[0].getHeight();

            // center the content horizontally
            this.innerX = this.x + (this.width - this.innerWidth) / 2;
            this.innerY = this.y;
        }
    }

public final void updateScroll(float dt)
{
	super.updateScroll(dt);

        if (!scrollable) {
            return ;
        }
        
        // show the up arrow while there is content above
        MenuItem item;
        item = getItem(ANCHOR_SCROLL_UP);
        if (item != null && !item.repeating && scrollOffset < 0)
        {
            item.setVisible(true);
        }
        // scroll up while the arrow is held
        if (item != null && item.pressed) {
            if (item.repeating && item.ready) {
                if (scrollOffset < 0) {
                    // The text moves dt × 60 pixels per update, clamped at 0; at the limit the
                    // arrow is hidden and deselected.
                    scrollOffset += dt * 60;

                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                } else {
                    item.setVisible(false);
                    item.setSelected(false);
                }
            }
        }
        
        // show the down arrow while there is content below
        int bottom = -(items.size() - (innerHeight / Game.getFont(fontId).getHeight())) 
                * Game.getFont(fontId).getHeight();
        // For the limit computed above, 12 lines, an innerHeight of 100 and a 20-pixel font fit 5
        // lines, so bottom = -(12 - 5) × 20 = -140. When all lines fit, bottom is 0 or more, so
        // the down arrow is not made visible.
        item = getItem(ANCHOR_SCROLL_DOWN);
        if (item != null && !item.repeating && scrollOffset > bottom)
        {
            item.setVisible(true);
        }

        // scroll down while the arrow is held
        if (item != null && item.pressed) {
            if (item.repeating && item.ready) {
                if (scrollOffset > bottom) {
                    scrollOffset -= dt * 60;

                    if (scrollOffset < bottom) {
                        scrollOffset = bottom;
                    }
                } else {
                    item.setVisible(false);
                    item.setSelected(false);
                }
            }
        }
}

/**
 * The wrapped lines replace the text shown before; the scroll arrows are items and stay.
 */
public final void loadLinesFrom(String str, String splitBy)
{
	// Scrolling turns on only when the wrapped lines are taller than innerHeight, and the
	// inherited hasScroll follows it.
	items = TextRenderer.wrapText(str, splitBy, innerWidth);
	contentHeight = items.size() * Game.getFont(fontId).getHeight();
	scrollable = (contentHeight > innerHeight);
        hasScroll = scrollable;

	if (scrollable)
	{
		items = TextRenderer.wrapText(str, splitBy, innerWidth);
		contentHeight = items.size() * Game.getFont(fontId).getHeight();
	}
}

public final void loadLines(String str)
{
	loadLinesFrom(str, "+");
}

public void onStart() {}
public final void onHide() {}
public final void onDismiss() {}

public final void render()
{
	int lineHeight = Game.getFont(fontId).getHeight();
        int padHeight = 0;
        // Non-scrolling text is centered vertically: 3 lines of 20 pixels in an area of 100 get 20
        // pixels of top padding. Scrolling text starts at the top.
        if (!scrollable)
        {
            padHeight = (innerHeight - lineHeight * items.size()) / 2;
        }
        
        if (framed) {
            int spriteWidth = MenuImages.buttonIcons[0].getWidth();
            int spriteHeight = MenuImages.buttonIcons[0].getHeight();
            // The clip is widened by one tile on every side so the border around the inner area
            // stays visible.
            Draw.setClip(innerX - spriteWidth,
                    innerY - spriteHeight,
                    innerWidth + (spriteWidth << 1),
                    innerHeight + (spriteHeight << 1));

        // draw the tiled frame: corners, edges and fill
        MenuScreen screen = this;
        int left = -1;
        // Tiles run from -1 to innerWidth/tile across and from -1 to innerHeight/tile down. A
        // 64-wide area with 16-pixel tiles uses columns -1 to 4, covering innerX - 16 to innerX +
        // 80, and the outer columns form the border.
        int right = screen.innerWidth / MenuImages.buttonIcons[0].getWidth();
        int top = -1;
        int bottom = screen.innerHeight / MenuImages.buttonIcons[0].getHeight();

        for (int i = left; i <= right; i++) {
            int spriteIndex = 0;

            for (int j = top; j <= bottom; j++) {
                // Pieces 0, 2, 3 and 5 are the corners, 1 and 4 the top and bottom edges, 6 and 7
                // the left and right edges, and 8 the fill.
                if (i == left && j == top) {
                    spriteIndex = 0;
                } else if (i == right && j == top) {
                    spriteIndex = 2;
                } else if (i >= 0 && j == top) {
                    spriteIndex = 1;
                } else if (i == left && j == bottom) {
                    spriteIndex = 3;
                } else if (i == right && j == bottom) {
                    spriteIndex = 5;
                } else if (i >= 0 && j == bottom) {
                    spriteIndex = 4;
                } else if (i == left) {
                    spriteIndex = 6;
                } else if (i == right) {
                    spriteIndex = 7;
                } else {
                    spriteIndex = 8;
                }

                int posX = i * MenuImages.buttonIcons[0].getWidth();
                int posY = j * MenuImages.buttonIcons[0].getHeight();

                Draw.drawSprite(MenuImages.buttonIcons[spriteIndex], screen.innerX + posX, screen.innerY + posY, 0);
            }
        }
        }
        // Text is clipped to the inner area, so scrolled lines are cut at its edges; the
        // full-screen clip is restored at the end.
        Draw.setClip(innerX, innerY, innerWidth, innerHeight);
	for (int i = 0; i < items.size(); i++)
	{
		int posY = innerY + (i * lineHeight) + (int)scrollOffset + padHeight;
		// Lines whose top lies off screen are not drawn, and x is the middle of the inner area.
		if (posY >= 0 && posY <= Game.screenHeight)
		{
                    if (hasScroll) {
                        TextRenderer.drawText((String) items.elementAt(i), (int) (innerX + (innerWidth / 2)), posY,
                                17, fontId);
                    } else {
                        TextRenderer.drawText((String) items.elementAt(i), (int) (innerX + (innerWidth / 2)), posY,
                                17, fontId);
                    }
		}
	}
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
}

public final void onShow()
{
	super.onShow();
}

/**
 * Goes back only when a back item exists and there is a parent, and marks the screen done.
 */
public boolean onBack()
{
	if (getItem(KEY_CANCEL) != null && parent != null)
	{
		done = true;
		return true;
	}

	return false;
}

/**
 * Follows the same rule as onBack, for the OK item.
 */
public boolean onOk()
{
	if (getItem(KEY_OK) != null && parent != null)
	{
		done = true;
		return true;
	}

	return false;
}

public final boolean canCancel()
{
	// Delegates to onOk, so this query can also mark the screen done.
	return onOk();
}

public final boolean onDown()
{
	// The key counts as handled whenever the screen scrolls, even if no down arrow exists.
	if (scrollable)
	{
		MenuItem item = getItem(ANCHOR_SCROLL_DOWN);
		if (item != null)
		{
			item.setSelected(true);
		}
		return true;
	}

	return false;
}

public final boolean isScrollable()
{
	// Reports the same flag as isScrolling, set by the constructor or by the last loadLinesFrom.
	if (scrollable)
	{
		return true;
	}

	return false;
}

public final boolean onUp()
{
	if (scrollable)
	{
		MenuItem item = getItem(ANCHOR_SCROLL_UP);
		if (item != null)
		{
			item.setSelected(true);
		}
		return true;
	}

	return false;
}

public final boolean isScrolling()
{
	if (scrollable)
        {
            return true;
        }

	return false;
}
}
