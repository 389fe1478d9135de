/*
 * Runs one write statement against the app database, with or without bound arguments, and opens a
 * fresh helper on each call.
 */
package com.pellelor.update;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 执行SQL语句
 */
public final class SqlExecutor {

	/** Returns false when the statement failed, so nothing was written. */
	public static boolean executeSql(Context context, String sql, Object[] obj) {

		DbHelper dbHelper = new DbHelper(context, DbHelper.version);
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			// Null args take the unbound execSQL overload; otherwise each ? in sql is bound from
			// obj in order.
			if (obj != null) {
				db.execSQL(sql, obj);
			} else {
				db.execSQL(sql);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;

	}

}
