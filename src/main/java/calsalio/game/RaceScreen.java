/*
 * Runs one race: loads a map's track and HUD sprites, creates four cars, and on each render call
 * advances time, updates the cars, centres the camera on the player and draws track layers, cars
 * and HUD. The expected call order is constructor, init, loadMap, initCars, then render once per
 * frame, with reset restarting the same race. raceState goes from 0 (start bar) to racing once the
 * bar reaches 80, and to finished through checkFinish; after that, a press leaves for
 * RaceIntroScreen. Other classes read the static instance, scale and bend values during the race.
 */
package calsalio.game;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.ParticlePool;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;
import calsalio.menu2.CareerData;
import calsalio.menu2.MainMenu2;
import calsalio.menu2.RaceIntroScreen;

public final class RaceScreen
{
	/**
	 * Race state codes stored in raceState. The start phase is also written as the literal 0 in
	 * this class.
	 */
	private static int stateIdle = 0;
	public static int stateRacing = 1;
	private static int stateFinished = 2;
	/**
	 * World units per screen pixel: world offsets are divided by it when drawing.
	 */
	public static int scale = 2;
	public static RaceScreen instance = null;
	public static int defaultCount = 5;
	/**
	 * Indexed by car slot 0 to 3. carTypes must be filled before initCars, and reset sets every
	 * carPositions entry to -1.
	 */
	public static int carTypes[] = new int[4];
	public static int carColors[] = new int[4];
	public static int carPositions[] = new int[4];
	private int lastInputTime;
	private RaceProgress progress;
	private boolean started;
	public int frameDelta;
	public float frameSeconds;
	public int elapsedTime;
	private Track track;
	private float camX;
	private float camY;
	private RaceCar cars[];
	private int playerIndex;
	private int raceState;
	private int stateTime;
	private StartBar startBar;
	/**
	 * Start coordinates per map, indexed by the same 0-based map number that loadMap takes, so
	 * seven maps are supported.
	 */
	private int startXs[] = {
        800, 660, 580, 660, 800, 600, 880
    };
	private int startYs[] = {
        1300, 1400, 1560, 1400, 1300, 1550, 1150
    };
	/**
	 * Static copies for the current map, set by loadMap.
	 */
	public static int startX = 0;
	public static int startY = 0;
	/**
	 * x where the map's left and right bends start (RaceCar picks its frames by them and allows a
	 * boost between them), per map.
	 */
	private int leftBendXs[] = {
        500, 440, 560, 420, 480, 380, 520
    };
	private int rightBendXs[] = {
        1300, 1360, 1260, 1380, 1320, 1420, 1280
    };
	public static int leftBendX = 0;
	public static int rightBendX = 0;
	private Sprite lapSprite;
	private Sprite lapTimeSprite;
	private Sprite bestLapSprite;
	private Sprite goldSprites[];
	private Sprite upgradeIcons[];
	public Sprite leftButtons[];
	public Sprite rightButtons[];
	public Sprite boostButtons[];
	private int timeTextWidth;
	/**
	 * Scratch copy of the four cars' y positions, used to order drawing each frame.
	 */
	private float depthKeys[];

	public final int getRaceState()
	{
		return raceState;
	}

	/**
	 * Returns each HUD and touch-button sprite to SpriteCache and nulls its field, so a second
	 * call, or a call before loadMap, does nothing more.
	 */
	public final void releaseImages()
	{
		if(lapSprite != null)
			SpriteCache.remove(lapSprite);
		lapSprite = null;
		if(lapTimeSprite != null)
			SpriteCache.remove(lapTimeSprite);
		lapTimeSprite = null;
		if(bestLapSprite != null)
			SpriteCache.remove(bestLapSprite);
		bestLapSprite = null;
		if(goldSprites != null)
		{
			for(int i = 0; i < 4; i++)
			{
				if(goldSprites[i] != null)
					SpriteCache.remove(goldSprites[i]);
				goldSprites[i] = null;
			}

			goldSprites = null;
		}
		if(upgradeIcons != null)
		{
			for(int i = 0; i < 4; i++)
			{
				if(upgradeIcons[i] != null)
					SpriteCache.remove(upgradeIcons[i]);
				upgradeIcons[i] = null;
			}

			upgradeIcons = null;
		}
		if(leftButtons != null)
		{
			for(int i = 0; i < 2; i++)
			{
				if(leftButtons[i] != null)
					SpriteCache.remove(leftButtons[i]);
				leftButtons[i] = null;
			}

			leftButtons = null;
		}
		if(rightButtons != null)
		{
			for(int i = 0; i < 2; i++)
			{
				if(rightButtons[i] != null)
					SpriteCache.remove(rightButtons[i]);
				rightButtons[i] = null;
			}

			rightButtons = null;
		}
		if(boostButtons != null)
		{
			for(int i = 0; i < 2; i++)
			{
				if(boostButtons[i] != null)
					SpriteCache.remove(boostButtons[i]);
				boostButtons[i] = null;
			}

			boostButtons = null;
		}
	}

