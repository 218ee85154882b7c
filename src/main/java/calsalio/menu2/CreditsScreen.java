/*
 * Credits dialog with only a back button. Its text is the game title, then the version label with
 * Application.version, then the credits text.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.Application;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

public final class CreditsScreen extends FramedDialog
{
    public CreditsScreen(boolean scrollable, int fontId, boolean framed, ScreenManager parent)
    {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth -2* MenuStyle.dialogX, MenuStyle.dialogHeight, false, 
                fontId, framed, parent);
        
        layout();
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_AUTHORS"));
        String s = Game.texts.getText(SettingsScreen.languageIndex, "GAME_TITLE");
        // The "+" and the version number go through the font's convert, while texts from
        // Game.texts are used as they come.
        s += Game.getFont(0).convert("+") + Game.texts.getText(SettingsScreen.languageIndex, "GAME_VERSION") + Game.getFont(0).convert(Application.version);
        s += Game.texts.getText(SettingsScreen.languageIndex, "ID_CREDITS_TEXT");
        loadLines(s);
        setButtons(null, null, MenuImages.backIcon, MenuImages.backIconSelected);
    }

    /**
     * With a parent, back sets done so the parent resumes; without one it returns false.
     */
    public final boolean onBack() { if (parent != null) { done=true; return true; } else return false; }

    public final boolean onOk()
    {
        return false;
    }
}
