package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

/** First main menu screen (Continue / New Career / Wall of Fame). */
public final class MainMenu2 extends BackgroundScreen2 {

    public static int gameType = 0; // 1 = career, 2 = quick race

    public MainMenu2() {
        // Add "Continue" option only when a race is loaded
        if (RaceController.isRaceLoaded()) {
            this.addOption(Game.texts.getText(
                SettingsScreen.languageIndex, "ID_CONTINUE"));
        }
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_NEW_CAREER"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_WALL_OF_FAME"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected,
            MenuImages.backIcon, MenuImages.backIconSelected);
        this.setTitle(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_START"));
    }

    @Override
    public final void onOption(int optionIndex) {
        // Normalize index: without "Continue" option the real index is optionIndex+1
        int adjustedIndex = RaceController.isRaceLoaded() ? optionIndex : optionIndex + 1;
        switch (adjustedIndex) {
            case 0:
                // Continue
                MainMenu2.gameType = 1;
                ScreenManager.show(new CareerScreen());
                break;
            case 1:
                // New career: reset career data and continue with player name entry
                MainMenu2.gameType = 1;
                // With no saved race a new career starts at once; otherwise the reset screen asks
                // first.
                if (!RaceController.isRaceLoaded()) {
                    CareerData.resetCareer();
                    HintScreen2.showHint(new PlayerNameMenu(), HintScreen2.HINT_CHAMPIONSHIPS);
                } else {
                    ScreenManager.show(new ResetGameScreen(1));
                }
                break;
            case 2:
                // Wall of fame
                ScreenManager.show(new AchievementsScreen());
                break;
        }
    }

    @Override
    public final boolean onItem(int buttonId, boolean pressed) {
        // The press, and any item below 1000, goes to the base class; the release of an option is
        // read as an option id offset from 1000.
        if (pressed || buttonId < 0x3e8) return super.onItem(buttonId, pressed);
        this.onOption(buttonId - 0x3e8);
        return true;
    }

    @Override
    public final boolean onOk() {
        this.onOption(this.selectedIndex);
        return true;
    }

    @Override
    public final boolean onBack() {
        ScreenManager.show(new MainMenu());
        return true;
    }
}
