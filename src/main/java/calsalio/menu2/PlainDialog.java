/*
 * Popup that paints the shared backdrop: a fixed fill color and the background centered, then the
 * top and title images at the right edge when they are loaded and their flags are set.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.menu.PopupScreen;
import calsalio.system.MenuImages;

public class PlainDialog extends PopupScreen
{
    private boolean showBackground;
    private boolean showLogo;
    private boolean showFooter;
    
    public PlainDialog(final int n, final boolean b) {
        super(0, false);
        this.showBackground = true;
        this.showLogo = true;
        this.showFooter = true;
    }
    
    @Override
    public final void paintBackground() {
        this.showLogo = false;
        Draw.setColor(-15001317);
        Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if (MenuImages.menuBackground != null) {
            Draw.drawSprite(MenuImages.menuBackground, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
        }
        // Here showBackground gates the top image and showFooter gates the title image.
        if (this.showBackground && MenuImages.menuTop != null) {
            Draw.drawSprite(MenuImages.menuTop, Game.screenWidth, 0, 24);
        }
        if (this.showFooter && MenuImages.menuTitle != null) {
            // The title's y position reads menuTop's height, so the top image must be loaded
            // whenever the title is drawn.
            Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, 24);
        }
    }
}
