/*
 * Builds an info dialog at the standard dialog bounds from localized title and body texts, with
 * only an OK icon.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Info dialog with only an OK icon. Its confirm runs through onOk, and onBack never
 * accepts.
 */
public final class InfoScreen extends FramedDialog
{
    public InfoScreen(final boolean b, final int n, final boolean b2, final ScreenManager screenManager) {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false, 0, false, screenManager);
        super.onDismiss();
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_INFO"));
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ID_EMPTY_STRING_TEXT"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }
    
    @Override
    public final boolean onOk() {
        // Without an active item, returning false lets the key fall through.
        if (this.activeItem != null) {
            this.done = true;
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onBack() {
        // Reports Back as not handled in every case.
        return false;
    }
}
