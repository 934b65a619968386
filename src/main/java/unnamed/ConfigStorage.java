/*
 * Opens database ConfigManager at version 1, which has one table of JSON config texts, and reads
 * every stored text back in the order the query returns them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the reminders' rollout config as JSON text in table ConfigData of database ConfigManager.
 */
public class ConfigStorage extends SQLiteOpenHelper {
	public ConfigStorage(Context context) {
		super(context, "ConfigManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ConfigData(id INTEGER PRIMARY KEY,"
				+ "config_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table with all its rows and then creates it again, so any stored
		// config is lost.
		db.execSQL("DROP TABLE IF EXISTS " + "ConfigData");
		onCreate(db);
	}

	public ArrayList<String> getData() {
		ArrayList<String> dataList = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT config_data FROM ConfigData", null);
		while (cursor.moveToNext()) {
			// Column 0 is config_data, the only column selected; when there are no rows the list
			// comes back empty.
			dataList.add(cursor.getString(0));
		}
		cursor.close();
		return dataList;
	}
}
