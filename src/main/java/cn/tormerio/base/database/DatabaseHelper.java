/*
 * Opens one SQLite file through ORMLite and creates both tables when the file is first made;
 * ShoppingCart rows go through the DAO, cache rows through plain SQL in CacheManager.
 */
package cn.tormerio.base.database;

import java.sql.SQLException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import cn.tormerio.base.database.entity.ShoppingCart;

/**
 * The app's database: the favourites and cart rows (ShoppingCart) and the stored server replies
 * (table cache: url and id to reply, see CacheManager).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	static final String NAME = "apps.db";
	/**
	 * onCreate runs only for a new file and onUpgrade does nothing, so a change to either table
	 * needs this raised and onUpgrade to alter the tables.
	 */
	static final int VERSION = 1;

	private Dao<ShoppingCart, Integer> shoppingCartDao;

	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ShoppingCart.class);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// The (url, id) key lets CacheManager's replace insert overwrite the earlier reply; id is
		// NOT NULL, so CacheManager never passes a null id.
		database.execSQL("CREATE TABLE cache (url TEXT NOT NULL, id TEXT NOT NULL, response TEXT, PRIMARY KEY (url, id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<ShoppingCart, Integer> getShoppingCartDao() throws SQLException {
		if (shoppingCartDao == null) {
			shoppingCartDao = getDao(ShoppingCart.class);
		}
		return shoppingCartDao;
	}

	public Dao<ShoppingCart, Integer> getCartDao() throws SQLException {
		return getShoppingCartDao();
	}
}
