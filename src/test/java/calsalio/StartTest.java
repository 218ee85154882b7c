/*
 * Starts the game without a JAD and checks that the main menu has entries up to id 1005 and none
 * at 1006, then picks the last entry and confirms the exit.
 */
package calsalio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import calsalio.core.Game;
import calsalio.menu2.ExitConfirmScreen;
import calsalio.menu2.MainMenu;
import calsalio.system.Application;

public class StartTest
{
    @Test
    public void startsToTheMainMenuAndQuits() throws Exception
    {
        MainMenu menu = Play.toMainMenu();
        assertFalse("no properties: the full game", Game.demoMode || Game.upsellEnabled);
        assertNotNull(menu.getItem(1005));
        assertNull("six entries, no trial or upsell entry", menu.getItem(1006));
        Play.keys(Play.DOWN, 5);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(ExitConfirmScreen.class);
        Play.key(Play.RIGHT_SOFT);
        // Ten frames give the MIDlet time to stop before Game.looping and Application.instance are
        // checked.
        Play.frames(10);
        assertFalse(Game.looping);
        assertNull(Application.instance);
    }
}
