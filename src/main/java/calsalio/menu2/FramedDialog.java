/*
 * Base for framed dialogs. Its constructors pass their bounds on to MenuScreen, and
 * paintBackground draws the shared menu backdrop: a fixed fill color, the background centered, and
 * the top and title images at the right edge when they are loaded. Subclasses add the text,
 * buttons and key handling.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.menu.MenuScreen;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;

public class FramedDialog extends MenuScreen
{
    public FramedDialog(final int n, final int n2, final int n3, final int n4, final boolean b, final int n5, final boolean b2, final ScreenManager screenManager) {
        super(n, n2, n3, n4, b, n5, b2, screenManager);
    }
    
    public FramedDialog(final int n, final int n2, final int n3, final int n4, final boolean b) {
        super(n, n2, n3, n4, false);
    }
    
    public FramedDialog(final int n, final int n2, final int n3, final int n4, final boolean b, final ScreenManager screenManager) {
        super(n, n2, n3, n4, true, screenManager);
    }
    
    /**
     * Declared final, so every subclass shares this backdrop.
     */
    @Override
    public final void paintBackground() {
        Draw.setColor(-15001317);
        Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if (MenuImages.menuBackground != null) {
            Draw.drawSprite(MenuImages.menuBackground, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
        }
        if (MenuImages.menuTop != null) {
            Draw.drawSprite(MenuImages.menuTop, Game.screenWidth, 0, 24);
        }
        if (MenuImages.menuTitle != null) {
            // The title's y position reads menuTop's height, so the top image must be loaded
            // whenever the title is drawn.
            Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, 24);
        }
    }
}
