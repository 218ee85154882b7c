/*
 * Confirmation dialog for leaving a race. OK frees the race screen's images, sets the current
 * game's state to 3, restarts the main menu music and returns to the main menu.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.game.RaceScreen;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

public final class AbortGameScreen extends FramedDialog
{
    public AbortGameScreen()
    {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth -2* MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        layout();
        loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ABORT_GAME_TEXT"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }

    public final boolean onOk()
    {
        RaceScreen.instance.releaseImages();
        ScreenManager.show(null);
        // State 3 is the same value RaceIntroScreen sets when a race ends.
        Game.currentGame().state = 3;
        Game.soundManager.playMusic("/mainMenu.mid");
        Game.showMainMenu();
        return true;
    }
}
