package calsalio.core;

/**
 * The screen's orientation and, as instances, the pointer event handed to the screens.
 */
public final class Platform {

    public int x;
    public int y;
    public boolean pressed;

    /**
     * The layout is portrait.
     */
    public static boolean isLandscape() {
        // Always false. Callers never get a landscape layout.
        return false;
    }
}
