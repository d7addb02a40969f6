/*
 * Gives read-only access to a prepackaged SQLite verse database, which is copied from the app's
 * assets into the database folder. Callers run createDatabase and then openDatabase before any
 * query method, because every query uses the database field that openDatabase sets. Verse queries
 * choose their text column from the translation saved in default shared preferences. Most of them
 * return cursors already moved to the first row. close releases both the separately opened
 * database and the helper's own connection.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class BibleDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Target file name under the app's database folder, shared by the copy, the existence check
     * and openDatabase.
     */
    private static String databaseName = "biblepromises2.sqlite";
	private String assetName = "biblepromises.sqlite";
    /**
     * Set only by openDatabase and read by every query method, so it is null until that call.
     */
    private SQLiteDatabase database;
    private final Context context;

    public BibleDatabaseHelper(Context context) {
		//The 4th parameter is the current database version, only to be incremented when
		//the database schema changes to trigger onUpgrade
		super(context, databaseName, null, 1);
		this.context = context;
    }

	/**
	 * This copies the database from the assets folder into the database folder making it usable
	 * as database.
	 *
	 * @throws java.io.IOException
	 */
	private void copyDatabaseFromAssets() throws IOException {
		// Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends the
		// loop.
		InputStream input = context.getAssets().open(assetName);
		String outFileName = context.getDatabasePath(databaseName).getPath();
		OutputStream output = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.flush();
		output.close();
		input.close();
	}

	/**
	 * Reports whether a file at the target path opens read-only. A missing or unreadable file
	 * raises SQLiteException, which is swallowed, so the result is false. The probe connection is
	 * closed right away.
	 */
	private boolean databaseExists() {
		SQLiteDatabase temp = null;
		try {
			String path = context.getDatabasePath(databaseName).getPath();
			int flag = SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY;
			temp = SQLiteDatabase.openDatabase(path, null, flag);
		} catch (SQLiteException e) {
		}
		if (temp != null) {
			temp.close();
		}
		return temp != null;
	}

	/**
	 * Maps the translation_settings preference, a string index defaulting to "1", to a text column
	 * name; for example "3" gives TextNKJV. An index outside 0..9 returns an empty string, and a
	 * non-numeric value makes parseInt throw NumberFormatException.
	 */
	public static String getTranslationColumn(final Context context) {
		String translation = "";
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int translationIndex = Integer.parseInt(sharedPrefs.getString("translation_settings", "1"));
		switch (translationIndex) {
		case 0:
			translation = "TextESV";
			break;
		case 1:
			translation = "TextNIV";
			break;
		case 2:
			translation = "TextKJV";
			break;
		case 3:
			translation = "TextNKJV";
			break;
		case 4:
			translation = "TextRV1960";
			break;
		case 5:
			translation = "TextFR_JER";
			break;
		case 6:
			translation = "TextDE_LUT";
			break;
		case 7:
			translation = "TextIT_CEI74";
			break;
		case 8:
			translation = "TextNLT";
			break;
		case 9:
			translation = "TextRVC";
			break;
		}
		return translation;
	}

	/**
	 * Deletes the files named biblepromises and biblepromises2.sqlite from the database folder and
	 * logs each removal. The loop body runs once.
	 */
	private void deleteOldDatabases() {
		if (context.getDatabasePath("biblepromises").delete()) {
			Log.d("DBDELETE", "Removed old db " + "biblepromises");
		}
		for (int c = 1; c < 2; c++) {
			if (context.getDatabasePath("biblepromises2.sqlite").delete()) {
				Log.d("DBDELETE", "Removed old db " + "biblepromises2.sqlite");
			}
		}
	}

	public void createDatabase() {
		deleteOldDatabases();
		boolean dbExist = databaseExists();
		if (!dbExist) {
			// Opening through the helper creates the database folder and file, so the
			// FileOutputStream used by the copy has a directory to write into.
			this.getReadableDatabase();
			try {
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				// A failed copy is turned into an Error, so startup stops instead of carrying on
				// without data.
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Write-ahead logging is turned off on API 16 and newer, where this method exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			db.disableWriteAheadLogging();
		}
	}

	public void openDatabase() {
		String path = context.getDatabasePath(databaseName).getPath();
		int flag = SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY;
		database = SQLiteDatabase.openDatabase(path, null, flag);
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	public Cursor getCategories() {
		String[] fields = {"_id", "CategoryLabel"};
		// Returns all categories ordered by label. Unlike the other queries, this cursor is not
		// moved to its first row.
		Cursor c = database.query("Categories", fields, null, null, null, null, "CategoryLabel");
		return c;
	}

	public Cursor getCategory(long categoryID) {
		Cursor c = database.query(true, "Categories",
				new String[] {"_id", "CategoryLabel"}, "_id=" + categoryID, null,
				null, null, null, null);
		// An unknown id gives an empty cursor, so moveToFirst returns false and reads from it
		// throw.
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Looks up the verse, reads its Category id, then fetches that category's label, closing both
	 * cursors before returning. The verse id must exist, because both cursors are read without
	 * checking for rows.
	 */
	public String getCategoryLabel(long verseId) {
		Cursor verseRecord = getVerse(verseId);
		Cursor category = getCategory(verseRecord.getLong(verseRecord.getColumnIndex("Category")));
		verseRecord.close();
		String label = category.getString(category.getColumnIndexOrThrow("CategoryLabel"));
		category.close();
		return label;
	}

	public Cursor getVersesInCategory(long categoryID) {
		// 999999 is reserved for the daily list and never reaches the Content query.
		if (categoryID == 999999l) //Magic number for daily verses
		{
			return getDailyVerses();
		} else {
			String column = getTranslationColumn(context);
			// SourceFrom joins book and chapter/verse with a space, so book GEN and 3:16 give "GEN
			// 3:16". CursorRowAdapter later splits this value at the last space.
			String[] fields = {"_id", column, "(SourceBook||' '||SourceChapterVerse) as SourceFrom"};
			String selection = "Category=" + categoryID;
			Cursor c = database.query("Content", fields, selection, null, null, null, "VerseOrder");
			if (c != null) {
				c.moveToFirst();
			}
			return c;
		}
	}

	public Cursor getVerse(long id) {
		String column = getTranslationColumn(context);
		String[] fields = {"_id", column, "(SourceBook||' '||SourceChapterVerse) AS SourceFrom", "DayKey", "Category"};
		Cursor c = database.query("Content", fields, "_id=" + id, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	public Cursor getVersesByIds(String[] inIds) {
		String column = getTranslationColumn(context);
		String[] fields = {"_id", column, "(SourceBook||' '||SourceChapterVerse) as SourceFrom", "Category"};
		// The ids are bound as arguments, so three ids give "_id in (?, ?, ?)". Rows come back
		// ordered by category, then by VerseOrder.
		String selection = "_id in (" + placeholders(inIds.length) + ")";
		Cursor c = database.query("Content", fields, selection, inIds, null, null, "Category, VerseOrder");
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Builds an in-memory cursor with one verse per day for today and the 29 days before it,
	 * newest first. Each day is matched by a DayKey of the form day-month without zero padding, so
	 * March 5 gives "5-3". The first matching row is copied by column position, in the order of
	 * fields.
	 */
	public Cursor getDailyVerses() {
		String column = getTranslationColumn(context);
		String[] fields = {"_id", column, "(SourceBook||' '||SourceChapterVerse) as SourceFrom", "Category", "DayKey"};
		MatrixCursor c = new MatrixCursor(fields);
		Calendar now = Calendar.getInstance();
		int daysToShow = 30;
		String selection;
		for (int day = 0; day < daysToShow; day++) {
			int month = now.get(Calendar.MONTH) + 1;
			selection = "DayKey=\"" + now.get(Calendar.DAY_OF_MONTH) + "-" + month + "\"";
			Cursor record = database.query(true, "Content", fields, selection, null,
				null, null, null, null);
			if (record != null) {
				record.moveToFirst();
				c.newRow()
					.add(record.getInt(0))
					.add(record.getString(1))
					.add(record.getString(2))
					.add(record.getInt(3))
					.add(record.getString(4));
				record.close();
			}
			// Stepping back one day at a time lets Calendar handle month and year rollovers.
			now.add(Calendar.DATE, -1);
		}
		c.moveToFirst();
		return c;
	}

	/**
	 * Same DayKey lookup as getDailyVerses, but for today only and without the DayKey column.
	 */
	public Cursor getTodayVerse() {
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		Log.d("thk", "DayKey=\"" + day + "-" + month + "\"");
		Cursor c = database.query(true, "Content",
				new String[] {
					"_id", getTranslationColumn(context),
					"(SourceBook||' '||SourceChapterVerse) as SourceFrom", "Category"
				},
				"DayKey=\"" + day + "-" + month + "\"", null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// Builds a comma-separated list of "?" placeholders for a SQL IN clause.
	public String placeholders(int len) {
		// For len 3 the result is "?, ?, ?", and len 0 gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append("?");
			if (i != len - 1) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}
}
