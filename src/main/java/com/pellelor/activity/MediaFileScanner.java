/*
 * Lists one directory's subfolders and audio or video files as FileEntry rows with icons. It also
 * turns a picked row back into a File, and copies media-store rows for one folder into the
 * tb_media table. scanDirectory and buildFile share currentDir: in relative mode, buildFile
 * prefixes the directory of the last scan, so it must follow a scan that produced the same list.
 * pathMode starts as RELATIVE and nothing here changes it, so scanDirectory returns null for
 * anything that is not a directory.
 */
package com.pellelor.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.pellelor.dao.MediaFileDao;
import com.pellelor.filebrowse.FileEntry;
import com.pellelor.model.MediaDetail;
import com.pellelor.update.SqlExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaFileScanner
{
	private Context context = null;

	private String selectedPath = null;
	private static PathModeEnum pathMode = PathModeEnum.RELATIVE;
	private File currentDir = null;
	/**
	 * The same list object is cleared and refilled by each scan, so a list returned earlier
	 * changes under its holder.
	 */
	private List files = new ArrayList();
	/**
	 * 1 selects audio endings and 2 selects video endings. Any other value lists folders only.
	 */
	private int fileType;

	public MediaFileScanner(Context context)
	{
		this.context = context;
	}

	public final List scanDirectory(File file, int type)
	{

		fileType = type;

		if (pathMode == PathModeEnum.RELATIVE && file.isDirectory())
		{
			currentDir = file;
			File[] children = file.listFiles();
			files.clear();

			// listFiles gives null for an unreadable directory. The cleared, empty list is then
			// returned.
			if ((children != null) && (children.length > 0))
			{
				for (File f : children)
				{

					// pick an icon; files of other types get none and are skipped
					Drawable image = null;
					// Folders are always listed with the folder icon, whatever the file type.
					if (f.isDirectory())
					{
						image = context.getResources().getDrawable(R.drawable.folder);
					}
					else
					{
						if (fileType == 1)
						{
							if (endsWithAny(
									f.getName().toLowerCase(),
									context.getResources()
											.getStringArray(R.array.fileEndingAudio)))
							{// 音乐
								image = context.getResources().getDrawable(
										R.drawable.audio);
							}

						}
						else if (fileType == 2)
						{

							if (endsWithAny(
									f.getName().toLowerCase(),
									context.getResources()
											.getStringArray(R.array.fileEndingVideo)))
							{// 视频
								image = context.getResources().getDrawable(
										R.drawable.video);
							}
						}

					}

					// A file whose ending matches neither list has no icon and is left out.
					if (image != null)
					{
						switch (pathMode)
						{
							case ABSOLUTE:
								files.add(new FileEntry(f.getPath(), image, this.currentDir
										.getPath()));
								break;
							case RELATIVE:
								// Stores the path relative to the directory. For example, dir
								// /sdcard/music and file /sdcard/music/a.mp3 give "/a.mp3", with a
								// leading slash.
								int pathStartIndex = currentDir.getAbsolutePath().length();
								files.add(new FileEntry(f.getAbsolutePath().substring(
										pathStartIndex),
										image, currentDir.getPath()));
								break;
						}

					}

				}
			}

			return files;
		}

		return null;
	}

	/**
	 * Records the chosen entry's path in selectedPath. In relative mode, the File is rebuilt by
	 * joining the directory and the entry path: "/sdcard/music" + "/a.mp3" gives
	 * /sdcard/music/a.mp3.
	 */
	public final File buildFile(List files, int position)
	{
		selectedPath = ((FileEntry) files.get(position)).getPath();

		File result = null;
		switch (pathMode)
		{

			case ABSOLUTE:
				result = new File(((FileEntry) files.get(position)).getPath());
				break;

			case RELATIVE:

				String build = currentDir.getAbsolutePath()
						+ ((FileEntry) files.get(position)).getPath();
				result = new File(build);
				break;
		}
		return result;

	}

	/**
	 * Callers lowercase the name, but the endings are compared as given, so an ending with
	 * capitals in the array never matches.
	 */
	private static boolean endsWithAny(String fileName, String[] fileEndings)
	{

		for (String s : fileEndings)
		{
			if (fileName.endsWith(s))
			{

				return true;
			}
		}

		return false;
	}

	// 根据需要的扫描的媒体文件类型,以及所属上级的类型。
	public final void insertMediaRecords(String selectPath, int album_id, int file_type)
	{
		Cursor cursor = null;

		// Type 1 queries audio and type 2 queries video. Any other type leaves the cursor null,
		// and nothing is inserted.
		if (file_type == 1)
		{// 音乐
			cursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
							MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, // 时长
							MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
							MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
							MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED,
							MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE_KEY },
					null, null, MediaStore.Audio.AudioColumns.ALBUM);

		}
		else if (file_type == 2)
		{// 视频
			cursor = context.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
							MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, // 时长
							MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.ALBUM,
							MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
							MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
							MediaStore.Video.Media.MIME_TYPE, }, null, null,
					MediaStore.Audio.AudioColumns.ALBUM);
		}
		if (cursor != null)
		{
			cursor.moveToFirst();
			// The cursor is placed on its first row above and advanced once per pass, so each row
			// is visited once.
			for (int i = 0; i < cursor.getCount(); i++)
			{
				// Column 6 is DATA, the full file path. Its folder is the text before the last
				// slash: "/sdcard/music/a.mp3" gives "/sdcard/music". This must equal selectPath
				// exactly, with no trailing slash.
				String selectpath = cursor.getString(6).substring(0,
						cursor.getString(6).lastIndexOf("/"));

				if (selectpath.equals(selectPath))
				{

					MediaDetail mediaBean = new MediaDetail();
					mediaBean.setTitle(cursor.getString(0));
					mediaBean.setFilePath(cursor.getString(6));
					// Column 7, DATE_ADDED, is stored as a string in file_sign.
					mediaBean.setFileSign(String.valueOf(cursor.getInt(7)));
					mediaBean.setFileType(file_type);
					mediaBean.setAlbumId(album_id);
					// Column 1, DURATION, is stored as the file length. Column 2, ARTIST, is
					// stored as the actor.
					mediaBean.setFileLength(cursor.getInt(1));
					mediaBean.setActor(cursor.getString(2));
					mediaBean.setPlayCount(0);
					String sql = "insert into " + "tb_media"
							+ "(fileName,mediaFile_path,file_sign,file_type,album_id,file_length,actor,play_count) values (?,?,?,?,?,?,?,?)";
					Object[] args = { mediaBean.getTitle(), mediaBean.getFilePath(), mediaBean.getFileSign(),
							mediaBean.getFileType(), mediaBean.getAlbumId(), mediaBean.getFileLength(),
							mediaBean.getActor(), mediaBean.getPlayCount() };
					System.out.println("MediafileInsertSql:" + sql);
					// Each matching media-store row causes one insert. Nothing here checks for a
					// row already in tb_media.
					SqlExecutor.executeSql(context, sql, args);
				}
				cursor.moveToNext();
			}
			// The cursor is closed only after the loop.
			cursor.close();
		}

	}

}
