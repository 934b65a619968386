package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper that reads rows from the bundled database
 * Handles copying database from assets to device storage
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    final Context context;
    /**
     * copyFromAssets writes to, and isDatabaseInstalled checks, this path joined with
     * databaseName: the context's database folder, set by the constructor.
     */
    static String databasePath;
    static String databaseName = "nameArt.sqlite";

    public DatabaseHelper(Context context) {
        // Version 1, with empty onCreate and onUpgrade, so the schema comes only from the copied
        // asset file.
        super(context, databaseName, null, 1);
        this.context = context;
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }

    /**
     * Any failure to open the file counts as not installed.
     */
    public static boolean isDatabaseInstalled() {
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
            database.close();
        } catch (SQLiteException e) {
            Log.e("check exeption", e.toString());
        }
        return database != null;
    }

    @Override
    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * tableName is placed into the SQL text as is, so it must be a plain table name. Columns map
     * as id to sortOrder, thumb_image to thumbUrl, original_image to originalUrl, name to name. A
     * missing table, missing column or other error yields the rows read so far, or an empty list.
     */
    public final List loadRows(String tableName) {
        List rows = new ArrayList();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT  * FROM " + tableName, null);
            if (cursor.moveToFirst()) {
                do {
                    ServerItem serverItem = new ServerItem();
                    serverItem.sortOrder = cursor.getInt(cursor.getColumnIndex("id"));
                    serverItem.thumbUrl = cursor.getString(cursor.getColumnIndex("thumb_image"));
                    serverItem.originalUrl = cursor.getString(cursor.getColumnIndex("original_image"));
                    serverItem.name = cursor.getString(cursor.getColumnIndex("name"));
                    rows.add(serverItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
        return rows;
    }

    public final void copyFromAssets() {
        if (!isDatabaseInstalled()) {
            // Opening through the helper first creates the databases directory and a file there,
            // so the FileOutputStream below has somewhere to write. The copy then overwrites that
            // file.
            getReadableDatabase().close();
            try {
                InputStream in = this.context.getAssets().open(databaseName);
                OutputStream fileOutputStream = new FileOutputStream(databasePath + databaseName);
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = in.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                in.close();
            } catch (IOException e) {
                // An Error is thrown, not an Exception, so ordinary catch (Exception) handlers
                // will not stop it.
                throw new Error("Error copying database");
            }
        }
    }
}
