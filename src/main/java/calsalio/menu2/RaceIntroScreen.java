/*
 * Shows the four finishers of the race just run and, in career mode, records the outcome. The
 * constructor writes finishing points into CareerData, fills three further slots through
 * generateRaceResults, advances raceIndex by three and unlocks achievements. The paint methods
 * read RaceScreen's position, type and color arrays to draw the table. OK releases the images and
 * moves on to RaceResultsScreen in career mode, or to the main menu otherwise.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu.ScreenManager;
import calsalio.game.RaceScreen;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

import javax.microedition.lcdui.Graphics;

public final class RaceIntroScreen extends BackgroundScreen
{
    private Sprite girlImage = null;
    private Sprite playerImages[] = null;
    
    /**
     * Creates a new instance of RaceIntroScreen
     */
    public RaceIntroScreen()
    {
        super();        
        Game.currentGame().state = 3;
        setTitle(Game.texts.getText(SettingsScreen.languageIndex, "ID_RACE_RESULTS"));
        setButtons(MenuImages.okIcon, MenuImages.okIconSelected, null, null);
        setShowFooter(false);
        girlImage = SpriteCache.get("/girl" + CareerData.lastGroup + ".png");
        
        playerImages=new Sprite[4];
        playerImages[0]=SpriteCache.get("/pl_red.png");
        playerImages[1]=SpriteCache.get("/pl_yellow.png");
        playerImages[2]=SpriteCache.get("/pl_blue.png");
        playerImages[3]=SpriteCache.get("/pl_green.png");
        // fill final table
        if ( MainMenu2.gameType == 1)
        {
            // carPositions[i] is the car that finished in place i, and carTypes maps it to a rider
            // id (0 is the player), so that rider gets pointsTable[i] for the current slot.
            for ( int i=0; i<4; i++ )
            {
                int original= RaceScreen.carPositions[i];
                int carType = RaceScreen.carTypes[ original ];
                CareerData.results[CareerData.raceIndex][carType]=CareerData.pointsTable[i];
            }
            CareerData.generateRaceResults ( CareerData.raceIndex + 1 );
            CareerData.generateRaceResults ( CareerData.raceIndex + 2 );
            CareerData.generateRaceResults ( CareerData.raceIndex + 3 );
            // raceIndex now points at the last of the four slots just filled. Starting from 16,
            // for example, it covers slots 16 to 19 and ends at 19, the last slot of group 0.
            CareerData.raceIndex += 3;      
            if (CareerData.totalPoints(0)==105) {
                Game.achievements.unlock(8);
            }
            if (CareerData.isCareerOver()) {
                Game.achievements.unlock(6);
                // Achievement 9 needs the player's ranks over all seven groups to add up to 0.
                int totalUmniti = 0;
                for (int i=0; i<7; i++) {
                    totalUmniti += CareerData.rankOfPlayer(i);
                }
                if (totalUmniti==0) {
                    Game.achievements.unlock(9);
                }
            }
            // Each group spans 20 slots, so a group is complete when raceIndex % 20 == 19. Only
            // then are the season total and the player's group rank checked for achievements 7, 3,
            // 4 and 5.
            int raceGroup = CareerData.raceIndex/20;
            if (CareerData.raceIndex==(raceGroup*20)+19) {
                if (CareerData.seasonTotal(0, raceGroup)==15) {
                    Game.achievements.unlock(7);
                }
                int myPlace = CareerData.rankOfPlayer(raceGroup);
                if (myPlace==0)
                    Game.achievements.unlock(3);
                else if (myPlace==1)
                    Game.achievements.unlock(4);
                else if (myPlace==2)
                    Game.achievements.unlock(5);
            }
        }
    }
    public final void layout() { }
    
    public final void paintBackground()
    {
        super.paintBackground();

        if (girlImage != null) {
            // The portrait is right-aligned to the right edge of the centered menu background and
            // vertically centered, but never placed above half the title bar's height.
            int titleOffset = MenuImages.menuTop.getHeight() / 2;
            int y = (Game.screenHeight / 2) - (girlImage.getHeight() / 2);
            if (y < titleOffset) { y = titleOffset; }
            int x = (Game.screenWidth / 2) + (MenuImages.menuBackground.getWidth() / 2) - girlImage.getWidth();
            Draw.drawSprite(girlImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
    public final void drawExtras()
    {
        int fontHeight = Game.getFont(0).getHeight();
        int titleOffset = MenuImages.menuTop.getHeight() / 2;

        // girlImage is not null-checked here, unlike in paintBackground; it is also cleared in
        // onOk.
        int y = (Game.screenHeight / 2) - (girlImage.getHeight() / 2);
        if (y < titleOffset) { y = titleOffset; }
        int x2= (Game.screenWidth / 2) -(MenuImages.menuBackground.getWidth() /2)+ MenuImages.okIcon.getWidth()/4;
        
        // Rows start two text lines below the portrait's top, and each row is as tall as its car
        // sprite.
        y+= 2*fontHeight  ;
        int s=playerImages[0].getWidth()/2;
        for (int i=0;i<4;i++)
        {
            TextRenderer.drawText(Game.getFont(0).convert(""+(i+1)+"."), x2, y+playerImages[i].getHeight()/2-fontHeight/2, Graphics.TOP | Graphics.LEFT, 0);
            int original = RaceScreen.carPositions[i];
            int carType = RaceScreen.carTypes[ original ];
            int carScore = RaceScreen.carColors[ original ];
            Draw.drawSprite( playerImages[carScore], x2+s, y , Graphics.TOP | Graphics.LEFT);
            // x2 moves right to place the name and moves back at the end of the row, so every row
            // starts in the same column.
            x2=x2+s+playerImages[carScore].getWidth();
            //Name
            int yOffset = playerImages[carScore].getHeight()/2-fontHeight/2;
            // Rider 0 is the player: named from PlayerNameMenu in career mode and with the default
            // text otherwise. Other riders use their indexed name text.
            if ( carType == 0 )
            {
                if (MainMenu2.gameType == 1) TextRenderer.drawText(PlayerNameMenu.playerName, x2, y+yOffset, Graphics.TOP | Graphics.LEFT, 0);
                else TextRenderer.drawText(Game.texts.getText(SettingsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER"), x2, y+yOffset, Graphics.TOP | Graphics.LEFT, 0);
            }
            else TextRenderer.drawText( Game.texts.getText(SettingsScreen.languageIndex, "RIDER_NAME_0_"+carType), x2, y+yOffset, Graphics.TOP | Graphics.LEFT, 0);
            // points
            int xOffset =(Game.screenWidth / 2) +MenuImages.menuBackground.getWidth()/3;

            // Points come from pointsTable by place, not from CareerData.results, so they match
            // what the constructor stored in career mode.
            TextRenderer.drawText( Game.getFont(0).convert(""+ CareerData.pointsTable[i]), xOffset, y+yOffset, Graphics.TOP | Graphics.LEFT, 0);
            y+=playerImages[carScore].getHeight();
            x2-=playerImages[carScore].getWidth();x2-=s;
        }
    }
    
    public final  boolean onBack() { return false; }
    
    public final boolean onOk()
    {
        RaceScreen.instance.releaseImages();
        SpriteCache.remove(girlImage);
        girlImage = null;
        // cleanup and move to next screen 
        
        if ( MainMenu2.gameType == 1)
        {
            // A null parent puts RaceResultsScreen in flow mode, where it updates totals and
            // continues the career.
            ScreenManager.show(new RaceResultsScreen(null));
        }
        else Game.showMainMenu();
        return true;
    }
    
    public final boolean onFire() { return onOk(); }
}
