/*
 * The tests drive the headless game with Play's key presses and screen waits. They read and
 * overwrite private fields of the player's RaceCar by reflection to set exact positions, headings
 * and speeds. All tests share the game's static state, so each one relies on the before hook to
 * bring it back to the main menu. toQuickRace reaches a running race. launched then waits for the
 * start bar and fires. place puts the car into a chosen state.
 */
package calsalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import calsalio.game.RaceCar;
import calsalio.game.RaceScreen;
import calsalio.gfx.SpriteCache;
import calsalio.gfx.SpriteLoader;
import calsalio.menu.ScreenManager;
import calsalio.menu2.BikeShopScreen;
import calsalio.menu2.ConfirmDialog;
import calsalio.menu2.HelpMenu;
import calsalio.menu2.MainMenu;
import calsalio.menu2.MainMenu2;
import calsalio.menu2.PauseMenu;
import calsalio.menu2.TrackSelectMenu;
import calsalio.system.Application;
import calsalio.system.SettingsScreen;

/**
 * The quick race (issue 5): the whole run from the main menu and back, the pause menu, then the
 * rules it rests on.
 */
public class RaceTest
{
    @Before
    public void mainMenu() throws Exception
    {
        // Application.instance is null after a quit, and any current screen other than MainMenu
        // also forces a restart, including null while a race runs; restart exits first and waits,
        // and it keeps the in-memory record stores.
        if (Application.instance == null || !(ScreenManager.current() instanceof MainMenu))
        {
            Play.restart();
        }
    }

    @Test
    public void quickRaceRunsToTheResultsAndBackToTheMainMenu() throws Exception
    {
        toQuickRace();
        Play.rideRace();
        // The game's array is cloned before sorting so its own order is left untouched; the sorted
        // copy checks that the four places are a permutation, whoever won.
        int[] placed = RaceScreen.carPositions.clone();
        Arrays.sort(placed);
        assertArrayEquals("each rider placed once", new int[] { 0, 1, 2, 3 }, placed);
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(MainMenu.class);
        // The second main menu entry opens MainMenu2, whose item 1002 must be absent after a quick
        // race.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        assertNull("a quick race is no career to continue", Play.waitFor(MainMenu2.class).getItem(1002));
    }

    @Test
    public void lapsCountFallingThroughTheLineAndWallsTurnAndSlowTheRider() throws Exception
    {
        RaceCar player = launched();
        // By place's heading rule, 90 moves towards +x, so from x 997 the rider crosses x 1000
        // upwards within five frames; the second placement at 1003 heading -90 crosses it
        // downwards, and only that one counts.
        place(player, 997, 250, 90, 100);
        Play.frames(5);
        assertTrue(player.getPosX() > 1000);
        assertEquals("rising through x 1000 is no lap", 1, player.getLapNumber());
        place(player, 1003, 250, -90, 100);
        Play.frames(5);
        assertEquals("falling through x 1000 is a lap", 2, player.getLapNumber());

        set(player, "acceleration", 0f);
        // Heading 0 runs towards +y from y 345, so the rider meets the edge before y 350 and is
        // turned and slowed there.
        place(player, 800, 345, 0, 100);
        Play.frames(5);
        // The angle is brought into [0, 360) whatever its sign, e.g. -100 % 360 = -100, plus 360
        // gives 260, and % 360 leaves 260.
        float angle = ((Float)get(player, "angle") % 360 + 360) % 360;
        assertEquals("along the inner edge (270), 10 degrees off it", 260, angle, 0.01f);
        assertEquals("speed halved", 50, (Float)get(player, "speed"), 0.01f);
        assertTrue(player.getPosY() < 350);
    }

    @Test
    public void aPerfectStartRaisesTheTopSpeedAndSteeringCostsSpeed() throws Exception
    {
        RaceCar player = launched();
        assertTrue("launched as the bar let go: a perfect start", (Boolean)get(player, "boosted"));
        float top = (Float)get(player, "baseMaxSpeed");
        // The speed is set exactly to baseMaxSpeed on the straight towards smaller x, so only the
        // start boost can lift it more than 1 above.
        place(player, 900, 240, -90, top);
        Play.frames(5);
        assertTrue("faster than the top speed while the perfect start lasts", (Float)get(player, "speed") > top + 1);

        // Thirty-five frames let the boost end before the steering check; LEFT is pressed
        // directly, without Play.press, and its speed is read while still held.
        Play.frames(35);
        place(player, 900, 240, -90, top);
        Play.display().keyPressed(Play.LEFT);
        Play.frames(15);
        float steering = (Float)get(player, "speed");
        Play.release(Play.LEFT);
        assertTrue("steering slows the rider", steering < top * 0.95f);
    }

