/*
 * Builds a dialog with a title, wrapped body text and only an OK button, and OK takes the player
 * to the full version screen.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/** Dialog shown when the trial has expired. */
public final class TrialExpiredMenu extends FramedDialog {

    public TrialExpiredMenu() {
        // The width is the screen minus the dialog margin on both sides, e.g. 240 - 2*10 = 220;
        // layout() runs before the title and text are set.
        super(MenuStyle.dialogX, MenuStyle.dialogY,
            Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        this.layout();
        this.setTitle(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_TRIAL_EXPIRED_HEADER"));
        this.loadLines(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_TRIAL_EXPIRED_TEXT"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }

    @Override
    public final boolean onOk() {
        // Opens the full version screen
        ScreenManager.show(new FullVersionScreen());
        return true;
    }
}
