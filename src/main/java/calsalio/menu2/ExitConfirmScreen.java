package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Two-button quit dialog: OK returns to the main menu and Cancel exits the game, so the usual
 * meaning of the two buttons is swapped here.
 */
public final class ExitConfirmScreen extends FramedDialog
{
    public ExitConfirmScreen() {
        super(MenuStyle.MARGIN, MenuStyle.TOP, Game.screenWidth - 2 * MenuStyle.MARGIN, MenuStyle.HEIGHT, false);
        super.onDismiss();
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_QUIT"));
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ABORT_APP_TEXT"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }
    
    @Override
    public final boolean canPressOk() {
        ScreenManager.setScreen(new MainMenu());
        return true;
    }
    
    @Override
    public final boolean canPressCancel() {
        // This is the only path in this dialog that ends the application.
        Game.exitGame();
        return true;
    }
}