	public final int getStateTime()
	{
		return stateTime;
	}

	/**
	 * Registers itself as the shared instance and builds the start bar, which loads its sprites at
	 * once, so sprite resources must be ready before construction.
	 */
	public RaceScreen()
	{
		lastInputTime = 0;
		progress = null;
		started = false;
		cars = null;
		playerIndex = -1;
		raceState = 0;
		stateTime = 0;
		track = null;
		timeTextWidth = 0;
		depthKeys = new float[4];
		instance = this;
		startBar = new StartBar(Game.screenWidth / 2, (3 * Game.screenHeight) / 4);
	}

	public final RaceProgress getProgress()
	{
		return progress;
	}

	public final Track getTrack()
	{
		return track;
	}

	/**
	 * render does nothing until this has run. It also allocates a fresh RaceProgress and sets up
	 * ParticlePool with 200.
	 */
	public final void init()
	{
		started = true;
		progress = new RaceProgress();
		frameDelta = 0;
		elapsedTime = 0;
		ParticlePool.init(200);
	}

	public final RaceCar getPlayer()
	{
		return cars[playerIndex];
	}

	/**
	 * targetView is the 0-based map number: 2 loads /map3.lrs and sets the start to 580,1560 and
	 * the bends to 560 and 1260. Touch-button sprites load only on touch screens, and the start
	 * bar is rewound for the new race.
	 */
	public final void loadMap(int targetView)
	{
		frameDelta = 0;
		elapsedTime = 0;
		track = new Track();
		track.load((new StringBuilder("/map")).append(targetView + 1).append(".lrs").toString());
		startX = startXs[targetView];
		startY = startYs[targetView];
		leftBendX = leftBendXs[targetView];
		rightBendX = rightBendXs[targetView];
		lapSprite = SpriteCache.get("/in_lap.png");
		lapTimeSprite = SpriteCache.get("/in_lap_t.png");
		bestLapSprite = SpriteCache.get("/in_lap_t_best.png");
		goldSprites = new Sprite[4];
		goldSprites[0] = SpriteCache.get("/gold_1.png");
		goldSprites[1] = SpriteCache.get("/gold_2.png");
		goldSprites[2] = SpriteCache.get("/gold_3.png");
		goldSprites[3] = SpriteCache.get("/gold_4.png");
		upgradeIcons = new Sprite[4];
		upgradeIcons[0] = SpriteCache.get("/in_boost_ico.png");
		upgradeIcons[1] = SpriteCache.get("/in_speed_ico.png");
		upgradeIcons[2] = SpriteCache.get("/in_turning_ico.png");
		upgradeIcons[3] = SpriteCache.get("/in_accel_ico.png");
		timeTextWidth = TextRenderer.getTextWidth("00:00:00", 0);
		if(Game.touchScreen)
		{
			leftButtons = new Sprite[2];
			leftButtons[0] = SpriteCache.get("/ingame_left.png");
			leftButtons[1] = SpriteCache.get("/ingame_left_a.png");
			rightButtons = new Sprite[2];
			rightButtons[0] = SpriteCache.get("/ingame_right.png");
			rightButtons[1] = SpriteCache.get("/ingame_right_a.png");
			boostButtons = new Sprite[2];
			boostButtons[0] = SpriteCache.get("/ingame_boost.png");
			boostButtons[1] = SpriteCache.get("/ingame_boost_a.png");
		}
		startBar.reset();
	}

