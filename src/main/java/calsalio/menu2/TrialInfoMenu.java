package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/** Informational dialog about the trial mode limits. */
public final class TrialInfoMenu extends FramedDialog {

    public TrialInfoMenu() {
        super(MenuStyle.marginX, MenuStyle.marginY,
            Game.width - 2 * MenuStyle.marginX, MenuStyle.dialogHeight, false);
        this.buildLayout();
        this.setHeader(Game.texts.get(
            SettingsScreen.languageIndex, "ID_TRIAL_INFO_HEADER"));
        String bodyText = Game.texts.get(
            SettingsScreen.languageIndex, "ID_TRIAL_INFO_TEXT");
        if (Game.demoTimeLimited) {
            // Append time limit description
            bodyText = bodyText + Game.formatter.format("+" + (Game.demoTimeLimitMs / 1000) + " ");
            bodyText = bodyText + Game.texts.get(
                SettingsScreen.languageIndex, "ID_DEMO_TIME_LIMIT");
            bodyText = bodyText + Game.formatter.format("+");
        }
        if (Game.demoLevelLimited) {
            // Append level limit description
            bodyText = bodyText + Game.formatter.format("+" + Game.demoLevelLimit + " ");
            bodyText = bodyText + Game.texts.get(
                SettingsScreen.languageIndex, "ID_DEMO_LEVEL_LIMIT");
            bodyText = bodyText + Game.formatter.format("+");
        }
        this.setText(bodyText);
        this.setSoftKeys(MenuImages.okIcon, MenuImages.okIconSelected,
            MenuImages.backIcon, MenuImages.backIconSelected);
    }

    @Override
    public final boolean canPressCancel() {
        // Continues to the flag selection
        HintScreen2.showHint(new FlagSelectMenu(), HintScreen2.MODE_LIMIT);
        return true;
    }

    @Override
    public final boolean canPressOk() {
        // Returns to the main menu
        ScreenManager.show(new MainMenu());
        return true;
    }
}
