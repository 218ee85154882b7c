/*
 * Framed dialog at the standard dialog bounds with localized reset text and the championships
 * title. resetStep is set to 1 in the constructor and nothing shown changes it, so OK takes the
 * first branch: it wipes the career data, then shows PlayerNameMenu through the championship hint.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Championship reset prompt: OK wipes the career data, and Back returns to the menu.
 */
public final class ResetGameScreen extends FramedDialog
{
    private int resetStep;
    
    public ResetGameScreen(final int n) {
        super(MenuStyle.dialogX, MenuStyle.dialogY, Game.screenWidth - 2 * MenuStyle.dialogX, MenuStyle.dialogHeight, false);
        this.resetStep = 1;
        super.onDismiss();
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "RESET_GAME_DATA"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS"));
    }
    
    @Override
    public final boolean onBack() {
        // Back leaves the career data untouched.
        ScreenManager.show(new MainMenu2());
        return true;
    }
    
    @Override
    public final boolean onOk() {
        if (this.resetStep == 1) {
            CareerData.resetCareer();
            HintScreen2.showHint(new PlayerNameMenu(), HintScreen2.HINT_CHAMPIONSHIPS);
        }
        else {
            ScreenManager.show(new SettingsScreen());
        }
        return true;
    }
}
