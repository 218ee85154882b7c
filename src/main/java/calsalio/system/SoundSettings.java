package calsalio.system;

/**
 * Sound level shared by the options and the sound prompt; 0 means sound off.
 */
public final class SoundSettings
{
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HIGH = 3;
    public static final int defaultLevel = LEVEL_MEDIUM;
    /**
     * Mutable and shared; it is medium (2) whenever the class loads.
     */
    public static int level = defaultLevel;
}
