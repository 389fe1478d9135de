/*
 * Reads and updates rows of the appInfo table, grouped by their built_in number, and maps them to
 * Clip objects. Reads open a fresh DbHelper and readable database per call and close both before
 * returning; the update goes through SqlExecutor with the package name bound.
 * getBuiltInWhereClause turns the built_in string resource into a where fragment, and its 5 case
 * uses the same above-4 range as getMaxAppStatus.
 */
package com.pellelor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellelor.activity.R;
import com.pellelor.model.Clip;
import com.pellelor.update.DbHelper;
import com.pellelor.update.SqlExecutor;

import java.util.ArrayList;

public final class AppInfoDao {

	/**
	 * Parses the built_in string resource as an int, so a non-numeric value throws
	 * NumberFormatException. A resource of 1 or 2 selects that exact value, while 5 selects
	 * everything above 4, so it also matches a row with built_in 6. Any other number falls through
	 * the switch and returns the starting value. Each clause begins with a space so it can follow
	 * a table name.
	 */
	public static String getBuiltInWhereClause(Context ctx) {
		String whereClause = "";
		int builtIn = Integer.parseInt(ctx.getString(R.string.built_in));
		switch (builtIn) {
		case 1:
			whereClause = " where built_in = 1";
			break;
		case 2:
			whereClause = " where built_in = 2";
			break;
		case 5:
			whereClause = " where built_in > 4";
			break;
		}
		return whereClause;
	}

	/**
	 * Returns a Clip for each appInfo row with the given built_in.
	 */
	public static ArrayList getAppsByBuiltIn(Context ctx, int builtIn) {
		// builtIn is written into the SQL text rather than bound; as an int it can only add
		// digits. No matching row gives an empty list.
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList list = new ArrayList();
		StringBuffer querySql = new StringBuffer("select * from ");
		querySql.append("appInfo");
		querySql.append(" where built_in=").append(builtIn);
		Cursor c = db.rawQuery(querySql.toString(), null);
		while (c.moveToNext()) {
			Clip clip = new Clip();
			clip.setAppId(c.getInt(c.getColumnIndex("app_id")));
			clip.setAppName(c.getString(c.getColumnIndex("appName")));
			clip.setAppIcon(c.getBlob(c.getColumnIndex("appIcon")));
			clip.setPackageName(c.getString(c.getColumnIndex("packageName")));
			clip.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
			clip.setVersionName(c.getString(c.getColumnIndex("versionName")));
			clip.setBuiltIn(c.getInt(c.getColumnIndex("built_in")));
			clip.setStatus(c.getInt(c.getColumnIndex("status")));
			list.add(clip);
		}
		c.close();
		db.close();
		return list;
	}

	/**
	 * Sets built_in on every appInfo row with this package name. The package is bound and the
	 * number is written into the statement; an unknown package changes no row.
	 */
	public static void updateBuiltInByPackage(Context ctx, String packageName, int builtIn) {
		StringBuffer upsql = new StringBuffer("update ");
		upsql.append("appInfo");
		upsql.append(" set built_in=").append(builtIn).append(" where packageName=?");
		System.out.println("---sql--" + upsql.toString());
		SqlExecutor.executeSql(ctx, upsql.toString(), new Object[] { packageName });
	}

	/**
	 * Matches built_in 3 and up, a wider range than the above-4 filter in getMaxAppStatus: a row
	 * with built_in 3 is returned here but not counted there.
	 */
	public static ArrayList getAppsWithBuiltInAboveTwo(Context ctx) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList list = new ArrayList();
		StringBuffer querySql = new StringBuffer("select * from ");
		querySql.append("appInfo");
		querySql.append(" where built_in>2");
		Cursor c = db.rawQuery(querySql.toString(), null);
		while (c.moveToNext()) {
			Clip clip = new Clip();
			clip.setAppId(c.getInt(c.getColumnIndex("app_id")));
			clip.setAppName(c.getString(c.getColumnIndex("appName")));
			clip.setAppIcon(c.getBlob(c.getColumnIndex("appIcon")));
			clip.setPackageName(c.getString(c.getColumnIndex("packageName")));
			clip.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
			clip.setVersionName(c.getString(c.getColumnIndex("versionName")));
			clip.setBuiltIn(c.getInt(c.getColumnIndex("built_in")));
			clip.setStatus(c.getInt(c.getColumnIndex("status")));
			list.add(clip);
		}
		c.close();
		db.close();
		return list;
	}

	public static int getMaxAppStatus(Context ctx) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		// max() with no group by yields a single row, so the loop reads once; 0 is only the
		// starting value.
		int maxStatus = 0;
		StringBuffer querySql = new StringBuffer("select max(status) from ");
		querySql.append("appInfo");
		querySql.append(" where built_in>4 ");
		Cursor c = db.rawQuery(querySql.toString(), null);
		while (c.moveToNext()) {
			maxStatus = c.getInt(0);
		}
		c.close();
		db.close();
		return maxStatus;
	}
}
