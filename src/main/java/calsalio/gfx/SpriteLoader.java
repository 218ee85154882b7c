/*
 * Cuts named sprites out of one packed PNG. readAtlas turns each line of a text resource into an
 * AtlasEntry appended to atlas. load then crops each new entry's rectangle, divided by scale, from
 * the PNG's pixels and adds it to SpriteCache under '/name.png', so SpriteCache.get on that path
 * returns the crop without opening a file. Entries build up across load calls until clear().
 */
package calsalio.gfx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import calsalio.menu.ResourceLoader;

public final class SpriteLoader
{
	/**
	 * Integer divisor for atlas coordinates: with 2, a 32×16 region at 10,20 is cut as 16×8 at
	 * 5,10.
	 */
	public static int scale = 1;

    private Vector atlas;
    
public SpriteLoader()
{
atlas = null;
}

private boolean readAtlas(String szDrwFile)
{
    int ch;
    StringBuffer sb = new StringBuffer();
    InputStream lis = null;
    lis = ResourceLoader.open(szDrwFile);
    if (lis == null)
    {
        return false;
    }
    try {
        // Each byte read becomes one char, with no character decoding.
        while ((ch = lis.read()) != -1)
        {
            sb.append((char)ch);
        }
    } catch (IOException ex) {
        ex.printStackTrace();
        return false;
    }
    try {
        lis.close();
        lis = null;
    }catch(IOException ex) {
        ex.printStackTrace();
        return false;
    }
    Vector qs= new Vector();
    StringBuffer s = new StringBuffer();
    int i = 0;
    int j = sb.length();
    for (; i < j; i++)
    {
        // Lines end at '\n' or '\r'. After '\r' the next char is skipped as the '\n' of a CRLF
        // pair, and a last line with no terminator is kept after the loop.
        if ((ch = sb.charAt(i)) != '\r')
        {
            if (ch != '\n')
            {
                s.append((char)ch);
            }
            else
            {
                qs.addElement(s.toString());
                s.delete(0, sb.length());
            }
        }
        else
        {
            qs.addElement(s.toString());
            s.delete(0, sb.length());
            i++;
        }
    }
    if (s.length() > 0)
    {
        qs.addElement(s.toString());
        s.delete(0, sb.length());
    }
    if (atlas == null)
    {
        atlas = new Vector();
    }
    j = qs.size();
    for (int ii = 0; ii < j; ii++)
    {
        String com,key;
        com = (String) qs.elementAt(ii);

        int i2 = com.length();
        int k = 0;

        AtlasEntry qi;
        qi = new AtlasEntry();
        i = k;
        for (;i < i2; i++)
        {
            // The name ends at the first space and reading resumes three characters later, so "car
            // = 10 20 32 16" yields '/car.png' and numbers starting at '10'.
            if ((ch = com.charAt(i)) == ' ')
            {
                qi.fileName = new StringBuffer().append(new String("/")).append(s.toString()).append(new String(".png")).toString();
                i += 3;
                k = i;
                s.delete(0, s.length());
                break;
            }
            else
            {
                s.append((char)ch);
            }
        }
        // Each loop reads one space-ended number, and the height takes the rest of the line.
        for (i = k; i < i2; i++)
        {
            if ((ch = com.charAt(i)) == ' ')
            {
                key = s.toString();
                k = i + 1;
                qi.left = Integer.parseInt(key);
                s.delete(0, s.length());
                break;
            }
            else
            {
                s.append((char)ch);
            }
        }
        for (i = k; i < i2; i++)
        {
            if ((ch = com.charAt(i)) == ' ')
            {
                key = s.toString();
                k = i + 1;
                qi.top = Integer.parseInt(key);
                s.delete(0, s.length());
                break;
            }
            else
            {
                s.append((char)ch);
            }
        }
        for (i = k; i < i2; i++)
        {
            if ((ch = com.charAt(i)) == ' ')
            {
                key = s.toString();
                k = i + 1;
                qi.regionWidth = Integer.parseInt(key);
                s.delete(0, s.length());
                break;
            }
            else
            {
                s.append((char)ch);
            }
        }
        for (i = k; i < i2; i++)
        {
            s.append((char)com.charAt(i));
        }
        key = s.toString();
        // A blank or non-numeric field makes parseInt throw NumberFormatException, which passes
        // out of this method and out of load uncaught.
        qi.regionHeight = Integer.parseInt(key);
        s.delete(0, s.length());
        this.atlas.addElement(qi);
    }
    return true;
}
    
public final void load(String szDrwFile, String szPngFile)
{
    int i = 0;
    // Only entries added by this call are cropped; i starts after those from earlier loads.
    if (this.atlas != null)
    {
        i = this.atlas.size();
    }
    boolean success;
    success = readAtlas(szDrwFile);
    if (!success)
    {
        return;
    }
    Image img = null;
    try
    {
        img = Image.createImage(szPngFile);
    }
    catch(Exception e)
    { return; }

    int wImg = img.getWidth();
    int hImg = img.getHeight();
    int[] rgbImg = new int[wImg * hImg];

    img.getRGB(rgbImg, 0, wImg, 0, 0, wImg, hImg);

    int k = scale;
    int n = this.atlas.size();
    System.out.println(new StringBuffer().append("loading szPngFile... scale=").append(k).toString());
    for (;i < n; i++)
    {
        AtlasEntry qi = (AtlasEntry)this.atlas.elementAt(i);
        System.out.println(new StringBuffer().append("\tcreating + ").append(qi.fileName).append("...").toString());
        // Rectangles are divided by scale, but rgbImg keeps the PNG's own size, so a region
        // reaching past it throws ArrayIndexOutOfBoundsException.
        Image newImg = cropRegion(rgbImg, (int)wImg, qi.left / k, qi.top / k, qi.regionWidth / k, qi.regionHeight / k);
        Sprite sti = new Sprite();
        sti.setName(qi.fileName);
        sti.setImage(newImg);

        SpriteCache.add(sti);
    }
}

private static Image cropRegion(int[] src, int srcW, int x, int y, int w, int h)
{
    int[] rgb = new int[w * h];
    int i = 0;

    for (; i < h; i++)
    {
        int j = 0;
        for (; j < w; j++)
        {
            // This is a row-major copy: destination i*w + j reads source (y+i)*srcW + x + j.
            rgb[i * w + j] = src[(y + i) * srcW + x + j];
        }
    }
    return Image.createRGBImage(rgb, w, h, true);
}

public final void clear()
{
    if (this.atlas != null)
    {
        this.atlas.removeAllElements();
    }
    this.atlas = null;
}
}
