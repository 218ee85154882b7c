/*
 * A pause menu with five options in fixed order: resume, restart, help, options and main menu.
 * onOk passes the current selection to onOption, and onItem turns an item id into an option index
 * by subtracting 1000. Resume resets the current game and shows the parent screen. The other
 * options open help, the settings screen, or an abort screen whose parent is this menu.
 */
package calsalio.menu2;

import calsalio.game.RaceScreen;
import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class PauseMenu extends BackgroundScreen2
{
    public PauseMenu()
    {
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_MENU_RESUME"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_MENU_RESTART"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_HELP"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_OPTIONS"));
        this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_MAIN_MENU"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_PAUSE_MENU"));
    }
    
    public final void onShow()
    {
        super.onShow();
        // Every time the menu is shown, the first option (resume) is selected.
        super.selectedIndex = 0;
    }
    
    public final void onOption(final int n)
    {
        switch (n)
        {
            case 0:
                this.closeMenu();
                break;
            case 1:
                // Restart acts only when no parent is set. Then it resets the race screen and
                // closes as resume does; with a parent, the choice is ignored.
                if (super.parent == null)
                {
                    RaceScreen.instance.reset();
                    this.closeMenu();
                    break;
                }
                break;
            case 3:
                ScreenManager.show(new SettingsScreen());
                break;
            case 2:
                ScreenManager.show(new HelpMenu());
                break;
            case 4:
            {
                AbortGameScreen abortScreen = new AbortGameScreen();
                abortScreen.setParent(this);
                ScreenManager.show(abortScreen);
                break;
            }
        }
    }
    
    public final boolean onItem(final int n, final boolean b)
    {
        // When the flag is true the event goes to the superclass. Otherwise the id is read as 1000
        // plus an option index, so 1003 opens the settings screen.
        if (b)
        {
            return super.onItem(n, b);
        }
        this.onOption(n - 1000);
        return true;
    }
    
    private void closeMenu()
    {
        Game.currentGame().reset();
        ScreenManager.show(super.parent);
    }
    
    public final boolean onOk()
    {
        this.onOption(super.selectedIndex);
        return true;
    }
}
