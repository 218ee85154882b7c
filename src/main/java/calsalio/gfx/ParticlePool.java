/*
 * Keeps a static free list of Particle objects and the shared dust sprite. init must run first,
 * because obtain and recycle use the list it creates.
 */
package calsalio.gfx;

import java.util.Random;
import java.util.Vector;

public final class ParticlePool {
        private static int poolSize = 10;
        private static Vector pool = null;
        public static Sprite dustSprite;
        public static Random random = new Random();

public static void init(int poolSize)
{
        ParticlePool.pool = new Vector();

        // The capacity is fixed at 200 here, and it also caps how many particles recycle keeps.
        ParticlePool.poolSize = 200;

        for(int x = 0; x < ParticlePool.poolSize; x++)
        {
                Particle pt = new Particle();
                ParticlePool.pool.addElement(pt);
        }

        ParticlePool.dustSprite = SpriteCache.get("/gameplay/dust.png");
}

public static Particle obtain()
{
        if(ParticlePool.pool.size() > 0)
        {
                Particle pt = (Particle)ParticlePool.pool.elementAt(0);
                ParticlePool.pool.removeElementAt(0);
                return pt;
        }
        else
        {
        	// An empty pool falls back to a fresh allocation, so obtain never returns null.
        	return new Particle();
        }
}

public static void recycle(Particle pt)
{
	if(ParticlePool.pool.size() < ParticlePool.poolSize)
	{
		ParticlePool.pool.addElement(pt);
	}
}
}