	/**
	 * Exactly one entry of carTypes must be 0; otherwise playerIndex stays -1 and the sprite loading
	 * below throws.
	 */
	public final void initCars()
	{
		playerIndex = -1;
		cars = new RaceCar[4];
		for(int i = 0; i < 4; i++)
		{
			int targetView = carTypes[i];
			(cars[i] = new RaceCar()).setStartSlot(i);
			// The car with id 0 is the player's.
			if(targetView == 0)
			{
				cars[i].buildTrack(true);
				playerIndex = i;
			} else
			{
				cars[i].buildTrack(false);
			}
		}

		// Sprite sets go round from the player. With playerIndex 2, cars 2, 3, 0 and 1 get sets 0,
		// 1, 2 and 3, so the player always uses set 0.
		cars[playerIndex].loadSprites(0);
		cars[(playerIndex + 1) % 4].loadSprites(1);
		cars[(playerIndex + 2) % 4].loadSprites(2);
		cars[(playerIndex + 3) % 4].loadSprites(3);
		for(int i = 0; i < 4; i++)
		{
			cars[i].reset();
			cars[i].start();
		}

		raceState = 0;
		stateTime = 0;
		lastInputTime = 0;
	}

	/**
	 * Needs initCars to have created the cars.
	 */
	public final void reset()
	{
		for(int i = 0; i < 4; i++)
		{
			carPositions[i] = -1;
			cars[i].reset();
			cars[i].start();
		}

		raceState = 0;
		stateTime = 0;
		lastInputTime = 0;
		startBar.reset();
	}

