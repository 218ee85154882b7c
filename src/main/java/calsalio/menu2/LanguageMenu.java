package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextResources;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

/** Language selection overlay menu */
public final class LanguageMenu extends OverlayScreen {

    public LanguageMenu() {
        // Build option list with localized language names
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_ENGLISH"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_FRENCH"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_GERMAN"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_ITALIAN"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_SPANISH"));
        this.addOption(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_LANGUAGE_PORTUGUESE"));
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        this.setTitle(Game.texts.getText(
            SettingsScreen.languageIndex, "ID_SELECT_LANGUAGE"));
        // Applies option 0 as soon as the menu is built, so the language is set even before the
        // player picks one.
        this.onOption(0);
    }

    /** Apply selected language: reload resource file and refresh text */
    @Override
    public final void onOption(int languageIndex) {
        // Any index but 0 reloads the resource file for that language before the index is
        // stored; Game.reloadTexts() then reloads it for index 0 when another language is loaded.
        if (languageIndex != 0) {
            Game.texts = TextResources.load("/gameTexts.EEE", languageIndex);
        }
        SettingsScreen.languageIndex = languageIndex;
        Game.reloadTexts();
    }

    @Override
    public final boolean onItem(int buttonId, boolean pressed) {
        // Option buttons have ids from 0x3e8 (1000) up, so id 1003 selects option 3.
        if (buttonId >= 0x3e8) {
            this.onOption(buttonId - 0x3e8);
            return true;
        }
        return super.onItem(buttonId, pressed);
    }

    @Override
    public final boolean onBack() {
        return false;
    }

    @Override
    public final boolean onOk() {
        this.onOption(this.selectedIndex);
        return true;
    }
}
