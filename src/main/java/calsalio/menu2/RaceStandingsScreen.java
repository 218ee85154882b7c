/*
 * The constructor runs before a race and sets shared RaceScreen state. In career mode
 * (MainMenu2.gameType 1), the track comes from the season and carTypes from the race's slotOrder
 * row. Otherwise the track comes from TrackSelectMenu.trackIndex and carTypes is a random order of
 * riders 0 to 3. Both paths then rotate carColors so the player's slot gets colour 0, call
 * initCars, and set every carPositions entry to -1.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.game.RaceScreen;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;
import calsalio.menu.ScreenManager;

import java.util.Random;
import java.util.Vector;

/**
 * Shows the track, the gold icon in career mode and the four riders in finishing order. The
 * constructor also fills RaceScreen.carTypes and carColors before the race.
 */
public final class RaceStandingsScreen extends BackgroundScreen {

	private Sprite girlPicture = null;
	private Sprite[] playerIcons = null;
	private Sprite trackIcon = null;
	private Sprite goldIcon = null;

	public RaceStandingsScreen() {
		setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_RACE_STANDINGS"));
		setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
		setShowFooter(false);

		// The picture follows the selected group; lastGroup 2 loads /girl2.png.
		girlPicture = SpriteCache.get("/girl" + CareerData.lastGroup + ".png");
		playerIcons = new Sprite[4];
		playerIcons[0] = SpriteCache.get("/pl_red.png");
		playerIcons[1] = SpriteCache.get("/pl_yellow.png");
		playerIcons[2] = SpriteCache.get("/pl_blue.png");
		playerIcons[3] = SpriteCache.get("/pl_green.png");

		// Race number within the grand prix, 1 to 5: raceIndex 45 gives 1 + 5 / 4 = 2.
		int goldNo = 1 + CareerData.raceIndex % 20 / 4;
		goldIcon = SpriteCache.get("/gold_" + goldNo + ".png");

		int index;
		if (MainMenu2.gameType == 1) {
			// The season index, 0 to 6 for raceIndex 0 to 139, picks the track icon.
			if ((index = CareerData.raceIndex / 20) == 0) {
				trackIcon = SpriteCache.get("/track1PL_icon.png");
			} else if (index == 1) {
				trackIcon = SpriteCache.get("/track2GB_icon.png");
			} else if (index == 2) {
				trackIcon = SpriteCache.get("/track3RU_icon.png");
			} else if (index == 3) {
				trackIcon = SpriteCache.get("/track4DN_icon.png");
			} else if (index == 4) {
				trackIcon = SpriteCache.get("/track5_ASicon.png");
			} else if (index == 5) {
				trackIcon = SpriteCache.get("/track6NZ_icon.png");
			} else if (index == 6) {
				trackIcon = SpriteCache.get("/track7US_icon.png");
			}

			index = CareerData.raceIndex % 20;
			// Only the career branch allocates these arrays; the other branch expects them to
			// exist already.
			if (RaceScreen.carTypes == null) {
				RaceScreen.carTypes = new int[4];
			}
			RaceScreen.carTypes[0] = CareerData.slotOrder[index][0];
			RaceScreen.carTypes[1] = CareerData.slotOrder[index][1];
			RaceScreen.carTypes[2] = CareerData.slotOrder[index][2];
			RaceScreen.carTypes[3] = CareerData.slotOrder[index][3];

			// slot taken by the player (rider 0)
			int posIndex = -1;
			for (int i = 0; i < 4; ++i)
				if (RaceScreen.carTypes[i] == 0) {
					posIndex = i;
					break;
				}

			if (RaceScreen.carColors == null) {
				RaceScreen.carColors = new int[4];
			}
			// Rotates colours starting from the player's slot. For example, carTypes {4, 0, 8, 12}
			// gives posIndex 1, so carColors becomes {3, 0, 1, 2} and the player is drawn with
			// colour 0.
			int position = 0;
			for (int i = posIndex; i < posIndex + 4; ++i, ++position)
				RaceScreen.carColors[i % 4] = position;
		} else {
			if (TrackSelectMenu.trackIndex == 0) {
				trackIcon = SpriteCache.get("/track1PL_icon.png");
			} else if (TrackSelectMenu.trackIndex == 1) {
				trackIcon = SpriteCache.get("/track2GB_icon.png");
			} else if (TrackSelectMenu.trackIndex == 2) {
				trackIcon = SpriteCache.get("/track3RU_icon.png");
			} else if (TrackSelectMenu.trackIndex == 3) {
				trackIcon = SpriteCache.get("/track4DN_icon.png");
			} else if (TrackSelectMenu.trackIndex == 4) {
				trackIcon = SpriteCache.get("/track5_ASicon.png");
			} else if (TrackSelectMenu.trackIndex == 5) {
				trackIcon = SpriteCache.get("/track6NZ_icon.png");
			} else if (TrackSelectMenu.trackIndex == 6) {
				trackIcon = SpriteCache.get("/track7US_icon.png");
			}

			// random order of the four riders
			Vector vec = new Vector();
			vec.addElement(new Integer(0));
			vec.addElement(new Integer(1));
			vec.addElement(new Integer(2));
			vec.addElement(new Integer(3));
			Random rnd = new Random();
			int counter = 0;
			// Drawing from the shrinking list picks each rider once, giving a random permutation
			// of 0 to 3.
			while (counter < 4) {
				int size = vec.size();
				if (size == 0)
					break;
				int idx = rnd.nextInt(size);
				int value = ((Integer) vec.elementAt(idx)).intValue();
				RaceScreen.carTypes[counter] = value;
				vec.removeElementAt(idx);
				++counter;
			}

			int posIndex = -1;
			for (int i = 0; i < 4; ++i)
				if (RaceScreen.carTypes[i] == 0) {
					posIndex = i;
					break;
				}

			int position = 0;
			for (int i = posIndex; i < posIndex + 4; ++i, ++position)
				RaceScreen.carColors[i % 4] = position;
		}

		// Runs only after both carTypes and carColors have been filled for this race.
		RaceScreen.instance.initCars();

		for (int i = 0; i < 4; ++i)
			RaceScreen.carPositions[i] = -1;
	}

