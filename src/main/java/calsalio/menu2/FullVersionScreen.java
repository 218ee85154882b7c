/*
 * Yes/no prompt for getting the full version, with a text box at the top and two stacked buttons:
 * id 200 for No and id 201 for Yes. selectedChoice, 0 or 1, tracks the highlighted button. Up and
 * down flip it, and touch handling syncs it from whichever button is checked. OK acts on it: 0
 * returns to MainMenu and 1 opens BuyFullGameScreen. Back always returns to MainMenu.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.MenuItem;
import calsalio.menu.ResourceLoader;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class FullVersionScreen extends BackgroundScreen
{
    private ResourceLoader textBox;
    private int selectedChoice;
    
    public FullVersionScreen() {
        super();
        this.selectedChoice = 0;
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_GET_FULL_VERSION_HEADER"));
        // Both buttons are centered horizontally, No one button height below mid screen and Yes
        // two below; with button height 30 on a 320-high screen they sit at 190 and 220.
        final int n = Game.screenWidth / 2 - MenuImages.buttonGray.getWidth() / 2;
        final int n2 = Game.screenHeight / 2 + MenuImages.buttonGray.getHeight();
        MenuItem menuItem;
        (menuItem = new MenuItem(n, n2, MenuImages.buttonGray, MenuImages.buttonSelected, MenuImages.buttonGray, 200)).setText(Game.texts.getText(SettingsScreen.languageIndex, "ID_NO"));
        this.addItem(menuItem);
        final int n3 = Game.screenWidth / 2 - MenuImages.buttonGray.getWidth() / 2;
        final int n4 = Game.screenHeight / 2 + 4 * MenuImages.buttonGray.getHeight() / 2;
        MenuItem menuItem2;
        (menuItem2 = new MenuItem(n3, n4, MenuImages.buttonGray, MenuImages.buttonSelected, MenuImages.buttonGray, 201)).setText(Game.texts.getText(SettingsScreen.languageIndex, "ID_YES"));
        this.addItem(menuItem2);
        this.selectedChoice = 0;
        // No starts checked, so OK pressed without moving declines.
        this.getItem(200).setChecked(true);
        // The text box spans the full width, from the bottom of the top image down to mid screen.
        this.textBox = new ResourceLoader(false, 0, MenuImages.menuTop.getHeight(), Game.screenWidth, Game.screenHeight / 2 - MenuImages.menuTop.getHeight());
        this.textBox.setText(Game.texts.getText(SettingsScreen.languageIndex, "ID_GET_FULL_VERSION_TEXT"));
    }
    
    @Override
    public final void onDismiss() {
        // Scrolling restarts at zero, heading back to the initial offset.
        this.scrollY = 0;
        this.targetScrollY = this.initialScrollY;
    }
    
    @Override
    public final void drawExtras() {
        this.textBox.draw();
    }
    
    @Override
    public final boolean onBack() {
        ScreenManager.show(new MainMenu());
        return true;
    }
    
    @Override
    public final boolean onOk() {
        // OK confirms the highlighted choice, and Back always goes back.
        if (this.selectedChoice == 0) {
            this.onBack();
        }
        else {
            ScreenManager.show(new BuyFullGameScreen());
        }
        return true;
    }
    
    @Override
    public final boolean onUp() {
        // With only two choices, up and down both toggle 0 and 1, and the button to check is id
        // 200 plus the choice.
        this.selectedChoice = 1 - this.selectedChoice;
        this.clearFocus();
        this.getItem(200 + this.selectedChoice).setChecked(true);
        return true;
    }
    
    @Override
    public final boolean onDown() {
        this.selectedChoice = 1 - this.selectedChoice;
        this.clearFocus();
        this.getItem(200 + this.selectedChoice).setChecked(true);
        return true;
    }
    
    /**
     * Cancel runs through onOk, so it acts on the highlighted choice instead of always declining.
     */
    public final boolean canCancel() {
        return this.onOk();
    }
    
    @Override
    public final boolean onItem(final int n, final boolean b2) {
        if (b2) {
            this.clearFocus();
        }
        // When the base class handles the event, the checked button decides selectedChoice.
        if (super.onItem(n, b2)) {
            if (this.getItem(200).isChecked()) {
                this.selectedChoice = 0;
            }
            else if (this.getItem(201).isChecked()) {
                this.selectedChoice = 1;
            }
            return true;
        }
        // If the base class did not handle it and b2 is false, an id of 200 or 201 confirms at
        // once through onOk with the current choice.
        if (!b2) {
            this.clearFocus();
            if (n >= 200 && n <= 201) {
                return this.onOk();
            }
        }
        return false;
    }
}
