/*
 * Saves and restores playback state in the tb_playInfo table as TrackInfo objects: file name,
 * sign, path, progress, volume, album id and type, play state and an is_last flag. insertPlayInfo
 * appends a row without removing older ones, so the table can hold many. The readers then pick
 * one: either the last row with a given is_last flag, or the row with the highest play_id. Each
 * read opens its own DbHelper and readable database and closes both before returning.
 */
package com.pellelor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellelor.model.TrackInfo;
import com.pellelor.update.DbHelper;
import com.pellelor.update.SqlExecutor;

import java.util.ArrayList;
import java.util.List;

public final class PlayInfoDao {

	/**
	 * Reads every row whose is_last equals the flag and returns the one the cursor yields last, or
	 * null when none match. For example, three matches give queryNum 3 and the element at index 2.
	 * With no order by, SQLite decides which row comes last.
	 */
	public static TrackInfo getPlayInfoByLastFlag(Context ctx, int isLast) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		List<TrackInfo> cachePathList = new ArrayList<TrackInfo>();
		StringBuffer querySql = new StringBuffer(
				"select * from ");
		querySql.append("tb_playInfo")
				.append(" where is_last=?");
		Cursor c = db.rawQuery(querySql.toString(),
				new String[] { String.valueOf(isLast) });
		// Counted before iterating so the final index is known; it equals the list size because
		// every row is added.
		int queryNum = c.getCount();
		while (c.moveToNext()) {
			TrackInfo playInfo = new TrackInfo();
			// insertPlayInfo writes the columns back with the same pairing, so change both together.
			playInfo.setIsLast(c.getInt(c.getColumnIndex("is_last")));
			playInfo.setName(c.getString(c.getColumnIndex("mediaFile_name")));
			playInfo.setFileSign(c.getString(c.getColumnIndex("file_sign")));
			playInfo.setProgress(c.getInt(c.getColumnIndex("play_duration")));
			playInfo.setVolume(c.getInt(c.getColumnIndex("play_volume")));
			playInfo.setPath(c.getString(c.getColumnIndex("file_path")));
			playInfo.setAlbumId(c.getInt(c.getColumnIndex("album_id")));
			playInfo.setAlbumType(c.getInt(c.getColumnIndex("album_type")));
			playInfo.setState(c.getInt(c.getColumnIndex("play_state")));
			cachePathList.add(playInfo);
		}
		c.close();
		db.close();
		if (queryNum > 0) {
			return cachePathList.get(queryNum - 1);
		} else {
			return null;
		}
	}

	public static void insertPlayInfo(Context ctx, TrackInfo playInfo) {
		StringBuffer insertSql = new StringBuffer(
				"insert into ");
		insertSql
				.append("tb_playInfo")
				.append("(is_last,mediaFile_name,file_sign,play_duration,play_volume,file_path,album_id,album_type,play_state) values (?,?,?,?,?,?,?,?,?)");
		// Progress and volume go into play_duration and play_volume, and play_id is not written.
		// This array must keep the same order as the column list above, one value per placeholder.
		Object[] objs = new Object[] { playInfo.getIsLast(),
				playInfo.getName(), playInfo.getFileSign(),
				playInfo.getProgress(), playInfo.getVolume(),
				playInfo.getPath(), playInfo.getAlbumId(),
				playInfo.getAlbumType(), playInfo.getState() };
		System.out.println("MediafileInsertSql:" + insertSql.toString());
		SqlExecutor.executeSql(ctx, insertSql.toString(), objs);
	}

	/**
	 * Max(play_id) makes this an aggregate with no group by, so it returns one row. SQLite fills
	 * the bare * columns from the row that holds the maximum, which yields the row with the
	 * highest play_id.
	 */
	public static TrackInfo getLastPlayInfo(Context ctx) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		List<TrackInfo> cachePathList = new ArrayList<TrackInfo>();
		StringBuffer querySql = new StringBuffer(
				"select Max(play_id),* from ");
		querySql.append("tb_playInfo");
		Cursor c = db.rawQuery(querySql.toString(), null);
		// Always 1 because of the aggregate, so the get below reads index 0.
		int queryNum = c.getCount();
		// On an empty table Max() still gives one row, all null: that row is no play state.
		while (c.moveToNext() && !c.isNull(0)) {
			TrackInfo playInfo = new TrackInfo();
			playInfo.setIsLast(c.getInt(c.getColumnIndex("is_last")));
			playInfo.setName(c.getString(c.getColumnIndex("mediaFile_name")));
			playInfo.setFileSign(c.getString(c.getColumnIndex("file_sign")));
			playInfo.setProgress(c.getInt(c.getColumnIndex("play_duration")));
			playInfo.setVolume(c.getInt(c.getColumnIndex("play_volume")));
			playInfo.setPath(c.getString(c.getColumnIndex("file_path")));
			playInfo.setAlbumId(c.getInt(c.getColumnIndex("album_id")));
			playInfo.setAlbumType(c.getInt(c.getColumnIndex("album_type")));
			playInfo.setState(c.getInt(c.getColumnIndex("play_state")));
			cachePathList.add(playInfo);
		}
		c.close();
		db.close();
		// Checks the list size rather than queryNum, because queryNum is 1 even when the all-null
		// row was skipped.
		if (cachePathList.size() > 0) {
			return cachePathList.get(queryNum - 1);
		} else {
			return null;
		}
	}

	/**
	 * Removes every play-state row for this album, so afterwards getLastPlayInfo can no longer
	 * return any of them; the log prints only the id.
	 */
	public static void deletePlayInfoByAlbum(Context ctx, int album_id) {
		StringBuffer deleteSql = new StringBuffer(
				"delete from ");
		deleteSql.append("tb_playInfo")
				.append(" where album_id=?");
		Object[] objs = new Object[] { album_id };
		System.out.println("----deleteMediaFileSql:album_id" + album_id);
		SqlExecutor.executeSql(ctx, deleteSql.toString(), objs);
	}
}
