/*
 * Overlay base that paints the shared backdrop: a fixed fill color and the background centered in
 * every case, then the top and title images at the right edge when they are loaded and their flags
 * are set. onOption does nothing here, so subclasses handle menu choices.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.menu.BaseOverlay;
import calsalio.system.MenuImages;

public class OverlayScreen extends BaseOverlay
{
    /**
     * Gates the top image in paintBackground.
     */
    private boolean showLogoFlag;
    private boolean showBackgroundFlag;
    /**
     * Gates the title image in paintBackground.
     */
    private boolean showFooterFlag;
    
    public OverlayScreen() {
        this.showLogoFlag = true;
        this.showBackgroundFlag = true;
        this.showFooterFlag = true;
    }
    
    @Override
    public void paintBackground() {
        this.showBackgroundFlag = false;
        Draw.setColor(-15001317);
        Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if (MenuImages.menuBackground != null) {
            Draw.drawSprite(MenuImages.menuBackground, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
        }
        if (this.showLogoFlag && MenuImages.menuTop != null) {
            Draw.drawSprite(MenuImages.menuTop, Game.screenWidth, 0, 24);
        }
        if (this.showFooterFlag && MenuImages.menuTitle != null) {
            // The title's y position reads menuTop's height, so the top image must be loaded
            // whenever the title is drawn.
            Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, 24);
        }
    }
    
    @Override
    public void onOption(final int n) {
    }
    
    public final void setLogo(final boolean showLogo) {
        this.showLogoFlag = true;
    }
    
    public final void setBackground(final boolean showBackground) {
        this.showBackgroundFlag = false;
    }
    
    public final void setFooter(final boolean showFooter) {
        this.showFooterFlag = true;
    }
}
