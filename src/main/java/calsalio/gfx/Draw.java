/*
 * Keeps one static MIDP Graphics context so drawing code need not pass it around; setGraphics must
 * run first, since every drawing method uses the stored context. The clip setters record the
 * requested rectangle for the getters, flush hands the frame to the application's GameView, and
 * the sprite helpers draw the Image inside a Sprite. scaleImage is a separate pixel-level resize
 * that Sprite uses to build scaled copies.
 */
package calsalio.gfx;

import calsalio.core.Game;
import calsalio.core.TextRenderer;
import calsalio.system.Application;
import calsalio.system.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw {
	private static Graphics graphics = null;
        /**
         * These hold the arguments of the last setClip or clipRect call; for clipRect that is the
         * request, not the intersection that Graphics keeps.
         */
        private static int clipX, clipY, clipWidth, clipHeight;

public static void setGraphics(Graphics g)
{
	graphics = g;
}

public static Graphics getGraphics()
{
	return graphics;
}

/**
 * Application.gameView must hold a GameView here, or the cast fails.
 */
public static void flush()
{
	((GameView)Application.gameView).flushScreen();
}

public static void clearScreen(int color)
{
	graphics.setColor(0);
	graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
}

public static void setColor(int color)
{
	graphics.setColor(color);
}

public static void fillRect(int x, int y, int w, int h)
{
	graphics.fillRect(x, y, w, h);
}

public static void drawLine(int x1, int y1, int x2, int y2)
{
	graphics.drawLine(x1, y1, x2, y2);
}

public static void setClip(int x, int y, int width, int height)
{
    clipX = x;
    clipY = y;
    clipWidth = width;
    clipHeight = height;
    
	graphics.setClip(x, y, width, height);
}

public static void clipRect(int x, int y, int width, int height)
{
    clipX = x;
    clipY = y;
    clipWidth = width;
    clipHeight = height;

    graphics.clipRect(x, y, width, height);
}

public static int getClipX()
{
    return clipX;
}

public static int getClipY()
{
    return clipY;
}

public static int getClipWidth()
{
    return clipWidth;
}

public static int getClipHeight()
{
    return clipHeight;
}

public static void drawSpriteClipped(Sprite sprite, int x, int y, int transform)
{
    // The whole image is drawn at (x, y) when any of the four sprite corners passes
    // TextRenderer.intersects against the screen. Every branch makes the same call, so nothing is
    // drawn only when all four tests fail.
    if (TextRenderer.intersects(x, y, 0, 0, Game.screenWidth, Game.screenHeight))
    {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
    }
    else
    if (TextRenderer.intersects(x + sprite.getWidth(), y, 0, 0, Game.screenWidth, Game.screenHeight))
    {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
    }
    else
    if (TextRenderer.intersects(x, y + sprite.getHeight(), 0, 0, Game.screenWidth, Game.screenHeight))
    {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
    }
    else
    if (TextRenderer.intersects(x + sprite.getWidth(), y + sprite.getHeight(), 0, 0, Game.screenWidth, Game.screenHeight))
    {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
    }
}

public static void drawSprite(Sprite sprite, int x, int y, int anchor)
{
	graphics.drawImage(sprite.image, x, y, anchor);
}

public static void drawSpriteRegion(Sprite s, int x, int y, int w, int h, int transform, int nx, int ny, int anchor)
{
    // Copies a w-by-h region starting at column x of the image's top edge, which matches a
    // horizontal frame strip such as the dust animation.
    graphics.drawRegion(s.image, x, 0, w, h, transform, nx, ny, anchor);
}

// bilinear resize; the alpha channel is taken from the nearest top-left source pixel
public static Image scaleImage (Image src, int w1, int h1, boolean bSmooth) {
    int[] RGB1 = new int[w1 * h1];
    int[] RGB2 = new int[src.getWidth() * src.getHeight()];
    // An equal size returns the source object itself, and a failure to read pixels below returns
    // null.
    if(src.getWidth()==w1 && src.getHeight()==h1) {
         return src;
    }
    try {src.getRGB(RGB2, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
    }catch(Exception ex) { return null; }
    int w2 = src.getWidth();
    int h2 = src.getHeight();
    // This is source pixels per output pixel: scaling 4 columns to 8 gives 0.5, so output column 3
    // maps to 1.5, giving x2 = 1 and dx = 0.5, and columns 1 and 2 are mixed equally.
    float stepX = (float)w2 / w1;
    float stepY = (float)h2 / h1;
    for (int x = 0; x < w1; x++) {
        for (int y = 0; y < h1; y++) {
            float fx2 = x * stepX;
            float fy2 = y * stepY;
            int x2 = (int)fx2;
            int y2 = (int)fy2;
            float dx = fx2 - x2;
            float dy = fy2 - y2;
            float nx = 1.0f - dx;
            float ny = 1.0f - dy;
            int x3;
            // At the last column or row the neighbour is the pixel itself, which keeps the indexes
            // inside the array.
            if (x2 + 1 >= w2) {
                x3 = x2;
            } else {
                x3 = x2 + 1;
            }
            int y3;
            if (y2 + 1 >= h2) {
                y3 = y2;
            } else {
                y3 = y2 + 1;
            }
            float b00 = RGB2[x2 + y2 * w2] & 0xff;
            float g00 = RGB2[x2 + y2 * w2] >> 8 & 0xff;
            float r00 = RGB2[x2 + y2 * w2] >> 16 & 0xff;
            // The shift sign-extends, so alpha 0xFF becomes -1; shifting it left by 24 again
            // restores the same top byte.
            float a00 = RGB2[x2 + y2 * w2] >> 24;
            float b10 = RGB2[x3 + y2 * w2] & 0xff;
            float g10 = RGB2[x3 + y2 * w2] >> 8 & 0xff;
            float r10 = RGB2[x3 + y2 * w2] >> 16 & 0xff;
            float b11 = RGB2[x3 + y3 * w2] & 0xff;
            float g11 = RGB2[x3 + y3 * w2] >> 8 & 0xff;
            float r11 = RGB2[x3 + y3 * w2] >> 16 & 0xff;
            // Each colour channel is weighted from four neighbours, truncated and moved to its
            // byte. No channel exceeds 255, so the additions work like a bitwise OR.
            RGB1[x + y * w1] = (int) ((b00 * nx + b10 * dx) * ny
                    + ((RGB2[x2 + y3 * w2] & 0xff) * nx + b11 * dx) * dy) + ((int) ((g00 * nx + g10 * dx) * ny
                    + ((RGB2[x2 + y3 * w2] >> 8 & 0xff) * nx + g11 * dx) * dy) << 8) + ((int) ((r00 * nx + r10 * dx)
                    * ny + ((RGB2[x2 + y3 * w2] >> 16 & 0xff) * nx + r11 * dx) * dy) << 16) + ((int) a00 << 24);
        }
    }
    return Image.createRGBImage(RGB1, w1, h1, true);
    }
}
