/*
 * The tests check the text file's languages, TextRenderer's line wrapping and time format, and the
 * language flow. That flow picks a language at the first start prompt, then cycles it in the
 * settings screen, and reads each menu item's private text by reflection. The game is started once
 * for the class, and the language test depends on that start still showing its first prompt.
 */
package calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.core.TextResources;
import calsalio.menu.MenuItem;
import calsalio.menu.ScreenManager;
import calsalio.menu2.LanguageMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.SoundToggleMenu;
import calsalio.menu2.SplashScreen2;
import calsalio.system.SettingsScreen;

/**
 * Texts in six languages, the language picked at start and in the options, wrapping and times.
 */
public class TextsTest
{
    /** OPTIONS_RESETAPP_DATA in the order of the languages. */
    private static final String[] RESET = { "Reset data", "Réinitialiser", "Daten löschen", "Azzera dati", "Borrar datos", "Apagar dados" };

    @BeforeClass
    public static void startGame() throws Exception
    {
        Play.start();
    }

    @Test
    public void theFileHoldsSixLanguagesAndAMissingKeyReadsAsItself() throws Exception
    {
        // The file is loaded for language 1; a key it lacks comes back unchanged from getText.
        TextResources french = TextResources.load("/gameTexts.EEE", 1);
        assertEquals(6, french.languageCount());
        assertEquals("NO_SUCH_KEY", french.getText(1, "NO_SUCH_KEY"));
    }

    @Test
    public void wrapsAtPlusAndByWidth() throws Exception
    {
        // Each plus is a line break, so two in a row give an empty line; at width 1000 the words
        // "b c" stay together.
        assertEquals(Arrays.asList("a", "", "b c"), TextRenderer.wrapText("a++b c", "+", 1000));
        int width = TextRenderer.getTextWidth("one two", 0);
        // A width of exactly "one two" fits those two words, and one pixel less forces every word
        // onto its own line.
        assertEquals(Arrays.asList("one two", "three"), TextRenderer.wrapText("one two three", "+", width));
        assertEquals(Arrays.asList("one", "two", "three"), TextRenderer.wrapText("one two three", "+", width - 1));
        // At twice the width of "a", the long word is kept whole on a line of its own rather than
        // split.
        assertEquals("a word wider than the line stands alone", Arrays.asList("a", "unbreakable", "b"), TextRenderer.wrapText("a unbreakable b", "+", TextRenderer.getTextWidth("a", 0) * 2));
    }

    @Test
    public void formatsTimeAsMinutesSecondsHundredths()
    {
        // Milliseconds become minutes, seconds and hundredths: 83450 is 1 min, 23 s and 450 ms,
        // giving 45 hundredths; 59999 gives 99, truncated rather than rounded.
        assertEquals("01:23:45", TextRenderer.formatTime(83450));
        assertEquals("00:59:99", TextRenderer.formatTime(59999));
        assertEquals("10:00:00", TextRenderer.formatTime(600000));
        assertEquals("00:00:00", TextRenderer.formatTime(0));
    }

    @Test
    public void languagePickedAtStartAndCycledInOptionsTranslatesTheMenus() throws Exception
    {
        assertTrue(Play.waitForPrompt() instanceof LanguageMenu);
        // One down picks the second language, index 1, whose texts the following checks expect.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(SoundToggleMenu.class);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(SplashScreen2.class);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager menu = Play.waitFor(MainMenu.class);
        assertEquals(1, SettingsScreen.languageIndex);
        assertEquals("Quitter", text(menu.getItem(1005)));

        Play.keys(Play.DOWN, 2);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager settings = Play.waitFor(SettingsScreen.class);
        assertEquals(RESET[1], text(settings.getItem(1003)));
        // Two downs reach the language row; each OK advances the index by one, and the sixth press
        // wraps it to 0 since 6 % 6 = 0.
        Play.keys(Play.DOWN, 2);
        for (int i = 2; i <= 6; i++)
        {
            Play.key(Play.RIGHT_SOFT);
            assertEquals(i % 6, SettingsScreen.languageIndex);
            assertEquals(RESET[i % 6], text(settings.getItem(1003)));
        }
        Play.key(Play.LEFT_SOFT);
        assertEquals("Quit", text(Play.waitFor(MainMenu.class).getItem(1005)));
    }

    private static String text(MenuItem item) throws Exception
    {
        Field field = MenuItem.class.getDeclaredField("text");
        field.setAccessible(true);
        return (String)field.get(item);
    }
}
