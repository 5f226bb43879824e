/*
 * Writes and reads the chat contact list in the users table of the shared DbOpenHelper database.
 * saveContactList swaps the whole table for a new list, and getContactList reads all rows back
 * into a map keyed by user name. The column names here are also the ones DbOpenHelper uses to
 * create the table.
 */
package net.lannevio.marketwatch.app.huanxin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.huanxin.domain.User;

/**
 * Stores the chat contact list.
 */
public class UserDao {
	static final String TABLE_NAME = "users";
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_HEADER = "header";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * Replaces the stored list with contactList.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete and the inserts share one transaction. If an insert throws,
			// setTransactionSuccessful is never reached and endTransaction rolls back, so the old
			// list stays.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// replace is used rather than insert, so two entries with the same user name keep
				// the later one instead of failing on the primary key.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The stored list keyed by user name.
	 */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		// Reads all rows, in no set order, and an empty table gives an empty map. The cursor is
		// closed in finally even if reading a row throws.
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
				user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
				user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}
}
