/*
 * Dialog offering the full version: OK asks the device to open Game.buyUrl, and cancel returns to
 * FullVersionScreen.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.Application;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

import javax.microedition.midlet.MIDlet;

public final class BuyFullGameScreen extends FramedDialog
{
    public BuyFullGameScreen()
    {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth -2* MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        layout();
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_BUY_FULL_HEADER"));
        loadLines(Game.texts.getText(SettingsScreen.languageIndex, "ID_BUY_FULL_TEXT"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
    }

    public final boolean onBack() { ScreenManager.show(new FullVersionScreen()); return true; }

    public final boolean onOk()
    {
        try{
            // platformRequest returns true when the MIDlet must exit before the request can be
            // handled, so the app destroys itself and returns false. When it returns false or
            // throws, the dialog falls back to MainMenu.
            if ( ((MIDlet) Application.instance).platformRequest(Game.buyUrl) )
            {
                ((MIDlet) Application.instance).notifyDestroyed();
                return false;
            }
        } catch (Exception e) { e.printStackTrace(); }

        ScreenManager.show(new MainMenu());
        return true;
    }
}
