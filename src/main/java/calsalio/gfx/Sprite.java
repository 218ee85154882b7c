/*
 * Wraps an Image loaded from a resource path in one of three exclusive modes chosen by load's
 * flags: a raw ARGB pixel array, a set of rescaled copies, or the plain image. Only the plain mode
 * and setImage fill the image field that getWidth, getHeight and Draw read.
 */
package calsalio.gfx;

import javax.microedition.lcdui.Image;

public final class Sprite
{
    public Image image = null;
    public String name;
    private Image[] sprites = null;
    private static int maxSprites = 10;
    private static int maxSpriteSheets = 10;
    private int[] rgbArray = null;
    private int spriteWidth;
    private int spriteHeight;

    public static void reset(int SCREEN_WIDTH, int SCREEN_HEIGHT)
    {
            // Zeroes both limits, so a later clipped load makes no copies.
            maxSpriteSheets = 0;
            maxSprites      = 0;
    }

    public Sprite()
    {
            name    = new String("");
            image   = null;
            sprites = null;
            rgbArray= null;
    }

    public final int load(String fileName, int storeRgb, int storeAsClippedSprites, int[] width, int[] height)
    {
            Image image = null;
            try
            {
                        image = Image.createImage(fileName);
            }
            catch(java.lang.Exception e) { image = null; }
            if (image == null)
            {
                    // A return of 0 marks a failed createImage, and SpriteCache then does not
                    // cache the sprite.
                    return 0;
            }

            spriteWidth	= image.getWidth();
            spriteHeight	= image.getHeight();
            if (storeRgb > 0)
            {
                // Pixels are read only on the first load; a later load keeps the old array.
                if (rgbArray == null)
                {
                    rgbArray = new int[spriteWidth * spriteHeight];
                    image.getRGB(rgbArray, 0, spriteWidth, 0, 0, spriteWidth, spriteHeight);
                }
            }
            else
            if (storeAsClippedSprites > 0)
            {
                if (sprites == null)
                {
                    sprites = new Image[maxSprites];
                    int i = 0;
                    for (; i < maxSprites; i++)
                    {
                        // The caller's width and height arrays need maxSprites entries.
                        // Non-positive sizes are rewritten to 1 in those arrays, so scaleImage
                        // never gets an empty target.
                        if (width[i] <= 0)
                        {
                                width[i] = 1;
                        }
                        if (height[i] <= 0)
                        {
                                height[i] = 1;
                        }
                        sprites[i] = Draw.scaleImage(image, width[i], height[i], true);
                    }
                }
            }
            else
            {
                    this.image = image;
            }

            return 1;
    }

    public final int getWidth()
    {
            return image.getWidth();
    }

    public final int getHeight()
    {
            return image.getHeight();
    }

    public final void setImage(Image image)
    {
            this.image	= image;
            spriteWidth	= image.getWidth();
            spriteHeight= image.getHeight();
    }

    public final void setName(String name)
    {
            this.name = name;
    }
}
