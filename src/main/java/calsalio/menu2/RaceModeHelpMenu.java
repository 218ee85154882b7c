/*
 * Help submenu for the two race modes, single race and career. Each option opens a FramedDialog
 * with a title and localized text split into lines at "+". Taps map item ids to options by
 * subtracting 1000, and OK opens the highlighted option. Left and right actions jump to
 * SettingsScreen and CareerScreen, and back returns to a new HelpMenu.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

public final class RaceModeHelpMenu extends BackgroundScreen2
{

    public RaceModeHelpMenu()
    {
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_SINGLE_RACE"));
        addOption(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CAREER"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        // The title is set only when no race is running (state 3).
        if(Game.currentGame().state == 3)
        {
            setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        }
    }

    public final void onShow()
    {
        super.onShow();
        // Every time the screen appears, selection goes back to the first option.
        selectedIndex = 0;
    }

    public final boolean onLeftAction()
    {
        SettingsScreen settingsScreen = new SettingsScreen();
        ScreenManager.show(settingsScreen);
        return true;
    }

    public final boolean onRightAction()
    {
        CareerScreen careerScreen = new CareerScreen();
        // The right action opens the career screen.
        ScreenManager.show(careerScreen);
        return true;
    }

    public final void onOption(int i)
    {
        FramedDialog dialog = new FramedDialog(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, true, this);
        String s = "";
        // Only options 0 and 1 are handled; any other value gives a dialog with no title and empty
        // text.
        switch(i)
        {
        default:
            break;
        case 0:
			dialog.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_SINGLE_RACE"));
            break;
        case 1:
			dialog.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CAREER"));
            break;
        }
        switch(i)
        {
        case 0:
            s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_SINGLE_RACE");
            break;
        case 1:
            s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_CAREER");
			break;
        }
        // The help dialog offers only a back button.
        dialog.setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
        dialog.layout();
        dialog.loadLinesFrom(s, "+");
        ScreenManager.show(dialog);
    }

    public final boolean onItem(int i, boolean flag)
    {
        // Presses go to the base handler; a release opens the option, so item 1000 opens single
        // race help and 1001 opens career help.
        if(flag)
        {
            return super.onItem(i, flag);
        }
        onOption(i - 1000);
        return true;
    }

    public final boolean onBack()
    {
        HelpMenu helpMenu = new HelpMenu();
        ScreenManager.show(helpMenu);
        return true;
    }

    public final boolean onOk()
    {
        // OK follows the same path as a tap on the highlighted entry.
        onOption(selectedIndex);
        return true;
    }
}
