/*
 * Keeps server data as text in a one-table SQLite database named AdsManager. replaceData drops and
 * rebuilds the AdsData table before inserting its string, so each call leaves only the row it
 * adds. getAllData reads back every stored string in table order. onUpgrade also drops and
 * rebuilds the table, which throws away any stored data.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AdsDatabaseHelper extends SQLiteOpenHelper {
	public AdsDatabaseHelper(Context context) {
		// Version 1. A higher number makes onUpgrade run on an existing database, and that wipes
		// the table.
		super(context, "AdsManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,"
				+ "server_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "AdsData");
		onCreate(db);
	}

	public List<String> getAllData() {
		List<String> dataList = new ArrayList<String>();
		String selectQuery = "SELECT  * FROM AdsData";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst returns false on an empty table, so the loop reads no row and an empty list
		// is returned.
		if (cursor.moveToFirst()) {
			do {
				// Index 1 is server_data, because SELECT * returns id first.
				dataList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataList;
	}

	public void replaceData(String data) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Recreating the table removes every earlier row, so the new string becomes the only
		// stored value.
		db.execSQL("DROP TABLE IF EXISTS " + "AdsData");
		db.execSQL("CREATE TABLE AdsData(id INTEGER PRIMARY KEY,"	+ "server_data TEXT)");
		ContentValues values = new ContentValues();
		values.put("server_data", data);
		db.insert("AdsData", null, values);
		db.close();
	}

}
