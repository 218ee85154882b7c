/*
 * Career hub menu: five options lead to the next race, the garage, the grand-prix and world-cup
 * tables, and the chick shop. It labels the current grand prix and race from CareerData.raceIndex.
 * Sub-screens are shown with this screen as their parent, and Back returns to a new MainMenu2.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;
import calsalio.menu.ScreenManager;

public final class CareerScreen extends BackgroundScreen2 {

	/**
	 * These button ids equal the order of the addOption calls in the constructor, so reordering
	 * one requires changing the other.
	 */
	private int nextRaceButton = 0;
	private int garageButton = 1;
	private int gpTableButton = 2;
	private int wcTableButton = 3;
	private int chicksButton = 4;

	public CareerScreen() {
		setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_SCREEN_HEADER"));
		setShowFooter(true);
		menuY = 65;
		onHide();
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_NEXT_RACE"));
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_GARAGE"));
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_GP_TABLE"));
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_WC_TABLE"));
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_CAREER_CHICKS"));
		setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);

		Game.currentGame().reset();
		// Moves -1 to 0 and any 4k+3 to 4k+4, so the next race lands on a slotOrder row that
		// contains the player; e.g. 19 becomes 20, the first race of season 1.
		if (CareerData.raceIndex < 0 || (CareerData.raceIndex + 1) % 4 == 0)
			++CareerData.raceIndex;
	}

	public void paintBackground() {
		int h = Game.getFont(0).getHeight();
		// the base class must not draw the background; it is placed here instead
		Sprite bg = backgroundImage;
		backgroundImage = null;
		super.paintBackground();
		backgroundImage = bg;
		if (backgroundImage != null) {
			int x, y;
			x = Game.screenWidth / 2 - MenuImages.menuBackground.getWidth() / 2;
			y = MenuImages.menuTop.getHeight();
			Draw.drawSprite(backgroundImage, x, y, 20);
		}
		// The season number picks the grand-prix name key; season 0 uses ID_CAREER_GP_NAME_1.
		int index = CareerData.raceIndex / 20;
		if (index < 0)
			index = 0;

		int dy = MenuImages.menuTop.getHeight() / 2 + MenuImages.menuTitle.getHeight();
		// Aligns the text with the top of the centred background image, but never places it above
		// the header area dy.
		int y = Game.screenHeight / 2 - (backgroundImage == null ? 0 : backgroundImage.getHeight() / 2);
		if (y < dy)
			y = dy;
		String text = Game.texts.getText(SettingsScreen.languageIndex,
				"ID_CAREER_GP_NAME_" + (index + 1));
		TextRenderer.prepare(text, 0);
		TextRenderer.drawText(text, Game.screenWidth - Game.screenWidth / 30, y, 24, 0);

		y += h;

		index = CareerData.raceIndex % 20;
		// Race within the grand prix: raceIndex 45 gives 45 % 20 = 5 and 5 / 4 = 1, shown as 2 /
		// 5.
		int raceNo = index / 4;

		TextRenderer.drawText(Game.getFont(0).convert("" + (raceNo + 1) + " / " + 5), Game.screenWidth - Game.screenWidth
				/ 30, y, 24, 0);
	}

	public void onShow() {
		super.onShow();
		reloadBackground();
		selectedIndex = 0;
	}

	public void onOption(int which) {
		if (which == nextRaceButton) {
			// Option 0 starts the next race.
			Game.startRace();
		} else if (which == garageButton) {
			BikeDetailScreen menu = new BikeDetailScreen(CareerData.lastCategory);
			menu.setParent(this);
			ScreenManager.show(menu);
			return;
		}
		// Option 0 also reaches this point after starting the race, but it matches none of the
		// checks below.
		if (which == chicksButton) {
			ChickShopMenu listMenu = new ChickShopMenu(CareerData.lastGroup);
			listMenu.setParent(this);
			ScreenManager.show(listMenu);
			return;
		}
		if (which == wcTableButton) {
			WorldCupResultsScreen standings = new WorldCupResultsScreen(this);
			standings.setParent(this);
			ScreenManager.show(standings);
			return;
		}
		if (which == gpTableButton) {
			RaceResultsScreen standings = new RaceResultsScreen(this);
			standings.setParent(this);
			ScreenManager.show(standings);
			return;
		}
	}

	public boolean onItem(int id, boolean usage) {
		if (usage)
			return super.onItem(id, usage);
		// Ids from 1000 up select option id - 1000, so id 1002 opens the grand-prix table.
		if (id >= 1000) {
			onOption(id - 1000);
			return true;
		} else {
			return super.onItem(id, usage);
		}
	}

	public boolean onOk() {
		onOption(selectedIndex);
		return true;
	}

	public boolean onBack() {
		ScreenManager.show(new MainMenu2());
		return true;
	}
}
