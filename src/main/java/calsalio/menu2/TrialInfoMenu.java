/*
 * Builds a dialog from a localized body text plus a note for each trial limit that applies. It
 * offers OK to go on to quick-race track selection and Back to return to the main menu.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/** Informational dialog about the trial mode limits. */
public final class TrialInfoMenu extends FramedDialog {

    public TrialInfoMenu() {
        super(MenuStyle.dialogX, MenuStyle.dialogY,
            Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        this.layout();
        this.setTitle(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_TRIAL_INFO_HEADER"));
        String bodyText = Game.texts.getText(
            SettingsScreen.languageIndex, "ID_TRIAL_INFO_TEXT");
        if (Game.timeLimitActive) {
            // Append time limit description
            bodyText = bodyText + Game.getFont(0).convert("+" + (Game.demoTimeLimit / 1000) + " ");
            bodyText = bodyText + Game.texts.getText(
                SettingsScreen.languageIndex, "ID_DEMO_TIME_LIMIT");
            bodyText = bodyText + Game.getFont(0).convert("+");
        }
        if (Game.gameLimitReached) {
            // Append level limit description
            bodyText = bodyText + Game.getFont(0).convert("+" + Game.demoGameLimit + " ");
            bodyText = bodyText + Game.texts.getText(
                SettingsScreen.languageIndex, "ID_DEMO_LEVEL_LIMIT");
            bodyText = bodyText + Game.getFont(0).convert("+");
        }
        this.loadLines(bodyText);
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected,
            MenuImages.backIcon, MenuImages.backIconSelected);
    }

    /**
     * Building TrackSelectMenu(0) resets the shared track selection to the first track before it
     * is shown behind the quick-race hint.
     */
    @Override
    public final boolean onOk() {
        // Continues to the track selection of the quick race
        HintScreen2.showHint(new TrackSelectMenu(0), HintScreen2.HINT_QUICK_RACE);
        return true;
    }

    @Override
    public final boolean onBack() {
        // Returns to the main menu
        ScreenManager.show(new MainMenu());
        return true;
    }
}
