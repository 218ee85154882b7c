package calsalio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import calsalio.core.Game;
import calsalio.menu2.ExitConfirmScreen;
import calsalio.system.Application;

public class StartTest
{
    @Test
    public void startsToTheMainMenuAndQuits() throws Exception
    {
        Play.toMainMenu();
        Play.keys(Play.DOWN, 5);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(ExitConfirmScreen.class);
        Play.key(Play.RIGHT_SOFT);
        Play.frames(10);
        assertFalse(Game.looping);
        assertNull(Application.instance);
    }
}
