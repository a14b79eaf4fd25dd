package cn.tormerio.base.database;

import android.content.Context;

/** DatabaseHelper under the name the product page uses. */
public class AppsDatabaseHelper extends DatabaseHelper {

	public AppsDatabaseHelper(Context context) {
		super(context);
	}
}