	public void onEnter() {
	}

	public void paintBackground() {
		super.paintBackground();

		if (girlPicture != null) {
			int yOffs = MenuImages.menuTop.getHeight() / 2;
			// Centres the picture vertically, but never above half the top bar, and right-aligns
			// it to the menu background.
			int y = Game.screenHeight / 2 - girlPicture.getHeight() / 2;
			if (y < yOffs)
				y = yOffs;
			int x = Game.screenWidth / 2 + MenuImages.menuBackground.getWidth() / 2 - girlPicture.getWidth();
			Draw.drawSprite(girlPicture, x, y, 20);
		}
	}

	public void drawExtras() {
		int h = Game.getFont(0).getHeight();

		// girlPicture must still be set here, so this method cannot run after onOk has cleared it.
		int yOffs = MenuImages.menuTop.getHeight() / 2;
		// Uses the same y as paintBackground(), so the icons line up with the picture.
		int y = Game.screenHeight / 2 - girlPicture.getHeight() / 2;
		if (y < yOffs)
			y = yOffs;
		int x = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2 + MenuImages.okIcon.getWidth() / 4;

		Draw.drawSprite(trackIcon, Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2, y, 20);
		if (MainMenu2.gameType == 1) {
			// 5 * w / 5 equals w, so the gold icon starts right after the track icon.
			int goldX = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2 + 5 * trackIcon.getWidth() / 5;
			Draw.drawSprite(goldIcon, goldX, y, 20);
			String text = Game.getFont(0).convert("/5");
			int offs = 3 * h / 4;
			// Draws "/5" after the gold icon, raised three quarters of a line from its bottom
			// edge.
			TextRenderer.drawText(text, goldX + goldIcon.getWidth(), y + goldIcon.getHeight() - offs, 20, 0);
		}
		y += trackIcon.getHeight();
		x += playerIcons[0].getWidth() / 2;
		for (int i = 0; i < 4; ++i) {
			// carTypes[i] is the rider shown in row i; rider 0 is the player.
			int car = RaceScreen.carTypes[i];
			int iconNo = RaceScreen.carColors[i];
			// The icon colour comes from carColors, not from the rider id.
			Draw.drawSprite(playerIcons[iconNo], x, y, 20);
			int w = playerIcons[iconNo].getWidth();
			int px = x + w;
			int py = y + playerIcons[iconNo].getHeight() / 2 - h / 2;
			if (car == 0) {
				if (MainMenu2.gameType == 1) {
					TextRenderer.drawText(PlayerNameMenu.playerName, px, py, 20, 0);
				} else {
					TextRenderer.drawText(
							Game.texts.getText(SettingsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER"), px, py,
							20, 0);
				}
			} else {
				// Char concatenation builds keys such as RIDER_NAME_0_5 for rider 5.
				TextRenderer.drawText(
						Game.texts.getText(SettingsScreen.languageIndex, "RIDER_NAME_" + '0' + '_' + car), px, py,
						20, 0);
			}
			y += playerIcons[iconNo].getHeight();
		}
	}

	/**
	 * Back does not dismiss this screen; it goes through onOk() instead.
	 */
	public boolean onBack() {
		return false;
	}

	public boolean onOk() {
		// Releases the cached picture before leaving; drawExtras needs it, so the screen must not
		// be drawn again after this.
		SpriteCache.remove(girlPicture);
		girlPicture = null;

		Game.currentGame().state = 4;
		ScreenManager.show(null);

		return true;
	}

	public boolean onFire() {
		// Fire behaves exactly like OK.
		return onOk();
	}
}