    @Test
    public void pauseMenuResumesOpensHelpAndOptionsAndRestartsTheRace() throws Exception
    {
        RaceCar player = launched();
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(PauseMenu.class);
        // The elapsed time is sampled while paused and must not change over five frames.
        int time = RaceScreen.instance.elapsedTime;
        Play.frames(5);
        assertEquals("paused", time, RaceScreen.instance.elapsedTime);
        Play.key(Play.RIGHT_SOFT);
        Play.waitForRace();
        Play.frames(5);
        assertTrue("resumed", RaceScreen.instance.elapsedTime > time);

        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(PauseMenu.class);
        // help is option 2, options option 3; back returns to a pause menu that opens on resume
        Class[] opens = { HelpMenu.class, SettingsScreen.class };
        for (int i = 0; i < opens.length; i++)
        {
            // The pause menu reopens on its first entry each time, so 2 and then 3 downs reach
            // help and options.
            Play.keys(Play.DOWN, 2 + i);
            Play.key(Play.RIGHT_SOFT);
            Play.waitFor(opens[i]);
            Play.key(Play.LEFT_SOFT);
            Play.waitFor(PauseMenu.class);
        }

        set(player, "lapCount", 2);
        // lapCount is raised beforehand so that the restart shows visibly in the lap number
        // returning to 1 and x to 1000.
        Play.key(Play.DOWN);
        Play.key(Play.RIGHT_SOFT);
        Play.waitForRace();
        assertEquals("start bar again", 0, RaceScreen.instance.getRaceState());
        assertEquals(1, player.getLapNumber());
        assertEquals(1000, player.getPosX(), 0f);
    }

    @Test
    public void lockedTracksAndBikesRefuseOk() throws Exception
    {
        Play.key(Play.RIGHT_SOFT);
        Play.waitFor(ConfirmDialog.class);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager tracks = Play.waitFor(TrackSelectMenu.class);
        // trackIndex becomes 1; OK on the locked track leaves the same screen object current,
        // which assertSame checks.
        Play.key(Play.RIGHT);
        assertEquals(1, TrackSelectMenu.trackIndex);
        Play.key(Play.RIGHT_SOFT);
        assertSame("track 2 is locked", tracks, ScreenManager.current());
        // Back on track 0, OK opens the bike shop, where the same check is made on bike 1.
        Play.key(Play.LEFT);
        Play.key(Play.RIGHT_SOFT);
        ScreenManager bikes = Play.waitFor(BikeShopScreen.class);
        Play.key(Play.RIGHT);
        assertEquals(1, BikeShopScreen.selectedIndex);
        Play.key(Play.RIGHT_SOFT);
        assertSame("bike 2 is locked", bikes, ScreenManager.current());
    }

    @Test
    public void anAtlasWithPlainLineFeedsKeepsEveryName() throws Exception
    {
        // The atlas description uses lone line feeds; both sprite names must be stored whole in
        // SpriteCache.
        new SpriteLoader().load("/lf.drw", "/gameplay/riders.png");
        assertNotNull(SpriteCache.get("/lf_1.png"));
        assertNotNull("the second line's name whole", SpriteCache.get("/lf_2.png"));
    }

    /** Main menu, quick start, hint, first track, first bike, loading, grid: the race starts. */
    private static void toQuickRace() throws Exception
    {
        Play.key(Play.RIGHT_SOFT);
        Play.quickRaceFromHint();
    }

    /** A quick race whose start bar has let go, the player launched by a key. */
    private static RaceCar launched() throws Exception
    {
        toQuickRace();
        // The wait is limited to 15 seconds; FIRE is pressed as soon as the state turns racing,
        // which the boost test counts on.
        long end = System.currentTimeMillis() + 15000;
        while (RaceScreen.instance.getRaceState() != RaceScreen.stateRacing)
        {
            assertTrue("no start", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Play.key(Play.FIRE);
        RaceCar player = RaceScreen.instance.getPlayer();
        assertEquals(2, player.getState());
        return player;
    }

    /** Puts the rider at x, y heading deg (-90 is towards -x, 0 towards +y) at the speed. */
    private static void place(RaceCar car, float x, float y, float deg, float speed) throws Exception
    {
        set(car, "speed", speed);
        set(car, "targetAngle", deg);
        set(car, "angle", deg);
        set(car, "posY", y);
        set(car, "posX", x);
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared in
     * RaceCar itself; a missing name throws NoSuchFieldException and fails the test.
     */
    private static Object get(Object o, String name) throws Exception
    {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Field.set unboxes the value and widens it to the field's type, so 0f fits a float field and
     * 2 an int field; a mismatch throws IllegalArgumentException.
     */
    private static void set(Object o, String name, Object value) throws Exception
    {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
