package calsalio.menu;

import java.io.InputStream;
import java.util.Vector;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.gfx.Draw;

/**
 * Opens resource files, and as an instance is a text box that wraps its text to its width and
 * draws the lines centred.
 */
public final class ResourceLoader
{
    private int x;
    private int y;
    private int width;
    private int height;
    private Vector lines = new Vector();

    public static InputStream open(String path)
    {
        // Class.getResourceAsStream returns null when nothing is found. A path without a leading
        // '/' is read relative to this class's package.
        return ResourceLoader.class.getResourceAsStream(path);
    }

    public ResourceLoader(boolean framed, int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setText(String text)
    {
        // The old lines are replaced, not appended to. They are wrapped to the full box width.
        lines = TextRenderer.wrapText(text, "+", width);
    }

    /**
     * Lines are centred vertically in the box and clipped to it.
     */
    public final void draw()
    {
        int lineHeight = Game.getFont(0).getHeight();
        // For example, a box 190 high with three 20-pixel lines gives top = y + (190 - 60) / 2 = y
        // + 65. With more lines than fit, top lies above y and the clip cuts both ends.
        int top = y + (height - lineHeight * lines.size()) / 2;
        Draw.setClip(x, y, width, height);
        TextRenderer.drawText(lines, x + width / 2, top, 17, 0);
        // Restores the full-screen clip so that later drawing is not confined to the box.
        Draw.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }
}
