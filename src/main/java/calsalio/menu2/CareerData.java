/*
 * Keeps the career state in static fields: a 140-by-16 table of points per race and rider, with
 * rider 0 as the player, plus counters and a race index. generateRaceResults fills one race row
 * using slotOrder, and the sums, rankings and unlock checks read those rows back. saveCareer and
 * loadCareer write and read the same field sequence, together with the current race progress and
 * hint state. Both do nothing while RaceScreen.instance or its progress is null. resetCareer
 * clears everything and sets raceIndex to -1.
 */
package calsalio.menu2;

import calsalio.core.Game;
import calsalio.game.RaceProgress;
import calsalio.game.RaceScreen;
import calsalio.system.RecordStorage;
import calsalio.system.SettingsScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public final class CareerData {

	/**
	 * Points for first to fourth place, the same four values that generateRaceResults hands out.
	 */
	public final static int[] pointsTable = { 3, 2, 1, 0 };

	/**
	 * Indexed by group in hasQualified: the number of seasons the player must finish first, from 0
	 * for group 0 up to 5 for group 3.
	 */
	private final static int[] penaltyLimits = {
			0, 1, 3, 5
	};

	public final static int[][] raceRatings = { { 3, 2, 3 }, { 5, 3, 4 }, { 6, 5, 5 }, { 7, 8, 7 } };
	public final static float[][] powerFactors = { { 1.0f, 1.0f, 1.0f }, { 1.2f, 1.1f, 1.1f }, { 1.3f, 1.3f, 1.2f },
			{ 1.4f, 1.5f, 1.3f } };
	public final static float[][] handlingFactors = { { 1.0f, 1.0f, 1.0f }, { 1.2f, 1.1f, 1.1f }, { 1.2f, 1.4f, 1.3f },
			{ 1.5f, 1.6f, 1.4f } };
	public final static float[][] chickBonusFactors = { { 1.0f, 1.0f, 1.0f }, { 1.1f, 1.0f, 1.0f }, { 1.0f, 1.0f, 1.1f },
			{ 1.0f, 1.1f, 1.0f } };

	/**
	 * One row per race within a 20-race season, each naming four rider columns. Each block of four
	 * rows (0-3, 4-7, 8-11, 12-15, 16-19) seats all 16 riders exactly once. Rider 0 appears only
	 * in the first row of each block, so the player races only when raceIndex % 4 == 0.
	 */
	public final static int[][] slotOrder = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 }, { 12, 13, 14, 15 },
			{ 4, 0, 8, 12 }, { 1, 5, 9, 13 }, { 2, 6, 10, 14 }, { 3, 7, 11, 15 }, { 5, 10, 0, 15 }, { 1, 4, 11, 14 },
			{ 2, 7, 8, 13 }, { 3, 6, 9, 12 }, { 6, 11, 13, 0 }, { 1, 7, 10, 12 }, { 2, 4, 9, 15 }, { 3, 5, 8, 14 },
			{ 0, 7, 9, 14 }, { 1, 6, 8, 15 }, { 2, 5, 11, 12 }, { 3, 4, 10, 13 } };

	/**
	 * Current race, 0 to 139, or -1 after resetCareer; the season is raceIndex / 20.
	 */
	public static int raceIndex = 0;
	public static int lastCategory = 0;
	public static int lastGroup = 0;
	public static int perfectStartCount = 0;
	public static int cleanRaceCount = 0;

	/**
	 * Points per race (7 seasons of 20 races) and per rider column; column 0 is the player.
	 */
	public static int[][] results = new int[140][16];
	public static int[] worldCupPoints = { 0xf, 0xe, 0xd, 0xc, 0xb, 0xa, 0x9, 0x8, 0x7, 0x6, 0x5, 0x4, 0x3, 0x2, 0x1,
			0x0 };
	public static int[] totals = new int[16];

	// assigns one of six point distributions to the four riders of the race's slot
	public static void generateRaceResults(int index) {
		// Example: index 25 gives slot 5, which is columns {1, 5, 9, 13}; a draw of 12 falls in
		// the second band and gives those riders 2, 3, 0 and 1 points.
		int slot = index % 20;
		Random rnd = new Random();
		int idx = rnd.nextInt();
		idx = Math.abs(idx);
		// Reduces the draw to 0..59 so that each of the six bands below covers ten values.
		idx = idx % 60;
		if (idx < 10) {
			results[index][slotOrder[slot][0]] = 3;
			results[index][slotOrder[slot][1]] = 2;
			results[index][slotOrder[slot][2]] = 1;
			results[index][slotOrder[slot][3]] = 0;
		} else if (idx < 20) {
			results[index][slotOrder[slot][0]] = 2;
			results[index][slotOrder[slot][1]] = 3;
			results[index][slotOrder[slot][2]] = 0;
			results[index][slotOrder[slot][3]] = 1;
		} else if (idx < 30) {
			results[index][slotOrder[slot][0]] = 2;
			results[index][slotOrder[slot][1]] = 3;
			results[index][slotOrder[slot][2]] = 1;
			results[index][slotOrder[slot][3]] = 0;
		} else if (idx < 40) {
			results[index][slotOrder[slot][0]] = 3;
			results[index][slotOrder[slot][1]] = 2;
			results[index][slotOrder[slot][2]] = 0;
			results[index][slotOrder[slot][3]] = 1;
		} else if (idx < 50) {
			results[index][slotOrder[slot][0]] = 1;
			results[index][slotOrder[slot][1]] = 3;
			results[index][slotOrder[slot][2]] = 2;
			results[index][slotOrder[slot][3]] = 0;
		} else if (idx < 60) {
			results[index][slotOrder[slot][0]] = 1;
			results[index][slotOrder[slot][1]] = 2;
			results[index][slotOrder[slot][2]] = 3;
			results[index][slotOrder[slot][3]] = 0;
		}
	}

	/**
	 * Adds rider column index over races begin to end, both ends inclusive.
	 */
	public static int sumPoints(int index, int begin, int end) {
		int ret = 0;
		for (int i = begin; i <= (end); ++i) {
			ret += results[i][index];
		}
		return ret;
	}

	/**
	 * Sums the player's column over races 0 to raceIndex - 1.
	 */
	public static int totalPoints(int index) {
		int ret = 0;
		for (int i = 0; i < raceIndex; ++i) {
			ret += results[i][0];
		}
		return ret;
	}

	/**
	 * The player's points over the 20 races of a season; season 2 covers races 40 to 59.
	 */
	public static int seasonTotal(int index, int season) {
		int begin = season * 20;
		int end = begin + 19;
		return CareerData.sumPoints(0, begin, end);
	}

	public static void resetCareer() {
		for (int i = 0; i < 140; ++i)
			for (int j = 0; j < 16; ++j) {
				results[i][j] = 0;
				totals[j] = 0;
			}

		if (RaceScreen.instance != null) {
			if (RaceScreen.instance.getProgress() != null) {
				RaceProgress progress = RaceScreen.instance.getProgress();
				progress.currentLap = -1;
				progress.nextCheckpoint = 0;
			}
		}

		PlayerNameMenu.playerName = Game.texts.getText(SettingsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER");
		FlagSelectMenu.selectedFlag = 0;
		// -1 lets CareerScreen's constructor step to race 0; the same value is copied into
		// progress.currentLap below.
		raceIndex = -1;
		if (RaceScreen.instance != null && RaceScreen.instance.getProgress() != null)
			RaceScreen.instance.getProgress().currentLap = raceIndex;
		lastCategory = 0;
		lastGroup = 0;
		perfectStartCount = 0;
		cleanRaceCount = 0;
	}

	public static boolean isCareerOver() {
		// 139 is the last index of the 140-race table.
		if (raceIndex >= 139) {
			return true;
		}
		return false;
	}

	/**
	 * The write order must match loadCareer field for field: three progress ints, raceIndex,
	 * lastCategory, lastGroup, 2240 result ints, hint state, the two counters and 16 totals.
	 */
	public static void saveCareer() {
		if (RaceScreen.instance == null)
			return;
		if (RaceScreen.instance.getProgress() == null)
			return;
		RecordStorage rs;
		rs = RecordStorage.openInMemory("Career");
		try {
			DataOutputStream dos;
			dos = rs.getOutput();
			dos.writeInt(RaceScreen.instance.getProgress().currentLap);
			dos.writeInt(RaceScreen.instance.getProgress().nextCheckpoint);
			dos.writeInt(RaceScreen.instance.getProgress().finishedLaps);
			dos.writeInt(raceIndex);
			dos.writeInt(lastCategory);
			dos.writeInt(lastGroup);
			for (int i = 0; i < 140; ++i)
				for (int j = 0; j < 16; ++j)
					dos.writeInt(results[i][j]);
			HintScreen.writeState(dos);
			dos.writeInt(perfectStartCount);
			dos.writeInt(cleanRaceCount);
			for (int j = 0; j < 16; ++j)
				dos.writeInt(totals[j]);
			rs.close();
		} catch (IOException exc) {
		}
	}

	public static void loadCareer() {
		if (RaceScreen.instance == null)
			return;
		if (RaceScreen.instance.getProgress() == null)
			return;
		RecordStorage rs;
		if ((rs = RecordStorage.open("Career")) == null)
			return;
		try {
			DataInputStream dis;
			if ((dis = rs.getInput()) != null) {
				// An empty record leaves all state unchanged.
				if (dis.available() > 0) {
					if (RaceScreen.instance != null)
						if (RaceScreen.instance.getProgress() != null) {
							RaceScreen.instance.getProgress().currentLap = dis.readInt();
							RaceScreen.instance.getProgress().nextCheckpoint = dis.readInt();
							RaceScreen.instance.getProgress().finishedLaps = dis.readInt();
						}
					raceIndex = dis.readInt();
					lastCategory = dis.readInt();
					lastGroup = dis.readInt();
					// A fresh array is filled here; if reading fails part-way, the fields already
					// read keep their new values and the rest of results stays 0.
					results = new int[140][16];
					for (int i = 0; i < 140; ++i)
						for (int j = 0; j < 16; ++j)
							results[i][j] = dis.readInt();
					HintScreen.readState(dis);
					perfectStartCount = dis.readInt();
					cleanRaceCount = dis.readInt();
					for (int j = 0; j < 16; ++j)
						totals[j] = dis.readInt();
				}
			}
			rs.close();
		} catch (IOException exc) {
			rs.close();
		}
	}

	public static int rankOfPlayer(int season) {
		// Returns -1 until raceIndex reaches the season's last race, e.g. 59 for season 2.
		if (raceIndex < (season * 20 + 19))
			return -1;
		int[] temp = new int[16];
		for (int i = 0; i < 16; ++i)
			temp[i] = CareerData.sumPoints(i, season * 20, season * 20 + 19);
		int[] rank = new int[16];
		// Selection sort by points. Each pass takes the highest remaining total, choosing the
		// lowest rider number on ties because of the strict >. It then marks that entry -1, which
		// is below any real total.
		for (int j = 0; j < 16; ++j) {
			int max = temp[0];
			int index = 0;
			for (int i = 1; i < 16; ++i)
				if (temp[i] > max) {
					max = temp[i];
					index = i;
				}
			rank[j] = index;
			temp[index] = -1;
		}
		// Returns the player's 0-based place, so 0 means the player won the season.
		for (int i = 0; i < 16; ++i)
			if (rank[i] == 0)
				return i;
		return -1;
	}

	public static int countWins() {
		int ret = 0;
		// Visits races 0, 4, ..., 136, the player's races, and counts first places (3 points).
		for (int i = 0; i < 140; i += 4) {
			if (results[i][0] == 3) {
				ret++;
			}
		}
		return ret;
	}

	public static boolean hasQualified(int group) {
		int penalty = penaltyLimits[group];
		int winCount = 0;
		// Counts the seasons 0 to 6 that the player won; group 0 needs none, so it always
		// qualifies.
		for (int i = 0; i < 7; ++i)
			if (rankOfPlayer(i) == 0)
				++winCount;
		return (winCount >= penalty) ? true : false;
	}

	public static boolean isUnlocked(int index) {
		if (index == 0) {
			return true;
		} else if (index == 1) {
			for (int i = 0; i < 7; ++i) {
				// 15 is five races at 3 points each, a full season of wins for the player.
				if (CareerData.seasonTotal(0, i) == 15) {
					return true;
				}
			}
		} else if (index == 2) {
			if (cleanRaceCount >= 10) {
				return true;
			}
		} else if (index == 3) {
			if (CareerData.countWins() >= 10) {
				return true;
			}
		}

		return false;
	}
}
