/*
 * Stores and reads album entries in the tb_album table, turning each row into a SelectedPath with
 * id, name, path and type. Writes pass a statement with bound values to SqlExecutor. Each read
 * opens its own DbHelper and readable database, runs one rawQuery, copies the rows, then closes
 * the cursor and the database. No state is kept between calls.
 */
package com.pellelor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryStore;
import com.pellelor.update.DbHelper;
import com.pellelor.update.SqlExecutor;

import java.util.ArrayList;
import java.util.List;

public final class AlbumDao implements EntryStore {

	/**
	 * Deletes every tb_album row with this album_id; an id with no row deletes nothing. Rows with
	 * the same album_id in tb_media and tb_playInfo stay.
	 */
	@Override
	public final void removeEntries(Context ctx, int album_id) {
		StringBuffer deleteSql = new StringBuffer("delete from ");
		deleteSql.append("tb_album").append(" where album_id=?");
		Object[] objs = new Object[] { album_id };
		System.out.println("deleteAlbumSql:" + deleteSql.toString());
		SqlExecutor.executeSql(ctx, deleteSql.toString(), objs);
	}

	/**
	 * Returns every album of the given type in whatever order SQLite yields, since there is no
	 * order by; an empty list, not null, when none match.
	 */
	@Override
	public final List listEntries(Context ctx, int album_type) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		List entries = new ArrayList();
		StringBuffer querySql = new StringBuffer("select * from ");
		querySql.append("tb_album").append(" where album_type=?");
		Cursor c = db.rawQuery(querySql.toString(),
				new String[] { String.valueOf(album_type) });
		while (c.moveToNext()) {
			SelectedPath selectedPath = new SelectedPath();
			selectedPath.setId(c.getInt(c.getColumnIndex("album_id")));
			selectedPath.setName(c.getString(c.getColumnIndex("album_name")));
			selectedPath.setPath(c.getString(c.getColumnIndex("album_path")));
			selectedPath.setType(c.getInt(c.getColumnIndex("album_type")));
			entries.add(selectedPath);
		}
		c.close();
		db.close();
		return entries;
	}

	/**
	 * True when at least one row has both this type and this path; for example, two rows of type 1
	 * at the same path give a count of 2, so true.
	 */
	@Override
	public final boolean hasEntry(Context ctx, int album_type, String album_path) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		StringBuffer querycountSql = new StringBuffer("select count(*) from ");
		querycountSql.append("tb_album").append(
				" where album_type=? and album_path=?");
		Cursor ce = db.rawQuery(querycountSql.toString(),
				new String[] { String.valueOf(album_type), album_path });
		int albumNum = 0;
		// count(*) always returns exactly one row, so this loop runs once and leaves the count in
		// albumNum.
		while (ce.moveToNext()) {
			albumNum = ce.getInt(0);
		}
		ce.close();
		db.close();
		return albumNum > 0 ? true : false;
	}

	/**
	 * Writes name, path and type only: album_id is not in the column list, so any id set on
	 * selectedPath is ignored.
	 */
	@Override
	public final void saveEntry(Context ctx, SelectedPath selectedPath) {
		StringBuffer insertSql = new StringBuffer(
				"insert into ");
		insertSql.append("tb_album").append(
				"(album_name,album_path,album_type) values (?,?,?)");
		Object[] objs = new Object[] { selectedPath.getName(),
				selectedPath.getPath(), selectedPath.getType() };
		System.out.println("insertSql:" + insertSql.toString());
		SqlExecutor.executeSql(ctx, insertSql.toString(), objs);
	}

	/**
	 * Takes path before type, the reverse of hasEntry's order. Every match is read, but only the
	 * first one the query returns is kept, and null comes back when none match.
	 */
	@Override
	public final SelectedPath findEntry(Context ctx, String album_path, int album_type) {
		DbHelper helper = new DbHelper(ctx, DbHelper.version);
		SQLiteDatabase db = helper.getReadableDatabase();
		List entries = new ArrayList();
		StringBuffer querySql = new StringBuffer("select * from ");
		querySql.append("tb_album").append(
				" where album_path=? and album_type=?");
		Cursor c = db.rawQuery(querySql.toString(), new String[] {
				album_path, String.valueOf(album_type) });
		while (c.moveToNext()) {
			SelectedPath selectedPath = new SelectedPath();
			selectedPath.setId(c.getInt(c.getColumnIndex("album_id")));
			selectedPath.setName(c.getString(c.getColumnIndex("album_name")));
			selectedPath.setPath(c.getString(c.getColumnIndex("album_path")));
			selectedPath.setType(c.getInt(c.getColumnIndex("album_type")));
			entries.add(selectedPath);
		}
		c.close();
		db.close();
		return entries.isEmpty() ? null : (SelectedPath) entries.get(0);
	}

}
