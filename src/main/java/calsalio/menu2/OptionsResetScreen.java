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
        super(MenuStyle.margin, MenuStyle.top, Game.screenWidth - 2 * MenuStyle.margin, MenuStyle.height, false);
        onLayout();
        String title = Game.texts.getString(SettingsScreen.languageIndex, "OPTIONS_RESETAPP_DATA");
        setTitle(title);
        setMessage(Game.texts.getString(SettingsScreen.languageIndex, "RESET_APPLICATION_TB"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }

    public final boolean canPressCancel() {
        // Back to the settings screen
        ScreenManager.show(new SettingsScreen());
        return true;
    }

    public final boolean canPressOk() {
        // Reloads the texts for the current language before the settings screen is rebuilt, so the
        // new screen reads the reloaded strings.
        SettingsScreen.reloadTexts();
        // Back to the settings screen
        ScreenManager.show(new SettingsScreen());
        return true;
    }
}
