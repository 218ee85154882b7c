/*
 * Keeps ten achievement flags and a 7×3 table of counters, and persists both in the "Achievements"
 * record store. Flags are set through unlock, which acts only in career mode and reports whether
 * this call did the unlocking. Counters are bumped per group and finishing rank; RaceResultsScreen
 * passes raceIndex / 20 and a rank from 0 to 2. load and save must keep the same layout: ten
 * booleans followed by the 21 ints, row by row.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.system.RecordStorage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore
{
	private boolean unlocked[] = new boolean[10];
	/**
	 * Indexed as [group][rank]: seven groups by three ranks.
	 */
	private int counts[][] =
	{
		{0, 0, 0},
		{0, 0, 0},
		{0, 0, 0},
		{0, 0, 0},
		{0, 0, 0},
		{0, 0, 0},
		{0, 0, 0}
	};
	
	public final boolean isUnlocked(int a)
	{
		return unlocked[a];
	}
	
	public final boolean unlock(int ach)
	{
		// Unlocks only in career mode (gameType 1) and only the first time, so the popup appears
		// once.
		if (MainMenu2.gameType == 1 && !unlocked[ach])
		{
			unlocked[ach] = true;
			if (Game.achievementPopup != null) Game.achievementPopup.show(ach);
			return true;
		}
		else return false;
	}
	
	public final int getCount(int group, int rank)
	{
		return counts[group][rank];
	}
	
	public final void incrementCount(int group, int rank)
	{
		counts[group][rank]++;
	}
	
	public final void reset()
	{
		counts = new int[][] { {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0} };
		unlocked = new boolean[10];
	}
	
	/**
	 * Returns false only when the store can't be opened. An empty stream keeps the current values,
	 * and a read error still returns true with the values read so far.
	 */
	public final boolean load()
	{
		DataInputStream dis = null;
		RecordStorage storage = null;

		if ((storage = RecordStorage.open("Achievements")) == null) return false;

		try
		{
			if ((dis = storage.getInput()) != null)
			{
				if (dis.available() <= 0) { }
				else
				{
					// load unlocked
					for (int i=0; i < 10; i++)
					{
						unlocked[i] = dis.readBoolean();
					}
					// load counts
					for (int i=0; i < 7; i++)
					{
						for (int j=0; j < 3; j++)
						{
							counts[i][j] = dis.readInt();
						}
					}
				}
			}

			storage.close();

		} catch (IOException ioex) { storage.close(); }

		return true;
	}
	
	public final void save()
	{
		RecordStorage storage;
		if ((storage = RecordStorage.openInMemory("Achievements")) == null) return;

		try
		{
			DataOutputStream dos = storage.getOutput();
			
			// save unlocked
			for (int i=0; i < 10; i++)
				dos.writeBoolean(unlocked[i]);
			
			// save counts
			for (int i=0; i < 7; i++)
				for (int j=0; j < 3; j++)
					dos.writeInt(counts[i][j]);
			
			storage.close();
		}
		catch (java.io.IOException e)
		{
		}
	}
}
