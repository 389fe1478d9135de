/*
 * SQLite helper for the mydb.db file, which builds four tables for app info, albums, media files
 * and play records. onCreate issues one CREATE per table; onUpgrade drops all four and calls
 * onCreate, so any version bump wipes stored rows. tableIsExist opens the database, counts the
 * rows of a named table and closes it again.
 */
package com.pellelor.update;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助类
 */
public final class DbHelper extends SQLiteOpenHelper {

	/**
	 * Shared schema version that SqlExecutor passes when it builds its helper; raising it makes
	 * the next open run onUpgrade.
	 */
	public static int version = 2;

	public DbHelper(Context context, int version) {
		super(context, "mydb.db", null, version);
	}

	// 判断表中是否有数据
	public final boolean tableIsExist(String tableName) {
		// Returns true only when the table has at least one row; an empty table, a missing table
		// (the query throws) or a null name all give false.
		System.out.println("DBHelper:tableIsExist:" + tableName);
		if (tableName == null) {
			return false;
		}
		SQLiteDatabase db = null;
		boolean result;
		try {
			db = this.getReadableDatabase();
			StringBuffer sql_count = new StringBuffer();
			sql_count.append("select count(*) from ").append(tableName);
			Cursor cursor = db.rawQuery(sql_count.toString(), null);
			// count(*) always yields one row, so this branch normally reads the count; the else
			// covers only an empty result.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count == 0) {
					result = false;
				} else {
					result = true;
				}
			} else {
				result = false;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Closing here releases the helper's cached connection, so each call reopens the
			// database.
			db.close();
		}
		return result;
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		System.out.println("DBHelper:onOpen");
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		System.out.println("DBHelper:onCreate");

		StringBuffer sb_version = new StringBuffer();
		// appInfo holds one row per app, with the icon stored as a BLOB and built_in and status as
		// integer columns.
		sb_version.append("create table ").append("appInfo")
				.append(" (").append("app_id")
				.append(" integer primary key AUTOINCREMENT , ")
				.append("appName")
				.append(" varchar(100) , ")
				.append("packageName")
				.append(" varchar(100) , ")
				.append("appIcon").append(" BLOB , ")
				.append("versionName")
				.append(" varchar(100) , ")
				.append("versionCode")
				.append(" integer , ").append("built_in")
				.append(" integer , ").append("status")
				.append(" integer)");

		db.execSQL(sb_version.toString());

		StringBuffer sb_album = new StringBuffer();
		// tb_media rows refer to an album through album_id, though no foreign key is declared.
		sb_album.append("create table ").append("tb_album")
				.append(" (").append("album_id")
				.append(" integer primary key AUTOINCREMENT , ")
				.append("album_name").append(" varchar(50) , ")
				.append("album_path").append(" varchar(100) , ")
				.append("album_type").append(" integer)");

		db.execSQL(sb_album.toString());

		StringBuffer sb_media = new StringBuffer();
		sb_media.append("create table ").append("tb_media")
				.append(" (").append("media_id")
				.append(" integer primary key AUTOINCREMENT , ")
				.append("fileName").append(" varchar(100) , ")
				.append("mediaFile_path").append(" varchar(100) , ")
				.append("file_sign").append(" varchar(100) , ")
				.append("album_id").append(" integer , ")
				.append("file_length").append(" integer , ")
				.append("file_type").append(" integer,")
				.append("actor").append(" varchar(100),")
				.append("play_count").append(" integer,")//添加播放次数字段
				.append("sort_id").append(" int)");//添加按照顺序播放字段

		db.execSQL(sb_media.toString());

		StringBuffer sb_play = new StringBuffer();
		sb_play.append("create table ").append("tb_playInfo")
				.append(" (").append("play_id")
				.append(" integer primary key AUTOINCREMENT ,")
				.append("is_last").append(" int,")
				.append("mediaFile_name").append(" varchar(50) , ")
				.append("file_sign").append(" varchar(50) ,")
				.append("file_path").append(" varchar(100),")
				.append("play_duration").append(" integer ,")
				.append("play_volume").append(" integer, ")
				.append("album_id").append(" integer, ")
				.append("album_type").append(" integer, ")
				.append("play_state").append(" integer)");

		db.execSQL(sb_play.toString());

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		System.out.println("DBHelper:onUpgrade");
		// The statements are joined with "; " into one string for the log line, then split back on
		// ";" below into four drop statements.
		StringBuffer sql = new StringBuffer(" drop table if exists ");
		sql.append("appInfo");
		sql.append("; ");
		sql.append("drop table if exists ");
		sql.append("tb_album");
		sql.append("; ");
		sql.append("drop table if exists ");
		sql.append("tb_media");
		sql.append("; ");
		sql.append("drop table if exists ");
		sql.append("tb_playInfo");
		System.out.println("onUpgrade:sql=" + sql);
		// execSQL runs a single statement only, so each drop is executed separately
		for (String statement : sql.toString().split(";")) {
			db.execSQL(statement);
		}
		// Recreates the tables empty; existing rows are not migrated.
		onCreate(db);

	}
}
