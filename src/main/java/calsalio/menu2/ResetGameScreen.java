package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.MenuStyle;
import calsalio.system.SettingsScreen;

/**
 * Championship reset prompt: OK backs out to the menu, and Cancel wipes the career data.
 */
public final class ResetGameScreen extends FramedDialog
{
    private int resetStep;
    
    public ResetGameScreen(final int n) {
        super(MenuStyle.MARGIN, MenuStyle.TOP, Game.screenWidth - 2 * MenuStyle.MARGIN, MenuStyle.HEIGHT, false);
        // The step is fixed at 1 and the constructor argument is ignored, so the SettingsScreen
        // branch cannot be reached.
        this.resetStep = 1;
        super.onDismiss();
        super.loadLines(Game.texts.getText(SettingsScreen.languageIndex, "RESET_GAME_DATA"));
        super.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.cancelIcon, MenuImages.cancelIconSelected);
        super.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS"));
    }
    
    @Override
    public final boolean canPressOk() {
        ScreenManager.setScreen(new MainMenu2());
        return true;
    }
    
    @Override
    public final boolean canPressCancel() {
        if (this.resetStep == 1) {
            // The career is reset before the name entry, so the new profile starts from cleared
            // data.
            CareerData.resetCareer();
            HintScreen2.showHint(new PlayerNameMenu(), HintScreen2.MODE_SINGLE);
        }
        else {
            ScreenManager.setScreen(new SettingsScreen());
        }
        return true;
    }
}
