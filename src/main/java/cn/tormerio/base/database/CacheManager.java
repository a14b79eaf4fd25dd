package cn.tormerio.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The server replies kept for when the server cannot be reached, by request URL and an id (tab, coupon). */
public class CacheManager {

	public static void saveCache(Context context, String url, String id, String response) {
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("url", url);
			values.put("id", id == null ? "" : id);
			values.put("response", response);
			helper.getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			helper.close();
		}
	}

	/** The reply kept for the URL and id, or null. */
	public static String readCache(Context context, String url, String id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT response FROM cache WHERE url = ? AND id = ?", new String[] { url, id == null ? "" : id });
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				cursor.close();
			}
		} finally {
			helper.close();
		}
	}
}
