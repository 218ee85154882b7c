/*
 * The static playerName seeds the name editor. OK stores a non-empty name and opens
 * FlagSelectMenu, while an empty name opens an InfoScreen that is given this screen. Back shows
 * the championships hint.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class PlayerNameMenu extends NameEntryMenu
{
    
    /**
     * Kept across instances, so reopening the screen shows the last accepted name.
     */
    public static String playerName;

    public PlayerNameMenu()
    {
        super(playerName);
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_ENTER_PLAYER_NAME"));
    }

    public final boolean onBack()
    {
        HintScreen2.showHint(this, HintScreen2.HINT_CHAMPIONSHIPS);
        return true;
    }

    public final boolean onOk()
    {
        if(super.name.length() > 0)
        {
            playerName = super.name;
            ScreenManager.show(new FlagSelectMenu());
            return true;
        } else
        {
            ScreenManager.show(new InfoScreen(false, 0, false, this));
            return true;
        }
    }
}
