/*
 * Draws a picture chosen by CareerData.lastGroup over the inherited menu background and fetches it
 * from the sprite cache. reloadBackground drops the previous sprite from the cache before it
 * fetches the new one.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.system.MenuImages;

public class BackgroundScreen2 extends BackgroundScreen
{
    protected Sprite backgroundImage;
    
    public BackgroundScreen2()
    {
        this.backgroundImage = null;
        this.reloadBackground();
        this.setShowFooter(true);
        this.setHeaderEnabled(false);
    }
    
    public final void reloadBackground()
    {
        if (this.backgroundImage != null)
        {
            SpriteCache.remove(this.backgroundImage);
        }
        this.backgroundImage = SpriteCache.get(new StringBuffer().append("/girl").append(CareerData.lastGroup).append(".png").toString());
    }
    
    public void paintBackground()
    {
        super.paintBackground();
        if (this.backgroundImage != null)
        {
            // This is the left edge of the centred menu background, so the picture lines up with
            // it just below the top bar. For example, a screen 240 wide with a background 176 wide
            // gives 32.
            int n = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2;
            Draw.drawSprite(this.backgroundImage, n, MenuImages.menuTop.getHeight(), 20);
        }
    }
}
