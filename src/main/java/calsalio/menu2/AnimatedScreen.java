/*
 * Full-screen message screen. It fills a solid color, draws the menu background and title art,
 * then centers wrapped text with a sprite below it. Frames are loaded from the sprite cache at
 * construction as prefix + index + ".png"; if any of them fails, only frame 0 is kept.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.system.MenuImages;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class AnimatedScreen extends BackgroundScreen
{
	private Vector items = new Vector();
	private int backgroundColor;
	private Sprite frames[], icon;
	private int frameIndex = 0;
	
	public AnimatedScreen(String title, String text, int backgroundColor, String framePrefix, int numFrames)
	{
		areaWidth = Game.screenWidth;
		areaHeight = Game.screenHeight;
		this.backgroundColor = backgroundColor;
		items = TextRenderer.wrapText(text, "+", areaWidth, 0);
		setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
		
		frames = new Sprite[numFrames];
		try
		{
			for (int i=0; i < numFrames; i++)
			{
				frames[i] = calsalio.gfx.SpriteCache.get( framePrefix + i + ".png");
			}
		}
		catch (Exception e) { }
		
		// If any frame is missing, falls back to a one-element array holding frame 0, which may
		// itself be null; drawExtras then skips the sprite.
		boolean valid = true;
		for (int i=0; i < numFrames; i++)
		{
			if (frames[i] == null) { valid = false; break; }
		}
		if (!valid)
		{
			// problem loading frames
			frames = new Sprite[1];
			frames[0] = calsalio.gfx.SpriteCache.get( framePrefix + "0.png");
		}
	}
	
	public final void onShow()
	{
	}
	
	public final void paintBackground()
	{
		backgroundDirty = false;
		Draw.setColor(backgroundColor);
		Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		
		if (MenuImages.menuBackground != null) Draw.drawSprite(MenuImages.menuBackground, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
		if (titleVisible) {
			if (MenuImages.menuTop != null) Draw.drawSprite(MenuImages.menuTop, Game.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
			if (MenuImages.menuTitle != null) Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, Graphics.RIGHT | Graphics.TOP);
		}
	}
	
	public final void drawExtras()
	{
		if (frames != null) icon = frames[0];
		
		// h centers the text block and sprite together. With areaHeight 320, line height 20, five
		// lines and a 60-pixel sprite, h = (320 - 100 - 60) / 2 = 80.
		int y = 0, dh = Game.getFont(0).getHeight(), h = (areaHeight - dh * items.size() - (icon != null ? icon.getHeight() : 0)) / 2;

		for (int i=0; i < items.size(); i++)
		{
			y = h + dh * i;
			TextRenderer.drawText((String)items.elementAt(i), areaWidth >> 1, y, Graphics.TOP | Graphics.HCENTER, 0);
		}
		
		// The sprite sits one line below the last text line, which in the example above is y = 160
		// + 20 = 180; with no text lines y stays 0.
		if (icon != null) Draw.drawSprite(icon, areaWidth >> 1, y + dh, Graphics.TOP | Graphics.HCENTER);
	}
}
