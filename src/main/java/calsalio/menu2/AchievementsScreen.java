/*
 * Menu screen with two options, gathered medals and the achievements list, each opening its own
 * screen; back returns to MainMenu2.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

public final class AchievementsScreen extends BackgroundScreen2
{
	public AchievementsScreen()
	{
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_GATHERED_MEDALS"));
		addOption(Game.texts.getText(SettingsScreen.languageIndex, "ID_ACHIEVEMENTS_HEADER"));
		
		setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
		setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_WALL_OF_FAME"));
	}
	
	public final void onOption(int o)
	{
		switch (o)
		{
			case 0:
				ScreenManager.show(new MedalsScreen());
				break;
			case 1:
				ScreenManager.show(new AchievementsScreen2());
				break;
		}		
	}
	
	/**
	 * A push is handed to the base screen. Any other event is taken as an option code of 1000 plus
	 * the index, so 1001 opens the achievements list.
	 */
	public final boolean onItem(int k, boolean push)
	{
		if (push)
		{
			return super.onItem(k, push);
		}
		// option codes start at 1000
		else { onOption(k - 1000); return true; }
	}
	
	public final boolean onBack() { ScreenManager.show(new MainMenu2()); return true; }
	public final boolean onOk() { onOption(selectedIndex); return true; }
}
