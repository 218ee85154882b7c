package calsalio.core;

/**
 * Static 2D maths for the race, and, as instances, the key event handed to the screens.
 */
public final class Geometry {

    public int keyCode;
    public boolean pressed;
    public boolean handled;

    public Geometry() {
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Where the segment p-q crosses the segment a-b: the parameter t in [0, 1] along p-q, or -1
     * when they do not cross (parallel segments never do).
     */
    public static float segmentIntersection(float px, float py, float qx, float qy, float ax, float ay, float bx, float by) {
        float rx = qx - px, ry = qy - py, sx = bx - ax, sy = by - ay;
        // Cross product of the two directions. Zero means parallel or zero-length segments.
        float d = rx * sy - ry * sx;
        if (d == 0.0f) {
            return -1.0f;
        }
        // Example: p (0,0) to q (2,0) against a (1,-1) to b (1,1) gives d = 4, t = 0.5 and u =
        // 0.5, so the result is 0.5.
        float t = ((ax - px) * sy - (ay - py) * sx) / d;
        float u = ((ax - px) * ry - (ay - py) * rx) / d;
        return (t >= 0.0f && t <= 1.0f && u >= 0.0f && u <= 1.0f) ? t : -1.0f;
    }

    /**
     * x of the cubic Bezier curve through the four points at t in [0, 1].
     */
    public static float curveX(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float t) {
        float s = 1.0f - t;
        return s * s * s * x0 + 3.0f * s * s * t * x1 + 3.0f * s * t * t * x2 + t * t * t * x3;
    }

    public static float curveY(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float t) {
        // The y coordinate uses the same polynomial, so curveX is fed the y values.
        return curveX(y0, 0, y1, 0, y2, 0, y3, 0, t);
    }

    /**
     * Returns the arctangent of x: RaceCar.collideSegment gets asin(c) from it
     * as atan(c / sqrt(1 - c * c)) or pi/2 - atan(sqrt(1 - c * c) / c).
     */
    public static double arcTan(double x) {
        return Math.atan(x);
    }
}
