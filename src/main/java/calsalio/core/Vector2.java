package calsalio.core;

/**
 * A two-dimensional vector of floats.
 */
public final class Vector2 {

    public float x;
    public float y;

    /**
     * Scales the vector to unit length and returns the length it had; a zero vector stays zero.
     */
    public final float normalize() {
        // Example: (3, 4) has length 5 and becomes (0.6, 0.8).
        float len = (float) Math.sqrt(x * x + y * y);
        if (len > 0.0f) {
            x /= len;
            y /= len;
        }
        return len;
    }

    /**
     * Sets v to (-sin(deg), cos(deg)). RaceCar moves by (-v.x, v.y), that is (sin, cos), the
     * convention its wall code uses for edge headings: at -90 a rider moves towards -x, and a
     * falling angle turns clockwise on screen.
     */
    public static void setFromAngle(float deg, Vector2 v) {
        double rad = Math.toRadians(deg);
        // 0 degrees gives (0, 1); -90 gives (1, 0).
        v.x = (float) -Math.sin(rad);
        v.y = (float) Math.cos(rad);
    }
}
