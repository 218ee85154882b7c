package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/** Dialog shown when the trial has expired. */
public final class TrialExpiredMenu extends FramedDialog {

    public TrialExpiredMenu() {
        // Spans the screen width minus the side margin on each side.
        super(MenuStyle.marginX, MenuStyle.marginY,
            Game.width - 2 * MenuStyle.marginX, MenuStyle.dialogHeight, false);
        this.buildLayout();
        this.setHeader(Game.texts.get(
            SettingsScreen.languageIndex, "ID_TRIAL_EXPIRED_HEADER"));
        this.setText(Game.texts.get(
            SettingsScreen.languageIndex, "ID_TRIAL_EXPIRED_TEXT"));
        this.setSoftKeys(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
    }

    @Override
    public final boolean canPressCancel() {
        // Opens the full version screen
        ScreenManager.show(new FullVersionScreen());
        return true;
    }
}
