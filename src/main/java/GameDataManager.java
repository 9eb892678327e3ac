/*
 * Keeps high scores and two settings in MIDP record stores and copies them into GameCanvas. Each
 * high-score slot has its own store, named from the midlet class name, a fixed tag and the slot
 * index. A slot holds a score record (a boolean flag, then an int) and a name record (a boolean
 * flag, then a UTF string). saveRecords rewrites one slot by deleting and recreating its store,
 * getRecords reads every slot into the owner's rmsNames and rmsScores, and resetHiScores deletes
 * every slot store. Each setting has its own one-record store with the flag-plus-int layout, and
 * the constructor must run first because it fills the RSname array the other methods index.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameDataManager {
	GameCanvas owner;
	static String SettingsDbName = "GameSettings";
	/**
	 * Store name for each slot, built by the constructor. It is static, so a newer instance
	 * overwrites the names of an older one.
	 */
	static String RSname[] = null;
	/**
	 * One store handle shared by all methods; each method opens it, uses it and closes it, so
	 * calls must not overlap.
	 */
	RecordStore recordscore = null;
	String nameval = "";
	int scoreval;
	byte scoredata[];
	byte namedata[];
	/**
	 * Record ids read by getRecords and getSettings, overwritten by the save methods with the ids
	 * addRecord returns. A new store numbers its records from 1 in the order they are added, so
	 * score is 1 and name is 2.
	 */
	int nameid = 2;
	int scoreid = 1;
	static String nameStr = "";
	static int score = 0;
	static int number = 0;
	char chars[][];
	static String SettingsDb = "SnowSettings";
	static String SettingsDbVb = "SnowSettingsVB";

	public GameDataManager(GameCanvas inst) {
		owner = inst;
		RSname = new String[GameCanvas.MAX_GAME_RECORDS];
		for (int i = 0; i < GameCanvas.MAX_GAME_RECORDS; i++) {
			// For example, slot 0 gets the class name, then the fixed tag, then "0".
			RSname[i] = owner.midlet
					.getClass().getName()
					+ "Data119" + i;
		}

	}

	/**
	 * An empty store, which openRecordStore with create true makes if it is missing, gives "***"
	 * and 0 for that slot.
	 */
	public void getRecords() {
		try {
			try {
				for (int i = 0; i < GameCanvas.MAX_GAME_RECORDS; i++) {
					nameval = "***";
					scoreval = 0;
					recordscore = RecordStore.openRecordStore(RSname[i], true);

					if (recordscore.getNumRecords() > 0) {

						scoredata = recordscore.getRecord(scoreid);

						DataInputStream in = new DataInputStream(
								new ByteArrayInputStream(scoredata));
						// Skips the leading flag that the save methods write before the value.
						in.readBoolean();
						scoreval = in.readInt();
						namedata = recordscore.getRecord(nameid);
						in = new DataInputStream(new ByteArrayInputStream(
								namedata));
						in.readBoolean();
						nameval = in.readUTF();
						// Closed before the next pass of the loop reuses the handle.
						recordscore.closeRecordStore();
					} else {
						nameval = "***";
						scoreval = 0;
						recordscore.closeRecordStore();
					}
					owner.rmsNames[i] = nameval;
					owner.rmsScores[i] = scoreval;
				}
			} catch (RecordStoreException e) {
				System.out
						.println("RecordStoreException i run(GetHighScore)");
			}
		} catch (IOException e) {
			System.out.println("IOException");
		}
	}

	/**
	 * Saves into slot 0 with the placeholder name "***".
	 */
	public void saveRecords(int score) {
		saveRecords(score, 0, "***");
	}

	public void saveRecords(int score, int slot, String name) {
		try {
			try {
				// create is false, so a slot whose store does not exist yet throws and is left
				// unwritten; getRecords creates every slot's store, so calling it first makes them
				// all writable.
				recordscore = RecordStore.openRecordStore(RSname[slot], false);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dout = new DataOutputStream(baos);
				ByteArrayOutputStream baosScore = new ByteArrayOutputStream();
				DataOutputStream doutScore = new DataOutputStream(baosScore);
				try {
					dout.writeBoolean(true);
					dout.writeUTF(name);
					namedata = baos.toByteArray();
					doutScore.writeBoolean(true);
					doutScore.writeInt(score);
					scoredata = baosScore.toByteArray();

					// Score goes in before name so the ids come out as 1 and 2, as getRecords
					// expects. A store that already holds records is deleted and recreated so the
					// new pair lands at 1 and 2 again instead of being appended.
					if (recordscore.getNumRecords() == 0) {
						scoreid = recordscore.addRecord(scoredata, 0,
								scoredata.length);
						nameid = recordscore.addRecord(namedata, 0,
								namedata.length);
					} else {
						// deleteRecordStore fails on an open store, so the handle is closed first.
						recordscore.closeRecordStore();
						RecordStore.deleteRecordStore(RSname[slot]);
						recordscore = RecordStore.openRecordStore(RSname[slot],
								true);
						scoreid = recordscore.addRecord(scoredata, 0,
								scoredata.length);
						nameid = recordscore.addRecord(namedata, 0,
								namedata.length);
					}
					recordscore.closeRecordStore();

				} catch (IOException e) {
				}
			} catch (RecordStoreNotFoundException e) {
			}
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Stores value under recordName in the flag-plus-int layout and replaces any earlier value by
	 * recreating the store. As with saveRecords, a store that does not exist yet gets nothing
	 * written.
	 */
	public void saveSettings(String recordName, int value) {
		try {
			try {
				recordscore = RecordStore.openRecordStore(recordName, false);
				ByteArrayOutputStream baosScore = new ByteArrayOutputStream();
				DataOutputStream doutScore = new DataOutputStream(baosScore);
				try {
					doutScore.writeBoolean(true);
					doutScore.writeInt(value);
					scoredata = baosScore.toByteArray();

					if (recordscore.getNumRecords() == 0) {
						scoreid = recordscore.addRecord(scoredata, 0,
								scoredata.length);

					} else {
						recordscore.closeRecordStore();
						RecordStore.deleteRecordStore(recordName);
						recordscore = RecordStore.openRecordStore(recordName,
								true);
						scoreid = recordscore.addRecord(scoredata, 0,
								scoredata.length);
					}
					// Reads the value back into scoreval.
					scoredata = recordscore.getRecord(scoreid);
					DataInputStream in = new DataInputStream(
							new ByteArrayInputStream(scoredata));
					in.readBoolean();
					scoreval = in.readInt();

					recordscore.closeRecordStore();

				} catch (IOException e) {
				}
			} catch (RecordStoreNotFoundException e) {
			}
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Loads one setting into GameCanvas. A store with no records gives the default of its own
	 * setting: sound on for "snowsettings", while vibra keeps its default.
	 */
	public void getSettings(String recordName) {
		try {
			try {
				recordscore = RecordStore.openRecordStore(recordName, true);

				if (recordscore.getNumRecords() > 0) {

					// For a store that holds one record, that record's id is 1.
					scoredata = recordscore.getRecord(scoreid);

					DataInputStream in = new DataInputStream(
							new ByteArrayInputStream(scoredata));
					in.readBoolean();
					int var = in.readInt();
					// "snowsettings", in any casing, sets soundOn; any other name sets vibEnable.
					if (recordName.equalsIgnoreCase("snowsettings")) {
						// Any nonzero value counts as on, so 5 gives soundOn 1.
						if (var == 0) {
							GameCanvas.soundOn = 0;
						} else {
							GameCanvas.soundOn = 1;
						}

					} else {
						if (var == 0) {
							GameCanvas.vibEnable = false;
						} else {
							GameCanvas.vibEnable = true;
						}
					}

				} else if (recordName.equalsIgnoreCase("snowsettings")) {
					GameCanvas.soundOn = 1;
				}
				recordscore.closeRecordStore();

			} catch (RecordStoreException e) {

				System.out.println("ERROR" + e);
			}
		} catch (IOException e) {

			System.out.println("ERROR1" + e);
		}
	}

	/**
	 * Deletes each slot store. A store that is missing throws, and the exception is ignored so the
	 * loop goes on; getRecords later recreates the stores empty and reports "***" and 0.
	 */
	public void resetHiScores() {
		for (int x = 0; x < GameCanvas.MAX_GAME_RECORDS; x++) {
			try {
				RecordStore.deleteRecordStore(RSname[x]);
			} catch (Exception ex) {
			}

		}
	}
}
