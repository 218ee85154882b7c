/*
 * Builds the quit prompt at the standard dialog bounds from localized title and body texts, with
 * OK and cancel icons, and binds OK to exiting and Back to a freshly built main menu.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Two-button quit dialog: OK exits the game and Back returns to the main menu.
 */
public final class ExitConfirmScreen extends FramedDialog
{
    public ExitConfirmScreen() {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        super.onDismiss();
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_QUIT"));
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ABORT_APP_TEXT"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }
    
    @Override
    public final boolean onBack() {
        // A new MainMenu is built here, and its constructor also resets the current game state.
        ScreenManager.show(new MainMenu());
        return true;
    }
    
    @Override
    public final boolean onOk() {
        Game.exitGame();
        return true;
    }
}
