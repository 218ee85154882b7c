/*
 * Shows the options menu and owns the persistent settings for sound, vibration, language and a
 * player name. After each change, refreshItems rebuilds the items, and each ACTION_ value gives an
 * item's position, so the values must match the order in which refreshItems adds items.
 * loadSettings and saveSettings read and write the Configuration record in one fixed field order.
 * That record also carries the sound level, the player name menu's name, the hint flags and career
 * progress, so a new field must go at the same place in both. Back leads to a new PauseMenu unless
 * the game state is 3, in which case it goes to MainMenu.
 */
package calsalio.system;

import calsalio.core.Game;
import calsalio.core.TextResources;
import calsalio.menu2.BackgroundScreen2;
import calsalio.menu2.CareerData;
import calsalio.menu2.HintScreen2;
import calsalio.menu2.OptionsResetScreen;
import calsalio.menu2.PauseMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.PlayerNameMenu;
import calsalio.menu.ScreenManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SettingsScreen extends BackgroundScreen2
{
    private static boolean soundOn;
    public static boolean vibrationOn;
    public static int languageIndex;
    private static String playerName;
    /**
     * These are item positions matching the order refreshItems adds items. They are static, so the
     * constructor's one-language adjustment carries over to every later instance.
     */
    private static int ACTION_SOUND;
    private static int ACTION_VIBRATION;
    private static int ACTION_LANGUAGE;
    private static int ACTION_RESET;
    /**
     * Language name keys indexed by languageIndex, shown after the ID_LANGUAGE label.
     */
    private static String[] languageKeys;
    
    static {
        SettingsScreen.ACTION_SOUND = 0;
        SettingsScreen.ACTION_VIBRATION = 1;
        SettingsScreen.ACTION_LANGUAGE = 2;
        SettingsScreen.ACTION_RESET = 3;
        SettingsScreen.soundOn = true;
        SettingsScreen.vibrationOn = false;
        SettingsScreen.languageIndex = 0;
        SettingsScreen.playerName = new String();
        SettingsScreen.languageKeys = new String[] { "ID_LANGUAGE_ENGLISH", "ID_LANGUAGE_FRENCH", "ID_LANGUAGE_GERMAN", "ID_LANGUAGE_ITALIAN", "ID_LANGUAGE_SPANISH", "ID_LANGUAGE_PORTUGUESE", "ID_LANGUAGE_BRASIL" };
    }
    
    public SettingsScreen() {
        this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_OPTIONS"));
        // With a single language the language item is hidden and the reset item moves up
        if (Game.texts.languageCount() == 1 && SettingsScreen.ACTION_LANGUAGE != -1) {
            SettingsScreen.ACTION_LANGUAGE = -1;
            SettingsScreen.ACTION_RESET--;
        }
        this.refreshItems();
        this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
    }
    
    public static void resetAppData()
    {
        final int languageIndex;
        if ((languageIndex = SettingsScreen.languageIndex) != SettingsScreen.languageIndex)
        {
            Game.texts = TextResources.load("/gameTexts.EEE", SettingsScreen.languageIndex);
        }
        Game.reloadTexts();
        CareerData.resetCareer();
    }
    
    public static boolean loadSettings() {
        final RecordStorage open = RecordStorage.open("Configuration");
        try {
            DataInputStream input;
            // A missing store gives null input and an empty record gives no bytes; in both cases
            // the defaults stay and true is returned.
            if ((input = open.getInput()) != null && input.available() > 0) {
                // Fields are read in exactly the order saveSettings writes them. For example, the
                // 24 hint flags come right after the two names.
                SettingsScreen.soundOn = input.readBoolean();
                SettingsScreen.vibrationOn = input.readBoolean();
                SoundSettings.level = input.readInt();
                SettingsScreen.playerName = input.readUTF();
                PlayerNameMenu.playerName = input.readUTF();
                HintScreen2.loadHints(input);
                Game.careerIndex = input.readInt();
                Game.careerRace = input.readInt();
            }
            open.close();
            return true;
        }
        catch (Exception ex) {
            open.close();
            return false;
        }
    }
    
    public static void saveSettings() {
        // The Configuration record is written only when close runs, after every field is in the
        // buffer.
        final RecordStorage inMemory = RecordStorage.openInMemory("Configuration");
        try {
            DataOutputStream output;
            (output = inMemory.getOutput()).writeBoolean(SettingsScreen.soundOn);
            output.writeBoolean(SettingsScreen.vibrationOn);
            output.writeInt(SoundSettings.level);
            output.writeUTF(SettingsScreen.playerName);
            output.writeUTF(PlayerNameMenu.playerName);
            HintScreen2.saveHints(output);
            output.writeInt(Game.careerIndex);
            output.writeInt(Game.careerRace);
            inMemory.close();
        }
        catch (IOException ex) {}
    }
    
    private void refreshItems() {
        this.clearOptions();
        // When the chosen language differs from the loaded one, the texts are reloaded and the
        // title and buttons are set again before the items are built.
        if (SettingsScreen.languageIndex != TextResources.currentLanguage) {
            Game.texts = TextResources.load("/gameTexts.EEE", SettingsScreen.languageIndex);
            this.setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_OPTIONS"));
            this.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        }
        // With sound on, the item shows the current level; a level other than the three known ones
        // adds no sound item.
        if (Game.soundManager.isSoundOn()) {
            if (SoundSettings.level == SoundSettings.LEVEL_LOW) {
                this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_SOUND_LOW"));
            }
            else if (SoundSettings.level == SoundSettings.LEVEL_MEDIUM) {
                this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_SOUND_MEDIUM"));
            }
            else if (SoundSettings.level == SoundSettings.LEVEL_HIGH) {
                this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_SOUND_HIGH"));
            }
        }
        else {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_SOUND_OFF"));
        }
        if (SettingsScreen.vibrationOn) {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_VIBRATION_ON"));
        }
        else {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_VIBRATION_OFF"));
        }
        // The language item needs more than one language and a game state other than 4, and the
        // reset item also needs a state other than 4.
        if (Game.texts.languageCount() > 1 && Game.currentGame().state != 4) {
            // The ID_LANGUAGE label is followed by the name of the current language. For example,
            // index 2 appends the text for ID_LANGUAGE_GERMAN.
            this.addOption(new StringBuffer().append(Game.texts.getText(SettingsScreen.languageIndex, "ID_LANGUAGE")).append(Game.texts.getText(SettingsScreen.languageIndex, SettingsScreen.languageKeys[SettingsScreen.languageIndex])).toString());
        }
        if (Game.currentGame().state != 4) {
            this.addOption(Game.texts.getText(SettingsScreen.languageIndex, "OPTIONS_RESETAPP_DATA"));
        }
    }
    
    public final void onOption(final int n) {
        if (n == SettingsScreen.ACTION_SOUND) {
            // Selecting the sound item only plays sound number 19 through the sound manager.
            Game.soundManager.play(19);
        }
        else if (n == SettingsScreen.ACTION_VIBRATION) {
            SettingsScreen.vibrationOn = !SettingsScreen.vibrationOn;
            if (SettingsScreen.vibrationOn) {
                // Turning vibration on gives a 100 ms vibration; it runs because vibrate checks
                // vibrationOn, which is already true.
                Application.vibrate(100);
            }
        }
        else {
            // Reset opens its confirmation screen and returns early, skipping the rebuild.
            if (n == SettingsScreen.ACTION_RESET) {
                ScreenManager.show(new OptionsResetScreen());
                return;
            }
            if (n == SettingsScreen.ACTION_LANGUAGE && Game.languageSelectable) {
                // The language advances only when Game.languageSelectable is set. For example,
                // with 7 languages, index 6 becomes 7, and the check below wraps it to 0.
                ++SettingsScreen.languageIndex;
            }
        }
        // Wrap the language index around
        if (SettingsScreen.languageIndex < 0) {
            SettingsScreen.languageIndex = Game.texts.languageCount() - 1;
        }
        if (SettingsScreen.languageIndex >= Game.texts.languageCount()) {
            SettingsScreen.languageIndex = 0;
        }
        // Every action except reset rebuilds the items, so their labels and language follow the
        // new state.
        this.refreshItems();
    }
    
    public final boolean onBack() {
        if (Game.currentGame().state != 3) {
            ScreenManager.show(new PauseMenu());
        }
        else {
            ScreenManager.show(new MainMenu());
        }
        return true;
    }
    
    public final boolean onOk() {
        this.onOption(super.selectedIndex);
        return true;
    }
    
    public final boolean onItem(final int n, final boolean b) {
        // Tapped item ids carry an offset of 1000, so 1001 reaches onOption as 1, the vibration
        // toggle.
        if (b) {
            return super.onItem(n, b);
        }
        this.onOption(n - 1000);
        return true;
    }
}
