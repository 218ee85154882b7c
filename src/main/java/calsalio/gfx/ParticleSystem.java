/*
 * Owns the live particles of one emitter. update advances and draws each one, returns expired ones
 * to ParticlePool, then spawns at most one new particle at the given position. A negative
 * spawnCounter means stopped: a new system, or one after stop(), spawns nothing until clear()
 * resets the counters to zero.
 */
package calsalio.gfx;

import java.util.Vector;

public final class ParticleSystem
{
    private Vector particles;
    private int spawnCounter;
    private int lastSpawn;
    private int spawnInterval;
    private int maxParticles;

    public ParticleSystem(int x, int y)
    {
        particles = null;
        spawnCounter = -1;
        lastSpawn = 0;
        spawnInterval = 1000;
        maxParticles = 10;
        particles = new Vector();
        spawnInterval = 150;
        maxParticles = 20;
    }

    public final void clear()
    {
        int p = this.particles.size();
        for (int i = 0; i < p; i++)
        {
            ParticlePool.recycle((Particle) this.particles.elementAt(i));
        }
        this.particles.removeAllElements();
        this.spawnCounter = 0;
        this.lastSpawn = 0;
    }

    public final void stop()
    {
        spawnCounter = -1;
        lastSpawn = -1;
    }

    public final void update(float x, float y, boolean reversed, int dt)
    {
        int p = this.particles.size();
        int i = p - 1;
        // Walking backwards lets removeElementAt drop an entry without skipping the next one.
        for (;i >= 0; i--)
        {
            Particle par;
            par = (Particle) this.particles.elementAt(i);

            p = par.advance(dt);
            if (p == 0)
            {
                ParticlePool.recycle(par);
                this.particles.removeElementAt(i);
            }
        }
        if (this.spawnCounter < 0)
        {
            return;
        }
        this.spawnCounter += dt;
        // With dt 50 ms and an interval of 150, a particle spawns every third update. While 20 are
        // alive lastSpawn stays unchanged, so a spawn follows as soon as one expires.
        if (this.spawnCounter - this.lastSpawn >= this.spawnInterval)
        {
            p = this.particles.size();
            if (p < this.maxParticles)
            {
                Particle par;
                par = ParticlePool.obtain();
                par.init(x, y, reversed);
                this.particles.addElement(par);
                this.lastSpawn = this.spawnCounter;
            }
        }
    }
}
