package calsalio.menu2;

import calsalio.core.Game;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;
import calsalio.menu.ScreenManager;

/**
 * Confirmation dialog for resetting application data; both buttons return to a new SettingsScreen.
 */
public final class OptionsResetScreen extends FramedDialog {

    public OptionsResetScreen() {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        layout();
        String title = Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_RESETAPP_DATA");
        setTitle(title);
        loadLines(Game.texts.getText(SettingsScreen.languageIndex, "RESET_APPLICATION_TB"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }

    public final boolean onBack() {
        // Back to the settings screen
        ScreenManager.show(new SettingsScreen());
        return true;
    }

    public final boolean onOk() {
        // Reloads the texts for the current language and resets the career data before the
        // settings screen is rebuilt, so the new screen reads the reloaded strings.
        SettingsScreen.resetAppData();
        // Back to the settings screen
        ScreenManager.show(new SettingsScreen());
        return true;
    }
}
