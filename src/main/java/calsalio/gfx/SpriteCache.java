/*
 * Keeps one static list of Sprites found by name. getOrLoad returns the first sprite whose name
 * matches; otherwise it loads, stores and returns a new one, or returns null when loading fails. A
 * hit ignores the load flags passed, so the first request for a file fixes its mode.
 */
package calsalio.gfx;

import java.util.Vector;

public final class SpriteCache
{
    private static Vector cache = new Vector(3, 2);

public static Sprite getOrLoad(String file, int storeRgb, int storeClippedSprites, int[] sprWidth, int[] sprHeight)
{
        Sprite result = null;
        String f = file;
        int i = 0;
        int n = cache.size();
        for (; i < n; i++)
        {
            // Comparing the interned strings by identity matches names with equal content.
            if (((Sprite)cache.elementAt(i)).name.intern() == f.intern())
            {
                result = (Sprite)cache.elementAt(i);
                break;
            }
        }
        if (result != null)
        {
            return result;
        }
        Sprite sti = new Sprite();
        sti.name = file;
        int l = 0;
        try
        {
            l = sti.load(file, storeRgb, storeClippedSprites, sprWidth, sprHeight);
        }
        catch(java.lang.Exception e) { l = 0; }
        if (l == 0)
        {
            return null;
        }
        cache.addElement(sti);
        return sti;
    }

    public static Sprite get(String file)
    {
        return getOrLoad(file, 0, 0, null, null);
    }

    public static void add(Sprite sprite)
    {
        // There is no duplicate check; when two sprites share a name, lookups find the earlier
        // one.
        cache.addElement(sprite);
    }

    public static void remove(Sprite sprite)
    {
        int i = 0;
        for (; i < cache.size(); i++)
        {
            if ((Sprite)cache.elementAt(i) == sprite)
            {
                cache.removeElementAt(i);
                break;
            }
        }
    }
}
