/*
 * Animates one dust puff. init randomises its motion, and advance adds dt milliseconds, draws the
 * matching frame of the dust strip and returns 1, or returns 0 without drawing once frameLength ×
 * lifeFrames has passed.
 */
package calsalio.gfx;

import javax.microedition.lcdui.Graphics;

import calsalio.game.RaceScreen;

public final class Particle {
	private float originX;
        private float originY;
        private float direction; // {-1, 1}
        private int elapsed;
        private static int lifeFrames = 7;
        private static int frameLength = 150;

        private float initialSpeed = 150;
        private float drift = -75;
        private float spread = 4;

public final void init(float x, float y, boolean reverseTex)
{
    this.originX = x;
    this.originY = y;
    this.direction = 1;
    if (reverseTex)
    {
        this.direction = -1;
    }
    this.elapsed = 0;
    // The ranges are speed 145–164, drift -70 to -79, frame length 135–164 ms and spread 3–6.
    this.initialSpeed = 145 + ParticlePool.random.nextInt(20);
    this.drift = -70 - ParticlePool.random.nextInt(10);
    this.frameLength = 135 + ParticlePool.random.nextInt(30);
    this.spread = 3 + Math.abs(ParticlePool.random.nextInt(4));
}

public final int advance(int dt)
{
	this.elapsed += dt;

	if(this.elapsed >= frameLength * lifeFrames)
	{
		return 0;
	}
                float x, y;
                float time = (float)elapsed / 1000;

                // Speed 150, drift -75 and elapsed 500 ms give t = 0.5 and an x shift of (150 -
                // 37.5) × 0.5 = 56.25, signed by direction; y rises by spread over the lifetime.
                x = this.originX + (initialSpeed + (drift * (time))) * time * direction;
                y = this.originY - (((float)elapsed / (frameLength * lifeFrames)) * spread);

                // pick the current animation frame from the horizontal strip
                int framePos = ParticlePool.dustSprite.getWidth() / lifeFrames;
                int frameNum = (elapsed / frameLength);

                Draw.drawSpriteRegion(ParticlePool.dustSprite, framePos * frameNum, 0, framePos, ParticlePool.dustSprite.getHeight(), 0,
                        (int)x / RaceScreen.scale, (int)y / RaceScreen.scale, Graphics.HCENTER | Graphics.VCENTER);

		return 1;
}
}
