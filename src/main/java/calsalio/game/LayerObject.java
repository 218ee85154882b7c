package calsalio.game;

import calsalio.gfx.Sprite;

/**
 * One placed map object: a drawn (and maybe animated) texture, or a route marker with no texture.
 */
public final class LayerObject {

    public int x;
    public int y;
    public int frameSpan;
    public int transform;
    /**
     * Null for a route marker.
     */
    public Sprite texture;
    public boolean startLeftEdge;
    public boolean leftEdge;
    public boolean startRightEdge;
    public boolean rightEdge;
    public boolean trackPoint;
    public boolean startTrackPoint;
    public boolean isFlag;
    public int frameCount;
    public int frame;
    public int frameDirection;
    public int lastFrameTime;
}
