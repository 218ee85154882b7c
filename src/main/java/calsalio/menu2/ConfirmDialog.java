/*
 * Dialog at the standard dialog bounds that paints the same backdrop as the other menu screens. On
 * Back, when a cancel item exists, it acts on selectedAction: the championship hint value opens
 * MainMenu2, and the quick-race hint value or zero resets the game. Any other value only consumes
 * the key. OK marks the dialog done only when an OK item and an active item both exist, so callers
 * set selectedAction before Back can act.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.gfx.Draw;
import calsalio.menu.MenuScreen;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;

public final class ConfirmDialog extends MenuScreen
{
    private int selectedAction;
    
    public final void setSelectedAction(final int selectedAction) {
        this.selectedAction = selectedAction;
    }
    
    public ConfirmDialog(final boolean b, final int n, final boolean b2, final ScreenManager screenManager) {
        // The width spans the screen minus dialogX on each side; for example, a screen 240 wide
        // with dialogX 20 gives 200.
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, true, 0, false, screenManager);
        // Stays -1 until setSelectedAction is called.
        this.selectedAction = -1;
    }
    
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
            Draw.drawSprite(MenuImages.menuTitle, Game.screenWidth, MenuImages.menuTop.getHeight() / 2, 24);
        }
    }
    
    @Override
    public final boolean onBack() {
        // Back counts only when the back item exists; otherwise false lets the key fall through.
        if (this.getItem(ScreenManager.KEY_CANCEL) != null) {
            // The checks run in order, so the first matching value decides the action.
            if (this.selectedAction == HintScreen2.HINT_CHAMPIONSHIPS) {
                ScreenManager.show(new MainMenu2());
            }
            else if (this.selectedAction == HintScreen2.HINT_QUICK_RACE) {
                Game.resetGame();
            }
            else if (this.selectedAction == 0) {
                Game.resetGame();
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onOk() {
        // OK dismisses only while an item is active.
        if (this.getItem(ScreenManager.KEY_OK) != null && this.activeItem != null) {
            this.done = true;
            return true;
        }
        return false;
    }
}
