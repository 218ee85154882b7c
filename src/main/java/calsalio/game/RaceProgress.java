/*
 * Lap and checkpoint counters for a race; currentLap starts at -1, and nothing here changes them.
 */
package calsalio.game;

import java.util.Vector;

public final class RaceProgress {
    public int currentLap = -1;
    public int nextCheckpoint = 0;
    public int finishedLaps = 0;

    public RaceProgress() {
        new Vector();
        currentLap = -1;
        return;
    }
}
