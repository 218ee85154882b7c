/*
 * Stores per-track best results for seven tracks: a finished flag, a record name and time, and a
 * perfect-start count. resetRecords fills in defaults and must run before load, because load
 * writes into existing RaceRecord objects. save and load use the same layout: seven booleans, then
 * seven pairs of UTF name and long time, then seven ints.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.system.RecordStorage;
import calsalio.system.SettingsScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RaceRecords {

	public boolean[] finished = new boolean[7];
	public int[] perfectStarts = new int[7];
	public RaceRecord[] records = new RaceRecord[7];

	public void resetRecords() {
		for (int i = 0; i < 7; ++i) {
			records[i] = new RaceRecord(this);
			records[i].name = Game.texts.getText(SettingsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER");
			// Every track's default record time is 120000, and only track 0 starts as finished.
			records[i].time = 120000L;
		}
		for (int i = 0; i < 7; ++i) {
			perfectStarts[i] = 0;
		}
		for (int i = 0; i < 7; ++i) {
			finished[i] = false;
		}
		finished[0] = true;
	}

	public void load() {
		RecordStorage rs;
		if ((rs = RecordStorage.open("BestResults")) == null)
			return;
		try {
			DataInputStream dis;
			if ((dis = rs.getInput()) != null) {
				if (dis.available() > 0) {
					for (int i = 0; i < 7; ++i)
						finished[i] = dis.readBoolean();
					// A failure while reading the names and times is printed, and reading then
					// goes on to the perfect-start counts.
					try {
						RaceRecord rec;
						for (int i = 0; i < 7; ++i) {
							rec = records[i];
							rec.name = dis.readUTF();
							rec.time = dis.readLong();
						}
					} catch (IOException exc) {
						System.out.println(exc);
						exc.printStackTrace();
					}
					for (int i = 0; i < 7; ++i) {
						perfectStarts[i] = dis.readInt();
					}
				}
			}
			// An IOException in the outer block leaves the values read so far in place.
			rs.close();
		} catch (IOException exc) {
			rs.close();
		}
	}

	/**
	 * Writes the defaults to storage at once.
	 */
	public void reset() {
		resetRecords();
		save();
	}

	public void save() {
		RecordStorage rs;
		if ((rs = RecordStorage.openInMemory("BestResults")) == null)
			return;
		try {
			DataOutputStream dos;
			dos = rs.getOutput();
			for (int i = 0; i < 7; ++i)
				dos.writeBoolean(finished[i]);
			RaceRecord rec;
			for (int i = 0; i < 7; ++i) {
				rec = records[i];
				dos.writeUTF(rec.name);
				dos.writeLong(rec.time);
			}
			for (int i = 0; i < 7; ++i)
				dos.writeInt(perfectStarts[i]);
			rs.close();
		} catch (IOException exc) {
		}
	}

	/**
	 * The entries of records stay null until resetRecords runs.
	 */
	public RaceRecords() {
		this.finished = new boolean[7];
		this.records = new RaceRecord[7];
		this.perfectStarts = new int[7];
	}
}
