package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Help topics list. Topic 2 opens a submenu, and the others open a text dialog.
 */
public final class HelpMenu extends BackgroundScreen2
{

    public HelpMenu()
    {
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CONTROLS"));
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP_MENU_HOW_TO_PLAY"));
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_GAME_MODES"));
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "HELP_ACHIEVEMENTS"));
        setSoftKeys(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        selectedIndex = 0;
    }

    public final void onOption(int i)
    {
        // Topics 0, 1 and 3 share the same dialog. An index outside these still opens a dialog,
        // with no title and an empty body.
        if(i != 2)
        {
            String s = "";
            FramedDialog dialog = new FramedDialog(MenuStyle.margin, MenuStyle.top, Game.screenWidth - 2 * MenuStyle.margin, MenuStyle.dialogHeight, true, this);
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
                // Touch devices get their own controls text.
                s = Game.texts.getText(SettingsScreen.languageIndex, Game.touchScreen ? "HELP_CONTROLS_TS" : "HELP_CONTROLS");
                break;
            case 1:
                s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_HOW_TO_PLAY");
                break;
            case 3:
                s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_ACHIEVEMENTS");
                break;
            }
            dialog.setSoftKeys(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
            dialog.open();
            // The dialog is opened before its body is set.
            dialog.setBody(s, "+");
            ScreenManager.show(dialog);
            return;
        }
        if(i == 2)
        {
            RaceModeHelpMenu racemodehelpmenu = new RaceModeHelpMenu();
            ScreenManager.show(racemodehelpmenu);
        }
    }

    public final void release()
    {
        super.release();
        selectedIndex = 0;
    }

    public final boolean onSoftKey(int i, boolean flag)
    {
        if(flag)
        {
            return super.onSoftKey(i, flag);
        }
        // On release, soft-key ids from 1000 upward map to topic indexes: 1002 opens the race-mode
        // help.
        onOption(i - 1000);
        return true;
    }

    public final boolean onBack()
    {
        // Game mode 3 is the value RaceController uses when no race is running; any other value
        // means back should return to the pause menu.
        if(Game.getSettings().gameMode != 3)
        {
            ScreenManager.show(new PauseMenu());
        } else
        {
            ScreenManager.show(new MainMenu());
        }
        return true;
    }

    public final boolean selectCurrent()
    {
        onOption(selectedIndex);
        return true;
    }
}
