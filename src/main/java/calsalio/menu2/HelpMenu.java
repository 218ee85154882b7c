/*
 * Help menu with four options: controls, how to play, game modes and achievements. Options 0, 1
 * and 3 open a FramedDialog with a title and text split into lines at "+", while option 2 opens
 * RaceModeHelpMenu. Taps map item ids to options by subtracting 1000, and OK opens the highlighted
 * option. Back goes to PauseMenu or MainMenu depending on the current game's state.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

public final class HelpMenu extends BackgroundScreen2
{

    public HelpMenu()
    {
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CONTROLS"));
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP_MENU_HOW_TO_PLAY"));
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_GAME_MODES"));
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "HELP_ACHIEVEMENTS"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        // Selection starts on the first option; onShow resets it again each time the screen
        // appears.
        selectedIndex = 0;
    }

    public final void onOption(int i)
    {
        // Both switches cover only 0, 1 and 3, so any other non-2 value shows a dialog with no
        // title and empty text.
        if(i != 2)
        {
            String s = "";
            // The dialog is inset by dialogX on each side, so its width is the screen width minus
            // twice that margin.
            FramedDialog dialog = new FramedDialog(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, true, this);
            switch(i)
            {
            default:
                break;
            case 0:
				dialog.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CONTROLS"));
                break;
            case 1:
	            dialog.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP_MENU_HOW_TO_PLAY"));
    	        break;
            case 3:
	            dialog.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "HELP_ACHIEVEMENTS"));
    	        break;
            }
            switch(i)
            {
            default:
                break;
            case 0:
                // Touch devices get the separate HELP_CONTROLS_TS text.
                s = Game.texts.getText(SettingsScreen.languageIndex, Game.touchScreen ? "HELP_CONTROLS_TS" : "HELP_CONTROLS");
                break;
            case 1:
                s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_HOW_TO_PLAY");
                break;
            case 3:
                s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_ACHIEVEMENTS");
                break;
            }
            // The help dialog offers only a back button.
            dialog.setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
            dialog.layout();
            // Each "+" in the localized string starts a new dialog line.
            dialog.loadLinesFrom(s, "+");
            ScreenManager.show(dialog);
            return;
        }
        if(i == 2)
        {
            RaceModeHelpMenu racemodehelpmenu = new RaceModeHelpMenu();
            ScreenManager.show(racemodehelpmenu);
        }
    }

    public final void onShow()
    {
        super.onShow();
        selectedIndex = 0;
    }

    public final boolean onItem(int i, boolean flag)
    {
        // Presses (flag true) go to the base handler; a release opens the option, for example item
        // 1003 opens achievements help.
        if(flag)
        {
            return super.onItem(i, flag);
        }
        onOption(i - 1000);
        return true;
    }

    public final boolean onBack()
    {
        // State 3 is the value RaceController uses when no race is running; any other value
        // means back should return to the pause menu.
        if(Game.currentGame().state != 3)
        {
            ScreenManager.show(new PauseMenu());
        } else
        {
            ScreenManager.show(new MainMenu());
        }
        return true;
    }

    public final boolean onOk()
    {
        // OK follows the same path as a tap on the highlighted entry.
        onOption(selectedIndex);
        return true;
    }
}
