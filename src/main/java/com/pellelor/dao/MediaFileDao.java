/*
 * Reads and clears media rows in the tb_media table, each mapped to a MediaDetail with title,
 * path, sign, type, album id, length, actor and play count. Each read opens its own DbHelper and
 * readable database, runs one parameterised rawQuery, then closes the cursor and the database. The
 * delete goes to SqlExecutor with the album id bound. Rows are tied to albums only through
 * album_id, so an album's media are listed or cleared by that id. A single file is found by its
 * path together with either its album or its file type.
 */
package com.pellelor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellelor.model.MediaDetail;
import com.pellelor.store.EntryReader;
import com.pellelor.update.DbHelper;
import com.pellelor.update.SqlExecutor;

import java.util.ArrayList;
import java.util.List;

public final class MediaFileDao implements EntryReader {

	/**
	 * Removes every media row of this album. Rows with the same album_id in tb_album and
	 * tb_playInfo are left for AlbumDao.removeEntries and PlayInfoDao.deletePlayInfoByAlbum.
	 */
	@Override
	public final void clearEntries(Context ctx, int album_id) {
		StringBuffer deleteSql = new StringBuffer(
				"delete from ");
		deleteSql.append("tb_media").append(" where album_id=?");
		Object[] objs = new Object[] { album_id };
		System.out.println("deleteMediaFileSql:" + deleteSql.toString());
		SqlExecutor.executeSql(ctx, deleteSql.toString(), objs);
	}

	/**
	 * Returns all media of one album in query order, or an empty list when it has none; the int id
	 * is bound as its string form.
	 */
	@Override
	public final List listEntries(Context ctx, int album_id) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		List mediaFile = new ArrayList();
		StringBuffer querySql = new StringBuffer(
				"select * from ");
		querySql.append("tb_media").append(" where album_id=?");
		Cursor c = db.rawQuery(querySql.toString(),
				new String[] { String.valueOf(album_id) });
		// All three readers share one column-to-field pairing (fileName to title, the others to
		// their namesakes). Change them together.
		while (c.moveToNext()) {
			MediaDetail mediaDetail = new MediaDetail();
			mediaDetail.setTitle(c.getString(c.getColumnIndex("fileName")));
			mediaDetail
					.setFilePath(c.getString(c.getColumnIndex("mediaFile_path")));
			mediaDetail.setFileSign(c.getString(c.getColumnIndex("file_sign")));
			mediaDetail.setFileType(c.getInt(c.getColumnIndex("file_type")));
			mediaDetail.setAlbumId(c.getInt(c.getColumnIndex("album_id")));
			mediaDetail.setFileLength(c.getInt(c.getColumnIndex("file_length")));
			mediaDetail.setActor(c.getString(c.getColumnIndex("actor")));
			mediaDetail.setPlayCount(c.getInt(c.getColumnIndex("play_count")));
			mediaFile.add(mediaDetail);
		}
		c.close();
		db.close();
		return mediaFile;
	}

	/**
	 * Static, so it can be called without an instance. Each matching row replaces the previous
	 * object, so when duplicates exist the last row the cursor returns wins. For example, two rows
	 * at the same path in album 4 give back the second; no match gives null.
	 */
	public static MediaDetail getMediaFileByPathAndAlbum(Context ctx,
			String path, int albumID) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		MediaDetail mediaDetail = null;
		StringBuffer querySql = new StringBuffer(
				"select * from ");
		querySql.append("tb_media");
		querySql.append(" where mediaFile_path=? and album_id=?");
		Cursor c = db.rawQuery(querySql.toString(), new String[] {
				path, String.valueOf(albumID) });
		while (c.moveToNext()) {
			mediaDetail = new MediaDetail();
			mediaDetail.setTitle(c.getString(c.getColumnIndex("fileName")));
			mediaDetail
					.setFilePath(c.getString(c.getColumnIndex("mediaFile_path")));
			mediaDetail.setFileSign(c.getString(c.getColumnIndex("file_sign")));
			mediaDetail.setFileType(c.getInt(c.getColumnIndex("file_type")));
			mediaDetail.setAlbumId(c.getInt(c.getColumnIndex("album_id")));
			mediaDetail.setFileLength(c.getInt(c.getColumnIndex("file_length")));
			mediaDetail.setActor(c.getString(c.getColumnIndex("actor")));
			mediaDetail.setPlayCount(c.getInt(c.getColumnIndex("play_count")));
		}
		c.close();
		db.close();
		return mediaDetail;
	}

	/**
	 * Filters by file_type instead of album, so a path stored in two albums with the same type
	 * matches twice, and the last row read is returned. This keeps the last match, unlike
	 * AlbumDao.findEntry, which keeps the first.
	 */
	@Override
	public final MediaDetail findEntry(Context ctx, String path, int type) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Stays null unless the loop runs at least once, and that null is the result for no match.
		MediaDetail mediaDetail = null;
		StringBuffer querySql = new StringBuffer(
				"select * from ");
		querySql.append("tb_media")
				.append(" where mediaFile_path=? and file_type=?");
		Cursor c = db.rawQuery(querySql.toString(), new String[] {
				path, String.valueOf(type) });
		while (c.moveToNext()) {
			mediaDetail = new MediaDetail();
			mediaDetail.setTitle(c.getString(c.getColumnIndex("fileName")));
			mediaDetail
					.setFilePath(c.getString(c.getColumnIndex("mediaFile_path")));
			mediaDetail.setFileSign(c.getString(c.getColumnIndex("file_sign")));
			mediaDetail.setFileType(c.getInt(c.getColumnIndex("file_type")));
			mediaDetail.setAlbumId(c.getInt(c.getColumnIndex("album_id")));
			mediaDetail.setFileLength(c.getInt(c.getColumnIndex("file_length")));
			mediaDetail.setActor(c.getString(c.getColumnIndex("actor")));
			mediaDetail.setPlayCount(c.getInt(c.getColumnIndex("play_count")));
		}
		c.close();
		db.close();
		return mediaDetail;
	}

}
