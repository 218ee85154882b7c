/*
 * Main menu whose entries depend on demoMode and upsellEnabled: an optional leading demo entry and
 * an optional upsell entry shift the later positions. Each int field holds the position of one
 * entry, or -1 when that entry is absent. onOption compares the chosen position with each field
 * and opens the matching screen; it is reached by OK on the highlighted entry or through item ids
 * of 1000 and up. The constructor also resets the current game.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class MainMenu extends BackgroundScreen2
{
    private int championshipItem;
    private int optionsItem;
    private int startItem;
    private int trialItem;
    private int helpItem;
    private int authorsItem;
    private int quitItem;
    private int resetItem;
    
    public MainMenu() {
        // -1 matches no position from zero up, so an absent entry never fires.
        this.championshipItem = -1;
        this.optionsItem = -1;
        this.startItem = 0;
        this.trialItem = 1;
        this.helpItem = 2;
        this.authorsItem = 3;
        this.quitItem = 4;
        this.resetItem = 5;
        // Example: with demo and upsell both on, the positions are demo 0, start 1, upsell 2,
        // trial 3, help 4, authors 5, quit 6, reset 7, matching the eight addOption calls; with
        // both off, start through reset are 0 to 5.
        if (Game.demoMode) {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_DEMO_VERSION"));
            this.championshipItem = 0;
            ++this.startItem;
            ++this.trialItem;
            ++this.helpItem;
            ++this.authorsItem;
            ++this.quitItem;
            ++this.resetItem;
        }
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, Game.demoMode ? "ID_TRIAL_INFO_HEADER" : "ID_QUICK_START"));
        if (Game.upsellEnabled) {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_UPSELL_GAME"));
            this.optionsItem = this.startItem + 1;
            ++this.trialItem;
            ++this.helpItem;
            ++this.authorsItem;
            ++this.quitItem;
            ++this.resetItem;
        }
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_OPTIONS"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_AUTHORS"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_QUIT"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        Game.currentGame().reset();
    }
    
    @Override
    public final void onShow() {
        super.onShow();
        // The selection returns to the top whenever the menu is shown.
        this.selectedIndex = 0;
    }
    
    @Override
    public final void onOption(final int n) {
        // Start sets gameType 2. The full game goes to track selection through the quick-race
        // hint, and demo mode goes to the trial info screen, or to the trial-expired screen once
        // the trial has run out.
        if (n == this.startItem) {
            MainMenu2.gameType = 2;
            if (!Game.demoMode) {
                HintScreen2.showHint(new TrackSelectMenu(0), HintScreen2.HINT_QUICK_RACE);
            }
            else if (!Game.trialExpired) {
                ScreenManager.show(new TrialInfoMenu());
            }
            else {
                ScreenManager.show(new TrialExpiredMenu());
            }
        }
        // The checks are not chained with else, but the fields always hold distinct positions, so
        // at most one branch runs.
        if (n == this.trialItem) {
            // In demo mode this entry shows the trial notice; otherwise it opens MainMenu2.
            if (Game.demoMode) {
                ScreenManager.show(new TrialNoticeScreen(false, 2, false, this));
            }
            else {
                ScreenManager.show(new MainMenu2());
            }
        }
        if (n == this.helpItem) {
            ScreenManager.show(new SettingsScreen());
        }
        if (n == this.authorsItem) {
            ScreenManager.show(new HelpMenu());
        }
        if (n == this.quitItem) {
            ScreenManager.show(new CreditsScreen(false, 0, false, this));
        }
        if (n == this.resetItem) {
            ScreenManager.show(new ExitConfirmScreen());
        }
        if (n == this.championshipItem) {
            ScreenManager.show(new FullVersionScreen());
        }
        if (n == this.optionsItem) {
            ScreenManager.show(new UpsellGameScreen());
        }
    }
    
    @Override
    public final boolean onItem(final int n, final boolean b) {
        // When b is true, the event is always left to the base class.
        if (b) {
            return super.onItem(n, b);
        }
        // Item ids from 1000 up map directly to menu entries.
        if (n >= 1000) {
            this.onOption(n - 1000);
            return true;
        }
        return super.onItem(n, b);
    }
    
    @Override
    public final boolean onOk() {
        // OK acts on the highlighted entry; this menu sets no back button.
        this.onOption(this.selectedIndex);
        return true;
    }
}
