/*
 * Holds three tables that share one hint index: the text key, an enabled flag and a shown flag for
 * each hint. showHint displays a hint as a confirm dialog whose text is looked up in the current
 * language. paintContent lays the hint lines out upward from the bottom of the screen and draws
 * them clipped below the header. onOk returns to the parent screen. saveHints and loadHints write
 * and read the 24 shown flags in index order inside the settings record, so both must stay in step
 * with SettingsScreen.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;
import calsalio.menu.ScreenManager;
import calsalio.system.MenuImages;
import calsalio.system.SettingsScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class HintScreen2 extends TextScreen
{
    /**
     * These are indices into hintKeys, hintEnabled and hintShown. For example, 5 selects
     * ID_HINT_ENTER_QUICK_RACE.
     */
    public static int HINT_HOTSEAT = 0;
    public static int HINT_CHAMPIONSHIPS = 1;
    public static int HINT_QUICK_RACE = 5;
    
    /**
     * There is one flag per hint. The length 24 matches hintKeys and the loop bounds in saveHints
     * and loadHints, so adding a hint means changing all three.
     */
    private static boolean[] hintShown = new boolean[24];
    private static String[] hintKeys = 
    {
        "ID_HINT_HOTSEAT", "ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN", "ID_HINT_ENTER_GARAGE", "ID_HINT_MULTIPLAYER", "ID_HINT_ENTER_QUICK_RACE", "ID_HINT_ENTER_TIME_ATTACK", "ID_HINT_LOCAL_RESULTS", "ID_HINT_WORLD_RESULTS", "ID_HINT_ENTER_SYNCHRONIZATION", "ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER", "ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2", "ID_HINT_START_LEAGUE3", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", "ID_HINT_FAILED_TO_PROMOTE", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", "ID_HINT_FAILED_CHAMPIONSHIPS", "ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO", "ID_HINT_QUALIFICATIONS"
    };
    
    /**
     * These flags run parallel to hintKeys, but paintContent reads only index 0, to choose its
     * layout.
     */
    private static boolean[] hintEnabled =
    {
        true, true, true, true, true, true, true, true, true, true, false, false, true, true, true, false, false, false, false, false, false, false, false, true
    };
    
    /**
     * Passes the hint number to the dialog as its selected action and lays the dialog out before
     * loading the localised text, then makes the dialog the current screen. An index outside 0 to
     * 23 throws ArrayIndexOutOfBoundsException.
     */
    public static void showHint(ScreenManager manager, int hint)
    {
        final ConfirmDialog dialog = new ConfirmDialog(true, 0, false, manager);
        dialog.setSelectedAction(hint);
        dialog.setButtons(MenuImages.okIcon, MenuImages.okIconSelected, MenuImages.backIcon, MenuImages.backIconSelected);
        dialog.layout();
        dialog.loadLines(Game.texts.getText(SettingsScreen.languageIndex, HintScreen2.hintKeys[hint]));
        ScreenManager.show(dialog);
    }
    
    /**
     * Vertical scroll in pixels. It is truncated to int and added to each line's y in
     * paintContent.
     */
    private float scrollOffset;
    private Vector lines = new Vector();
    
    public final void paintContent()
    {
        // Bottom of the text area: screen height minus the footer icon's height.
        final int b = Game.screenHeight - MenuImages.okIcon.getHeight();
        if (HintScreen2.hintEnabled[0])
        {
            // Half the line height of font 0 serves as the spacing unit, so the first text sits
            // half a unit above the bottom.
            int n = Game.getFont(0).getLineHeight() >> 1;
            final int y = b - n;
            TextRenderer.drawText(lines, Game.screenWidth >> 1, y, 33, 0);
            // Separator line above the text block
            n = y + -(n << 1) * lines.size() - n;
            Draw.setColor(2327991);
            // The line spans from a quarter to three quarters of the screen width, one pixel high.
            Draw.fillRect(Game.screenWidth / 4, n, Game.screenWidth / 2, 1);
            final HintScreen2 hintScreen2 = this;
            final int width = Game.getFont(0).getLineHeight();
            int n2 = 0;
            int start = 0;
            // Minus half the block's total height, which centres the lines around top. For
            // example, 3 lines of 16 px give -24.
            final int n3 = n2 = (n2 - width * lines.size()) / 2;
            // The clip keeps lines that scroll upward from drawing over the header.
            Draw.setClip(0, MenuImages.menuTop.getHeight(), Game.screenWidth, Game.screenHeight - MenuImages.menuTop.getHeight());
            for (int i = 0; i < lines.size(); ++i)
            {
                int y2;
                // Only lines that fall on screen are drawn
                if ((y2 = hintScreen2.top + i * width + (int)hintScreen2.scrollOffset + n3) >= 0 && y2 <= Game.screenHeight)
                {
                    final boolean selected = hintScreen2.selected;
                    TextRenderer.drawText((String)lines.elementAt(i), hintScreen2.left + hintScreen2.width / 2, y2, 17, 0);
                }
            }
        }
        else
        {
            // Without the flag, the text is centred vertically between the header and the footer
            // icon.
            TextRenderer.drawText(lines, Game.screenWidth >> 1, b - (Game.screenHeight - MenuImages.menuTop.getHeight() - MenuImages.okIcon.getHeight()) / 2, 3, 0);
        }
    }
    
    public final boolean onSoftKeyRight()
    {
        // Returning false leaves the right soft key unhandled by this screen.
        return false;
    }
    
    public final boolean onOk()
    {
        final HintScreen2 hintScreen2 = this;
        ScreenManager.show(hintScreen2.parent);
        return true;
    }
    
    /**
     * Writes exactly 24 booleans at the caller's stream position. SettingsScreen places them
     * between the player names and the career fields.
     */
    public static void saveHints(final DataOutputStream dataOutputStream) throws IOException
    {
        for (int i = 0; i < 24; ++i)
        {
            dataOutputStream.writeBoolean(HintScreen2.hintShown[i]);
        }
    }
    
    /**
     * Must be called at the stream position where saveHints wrote the flags. A stream that ends
     * early throws EOFException.
     */
    public static void loadHints(final DataInputStream dataInputStream) throws IOException
    {
        for (int i = 0; i < 24; ++i)
        {
            HintScreen2.hintShown[i] = dataInputStream.readBoolean();
        }
    }
    
    public final void updateScroll(final float n) {
        super.updateScroll(n);
    }
}
