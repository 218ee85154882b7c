package calsalio.menu2;

import calsalio.engine.RaceEngine;
import calsalio.game.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

/**
 * In-game pause menu; item order gives the option indices 0 to 4 that onOption handles.
 */
public final class PauseMenu extends BackgroundScreen2
{
    public PauseMenu()
    {
        this.addItem(Game.texts.get(SettingsScreen.languageIndex, "ID_MENU_RESUME"));
        this.addItem(Game.texts.get(SettingsScreen.languageIndex, "ID_MENU_RESTART"));
        this.addItem(Game.texts.get(SettingsScreen.languageIndex, "ID_HELP"));
        this.addItem(Game.texts.get(SettingsScreen.languageIndex, "ID_OPTIONS"));
        this.addItem(Game.texts.get(SettingsScreen.languageIndex, "ID_MAIN_MENU"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        this.setTitle(Game.texts.get(SettingsScreen.languageIndex, "ID_PAUSE_MENU"));
    }
    
    public final void onLoad()
    {
        super.onLoad();
        // Each time the menu opens, the selection goes back to Resume.
        super.selectedIndex = 0;
    }
    
    public final void onOption(final int n)
    {
        switch (n)
        {
            // Option 0 is Resume.
            case 0:
                this.closeMenu();
                break;
            // Restart only acts when no return screen is set; otherwise it does nothing and the
            // menu stays open.
            case 1:
                if (super.returnScreen == null)
                {
                    RaceEngine.instance.reset();
                    this.closeMenu();
                    break;
                }
                break;
            // The cases are ordered 3 before 2, but matching is by value: 2 is Help and 3 is
            // Options.
            case 3:
                ScreenManager.show(new SettingsScreen());
                break;
            case 2:
                ScreenManager.show(new HelpMenu());
                break;
            case 4:
            {
                final AbortGameScreen setParent;
                (setParent = new AbortGameScreen()).setParent(this);
                ScreenManager.show(setParent);
                break;
            }
        }
    }
    
    public final boolean onSoftKey(final int n, final boolean b)
    {
        // When the flag is set, handling goes to the superclass; otherwise the soft-key id is
        // offset by 1000 to map it to an option index.
        if (b)
        {
            return super.onSoftKey(n, b);
        }
        this.onOption(n - 1000);
        return true;
    }
    
    private void closeMenu()
    {
        // Resumes the game before showing the stored return screen.
        Game.currentGame().resume();
        ScreenManager.show(super.returnScreen);
    }
    
    public final boolean selectCurrent()
    {
        this.onOption(super.selectedIndex);
        return true;
    }
}
