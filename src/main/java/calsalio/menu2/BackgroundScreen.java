/*
 * Base screen that paints the shared menu backdrop. It fills the screen with a fixed color, then
 * draws the background centered, then the top and title images at the right edge, each only if its
 * image is loaded and its flag allows it. Subclasses draw their own content through drawExtras,
 * which is empty here.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;

public class BackgroundScreen extends ScreenManager
{
    protected boolean showBackground;
    protected boolean showLogo;
    private boolean showFooterEnabled;
    
    @Override
    public void paintBackground() {
        Draw.setColor(-15001317);
        Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if (this.showBackground && MenuImages.menuBackground != null) {
            Draw.drawSprite(MenuImages.menuBackground, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
        }
        if (this.showLogo && MenuImages.menuTop != null) {
            Draw.drawSprite(MenuImages.menuTop, Game.screenWidth, 0, 24);
        }
        if (this.showFooterEnabled && MenuImages.menuTitle != null) {
            // The title's y position reads menuTop's height, so the top image must be loaded
            // whenever the title is drawn.
            Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, 24);
        }
    }
    
    @Override
    public void drawExtras() {
    }
    
    public BackgroundScreen() {
        this.showBackground = true;
        this.showLogo = true;
        this.showFooterEnabled = true;
    }
    
    public final void setShowFooter(final boolean showFooterEnabled) {
        this.showFooterEnabled = showFooterEnabled;
    }
}
