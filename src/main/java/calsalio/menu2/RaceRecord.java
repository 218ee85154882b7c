/*
 * Holds one best-result entry: a player name and a time.
 */
package calsalio.menu2;

public final class RaceRecord {

	public String name = new String("");
	public long time = 0;

	public RaceRecord(RaceRecords owner) {
	}
}
