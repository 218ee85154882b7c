package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Help for the single race and career modes, reached from HelpMenu.
 */
public final class RaceModeHelpMenu extends BackgroundScreen2
{

    public RaceModeHelpMenu()
    {
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_SINGLE_RACE"));
        addItem(Game.texts.getText(SettingsScreen.languageIndex, "HELP_MENU_CAREER"));
        setSoftKeys(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        // The title is set only when no race is running (game mode 3).
        if(Game.getSettings().gameMode == 3)
        {
            setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        }
    }

    public final void release()
    {
        super.release();
        selectedIndex = 0;
    }

    /**
     * The left and right actions open the settings and career screens rather than moving through
     * the list.
     */
    public final boolean onLeftAction()
    {
        SettingsScreen settingsScreen = new SettingsScreen();
        ScreenManager.show(settingsScreen);
        return true;
    }

    public final boolean onRightAction()
    {
        CareerScreen careerScreen = new CareerScreen(false, 2, true, this);
        ScreenManager.show(careerScreen);
        return true;
    }

    public final void onOption(int i)
    {
        FramedDialog dialog = new FramedDialog(MenuStyle.margin, MenuStyle.top, Game.screenWidth - 2 * MenuStyle.margin, MenuStyle.dialogHeight, true, this);
        String s = "";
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
        // Any index other than 0 or 1 leaves the body empty.
        switch(i)
        {
        case 0:
            s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_SINGLE_RACE");
            break;
        case 1:
            s = Game.texts.getText(SettingsScreen.languageIndex, "HELP_CAREER");
			break;
        }
        dialog.setSoftKeys(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
        dialog.open();
        dialog.setBody(s, "+");
        ScreenManager.show(dialog);
    }

    public final boolean onSoftKey(int i, boolean flag)
    {
        if(flag)
        {
            return super.onSoftKey(i, flag);
        }
        // Soft-key ids from 1000 upward map to list indexes, the same as in HelpMenu.
        onOption(i - 1000);
        return true;
    }

    public final boolean onBack()
    {
        HelpMenu helpMenu = new HelpMenu();
        ScreenManager.show(helpMenu);
        return true;
    }

    public final boolean selectCurrent()
    {
        onOption(selectedIndex);
        return true;
    }
}