	public final void render()
	{
		if(!started)
			return;
		Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		Draw.clearScreen(0);
		// frameDelta is in milliseconds; 33 gives frameSeconds 0.033.
		frameSeconds = frameDelta / 1000F;
		// Time advances only while rendering; frameDelta is set elsewhere before each frame.
		elapsedTime += frameDelta;
		stateTime += frameDelta;
		for(int i = 0; i < 4; i++)
			cars[i].update();

		camX = cars[playerIndex].getPosX();
		camY = cars[playerIndex].getPosY();
		// Cars update before the camera is read, so the view follows this frame's positions. The
		// top-left world corner is the camera minus half the screen in world units: camX 1000,
		// width 240 and scale 2 give 760. Layer ranges 0 to 2 are drawn before the cars and 3 to 5
		// after them.
		track.drawLayers(camX - scale * Game.screenWidth / 2, camY - scale * Game.screenHeight / 2, 0, 2);
		depthKeys[0] = cars[0].getPosY();
		depthKeys[1] = cars[1].getPosY();
		depthKeys[2] = cars[2].getPosY();
		depthKeys[3] = cars[3].getPosY();
		// Draw cars from the smallest y upwards so nearer cars overlap farther ones.
		do
		{
			// Each pass draws the car with the smallest remaining key and then marks it 20000.
			// After four passes no key is below the starting 10000, so the loop ends; a car at y
			// 10000 or more is never picked.
			float minKey = 10000F;
			int index = -1;
			for(int j = 0; j < 4; j++)
				if(depthKeys[j] < minKey)
				{
					minKey = depthKeys[j];
					index = j;
				}

			if(index < 0)
				break;
			cars[index].draw(camX - scale * Game.screenWidth / 2, camY - scale * Game.screenHeight / 2);
			depthKeys[index] = 20000F;
		} while(true);
		track.drawLayers(camX - scale * Game.screenWidth / 2, camY - scale * Game.screenHeight / 2, 3, 5);
		// Start phase: nothing shows for the first second, then a still bar until 2 s. After that
		// the bar moves, and the race starts once it reaches 80, calling each car's beginRun and
		// restarting stateTime. The bar then stays visible for the first 800 ms of racing.
		if(raceState == 0)
		{
			if(stateTime > 1000)
			{
				if(stateTime < 2000)
				{
					startBar.render();
				} else
				{
					startBar.update(frameDelta);
					startBar.render();
					if(startBar.getValue() >= 80F)
					{
						raceState = stateRacing;
						for(int i = 0; i < 4; i++)
						{
							cars[i].beginRun();
							stateTime = 0;
						}

					}
				}
			}
		} else
		if(raceState == stateRacing && stateTime < 800)
			startBar.render();
		// Once the race is finished, any press hands over to the race intro screen and returns
		// before the HUD is drawn.
		if(raceState == stateFinished && Game.input != null && Game.input.isPressed())
		{
			ScreenManager.setNextScreen(new RaceIntroScreen());
			Game.currentGame().state = 3;
			return;
		}
		if(raceState == stateRacing || raceState == stateFinished)
		{
			int lapNumber;
			// goldSprites holds four images, so the lap number must stay from 1 to 4; 0 or less
			// hides the lap display.
			if((lapNumber = cars[playerIndex].getLapNumber()) > 0)
			{
				Draw.drawSprite(lapSprite, 0, 0, 20);
				int iconX = 0 + lapSprite.getWidth();
				Draw.drawSprite(goldSprites[lapNumber - 1], iconX, 0, 20);
				int textX = iconX + goldSprites[lapNumber - 1].getWidth();
				TextRenderer.drawText(Game.getFont(0).convert("/4"), textX, Game.screenHeight / 60, 20, 0);
			}
			// Both time rows are right-aligned at the screen edge minus a thirtieth of its width.
			// Each text sits three quarters down its label sprite minus half the font height. The
			// best-lap row is drawn one label height lower, and only once a best lap exists.
			Draw.drawSprite(lapTimeSprite, (Game.screenWidth - Game.screenWidth / 30) - timeTextWidth, 0, 24);
			TextRenderer.drawText(Game.getFont(0).convert(TextRenderer.formatTime(cars[playerIndex].getLapTime())), Game.screenWidth - Game.screenWidth / 30, (lapTimeSprite.getHeight() * 6) / 8 - Game.getFont(0).getHeight() / 2, 24, 0);
			if(cars[playerIndex].getBestLap() > 0)
			{
				Draw.drawSprite(bestLapSprite, (Game.screenWidth - Game.screenWidth / 30) - timeTextWidth, 0 + lapTimeSprite.getHeight(), 24);
				TextRenderer.drawText(Game.getFont(0).convert(TextRenderer.formatTime(cars[playerIndex].getBestLap())), Game.screenWidth - Game.screenWidth / 30, (lapTimeSprite.getHeight() + (lapTimeSprite.getHeight() * 6) / 8) - Game.getFont(0).getHeight() / 2, 24, 0);
			}
			// CareerData.lastGroup picks the icon and must be 0 to 3.
			Draw.drawSprite(upgradeIcons[CareerData.lastGroup], 0, Game.screenHeight, 36);
		}
	}

	public final boolean isPlayerDone()
	{
		return cars[playerIndex].isCrashed();
	}

	public final void updateStatus()
	{
		// lastInputTime is updated on every call, so input acts only after a gap of more than 250
		// ms: with calls at 300, 450 and 600 ms, only the one at 300 acts. The player's state must
		// also be below 2. The launch flag is true within the first 200 ms of racing.
		if((elapsedTime - lastInputTime) > 250 && raceState == stateRacing && cars[playerIndex].getState() < 2)
			cars[playerIndex].launch(stateTime < 200);
		lastInputTime = elapsedTime;
	}

	final void checkFinish()
	{
		// Acts on the race's first finish only, when no screen change is pending and the game
		// state is 4.
		if(raceState != stateFinished && ScreenManager.getNextScreen() == null && Game.currentGame().state == 4)
		{
			// Career mode (gameType 1) credits a perfect start both to the career total and to
			// records bucket raceIndex / 20, so race 45 goes to bucket 2. It also counts a clean
			// ride.
			if(MainMenu2.gameType == 1)
			{
				if(cars[playerIndex].perfectStart)
				{
					CareerData.perfectStartCount++;
					Game.records.perfectStarts[CareerData.raceIndex / 20]++;
				}
				if(cars[playerIndex].cleanRide)
					CareerData.cleanRaceCount++;
			}
			raceState = stateFinished;
			stateTime = 0;
		}
	}

}
