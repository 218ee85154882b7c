package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.Application;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * About dialog showing title, version and credits text; it only offers back.
 */
public final class CreditsScreen extends FramedDialog
{
    public CreditsScreen(boolean knewHighScore_, int highScore_, boolean qualRace, ScreenManager sm)
    {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth -2* MenuStyle.dialogX, MenuStyle.dialogHeight, false, 
                highScore_, qualRace, sm);
        
        initLayout();
        setTitle(Game.texts.get(SettingsScreen.languageIndex, "ID_AUTHORS"));
        String s = Game.texts.get(SettingsScreen.languageIndex, "GAME_TITLE");
        // The "+" passed through the font becomes the line-break marker the text layout splits on.
        s += Game.font.convert("+") + Game.texts.get(SettingsScreen.languageIndex, "GAME_VERSION") + Game.font.convert(Application.version);
        s += Game.texts.get(SettingsScreen.languageIndex, "ID_CREDITS_TEXT");
        setText(s);
        setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
    }

    public final boolean hasPreviousScreen() { if (parentScreen != null) { backRequested=true; return true; } else return false; }

    public final boolean advance()
    {
        // No forward action; leaving goes only through back.
        return false;
    }
}
