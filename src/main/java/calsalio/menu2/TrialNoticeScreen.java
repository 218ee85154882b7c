/*
 * Framed dialog at the standard dialog bounds with the trial-version title and text.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Notice for features not in the trial: only a back icon is shown, and dismissal goes through
 * onBack.
 */
public final class TrialNoticeScreen extends FramedDialog
{
    public TrialNoticeScreen(final boolean b, final int n, final boolean b2, final ScreenManager screenManager) {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false, 2, false, screenManager);
        super.onDismiss();
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_TRIAL_VERSION"));
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ID_NOT_AVAILABLE_IN_TRIAL"));
        super.setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
    }
    
    @Override
    public final boolean onBack() {
        // Back closes the dialog only while an item is active; otherwise returning false lets the
        // key fall through.
        if (this.activeItem != null) {
            this.done = true;
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onOk() {
        // OK is never handled, since this dialog shows no OK icon.
        return false;
    }
}
