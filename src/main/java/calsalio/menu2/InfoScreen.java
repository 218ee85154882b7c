package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Info dialog with only an OK icon. Its confirm runs through canPressCancel, and canPressOk never
 * accepts.
 */
public final class InfoScreen extends FramedDialog
{
    public InfoScreen(final boolean b, final int n, final boolean b2, final ScreenManager screenManager) {
        super(MenuStyle.MARGIN, MenuStyle.TOP, Game.screenWidth - 2 * MenuStyle.MARGIN, MenuStyle.HEIGHT, false, 0, false, screenManager);
        super.onDismiss();
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_INFO"));
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ID_EMPTY_STRING_TEXT"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }
    
    @Override
    public final boolean canPressCancel() {
        // The dialog closes only while an item is active.
        if (this.activeItem != null) {
            this.dismissRequested = true;
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean canPressOk() {
        return false;
    }
}
