/*
 * Lets the user browse folders from /mnt/sdcard/ and pick a directory for audio, video or other
 * media use. loadDirectory rebuilds the sorted row list for currentDir, showing folders plus audio
 * files when fileType is 1 or video files when it is 2. Tapping a row reloads the list. The up and
 * select buttons are handled by BrowseClickListener, which reads the package-private currentDir,
 * currentAbsPath, fileType and entryStore and calls loadDirectory. A database handle opened in
 * onCreate stays in db until onStop.
 */
package com.pellelor.filebrowse;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pellelor.activity.R;
import com.pellelor.dao.AlbumDao;
import com.pellelor.store.EntryStore;
import com.pellelor.update.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidFileBrowser extends ListActivity {

	private TextView titleView;
	private Button upButton;
	private Button selectButton;
	/**
	 * 1 lists audio files and 2 lists video files; any other value, such as the 11 or 12 the
	 * select button saves, lists folders only.
	 */
	int fileType = 1;
	private String selectedPath = "";
	private static PathStyle mode = PathStyle.RELATIVE; //遍历文件时 采用相对路径或绝对路径
	String currentAbsPath = null;
	private String titleMsg = ""; //标题内容
	private DbHelper dbHelper;
	EntryStore entryStore = null;
	private SQLiteDatabase db = null;
	/**
	 * The starting folder; the up button reads it to find the parent.
	 */
	File currentDir = new File("/mnt/sdcard/");
	private List items = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system title bar is removed; the bTitle TextView shows the title instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browse);
		Intent intent = getIntent();
		fileType = intent.getIntExtra("type", 1); //整形 决定显示视频或音频区块
		titleMsg = intent.getStringExtra("titlemsg");
		// 初始化按钮
		upButton = (Button) findViewById(R.id.uplevel);
		selectButton = (Button) findViewById(R.id.selectdir);
		// 显示title
		titleView = (TextView) findViewById(R.id.bTitle);
		titleView.setText(R.string.app_name);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Logs the screen width and height in pixels at verbose level.
		Log.v("------------------------------------------", dm.widthPixels+"");
		Log.v("------------------------------------------", dm.heightPixels+"");
		getListView().setEmptyView(findViewById(R.id.empty));
		loadDirectory(currentDir);
		setSelection(0);
		BrowseClickListener bl = new BrowseClickListener(this);
		upButton.setOnClickListener(bl);
		selectButton.setOnClickListener(bl);
		dbHelper = new DbHelper(this, DbHelper.version);
		// This handle stays open after onOpen until onStop closes it.
		db = dbHelper.getReadableDatabase();
		dbHelper.onOpen(db);
		entryStore = new AlbumDao();
	}

	/**
	 * Package-private so BrowseClickListener can call it; the title and currentAbsPath are updated
	 * even when f is not a directory, while the rows and currentDir change only for a directory.
	 */
	final void loadDirectory(File f) {
		if (mode == PathStyle.RELATIVE) {
			titleView.setText(titleMsg);
			currentAbsPath = f.getAbsolutePath();

			if (f.isDirectory()) {
				currentDir = f;
				File[] dirFiles = f.listFiles();
				Drawable icon = null;
				items.clear();
				if (dirFiles != null && dirFiles.length > 0) {
					for (File file : dirFiles) {
						if (file.isDirectory()) {
							icon = getResources().getDrawable(R.drawable.folder);
						} else if (fileType == 1) {
							String endingName = file.getName()
									.toLowerCase();
							String[] suffixs = getResources()
									.getStringArray(
											R.array.fileEndingAudio);
							boolean isMatch = endsWithAny(endingName,
									suffixs);
							if (isMatch) {
								icon = getResources()
										.getDrawable(R.drawable.audio);
							} else
								icon = null;
						} else if (fileType == 2) {
							String endingName1 = file.getName()
									.toLowerCase();
							String[] suffixs = getResources()
									.getStringArray(
											R.array.fileEndingVideo);
							boolean isMatch = endsWithAny(endingName1,
									suffixs);
							if (isMatch) {
								icon = getResources()
										.getDrawable(R.drawable.video);
							} else
								icon = null;
						}else {
							icon = null;
						}
						if (icon != null) {
							String description = "";
							switch (mode) {
							case ABSOLUTE:
								description = file.getPath();
								items.add(new FileEntry(description,
										icon, currentDir.getPath()));
								break;
							case RELATIVE:
								int currentPathStringLenght = currentDir
										.getAbsolutePath().length();
								// Strips currentDir's path: "/mnt/sdcard/Music" inside
								// "/mnt/sdcard" becomes "/Music".
								description = file.getAbsolutePath()
										.substring(
												currentPathStringLenght);
								items.add(new FileEntry(description,
										icon, currentDir.getPath()));
								break;
							}
						}
					}
				}
				// Sorted by label with String.compareTo, so uppercase letters come before
				// lowercase ones.
				Collections.sort(items);
				FileListAdapter fileList = new FileListAdapter(this);
				fileList.setItems(items);
				setListAdapter(fileList);
			}
		}
	}

	/**
	 * Returns true at the first suffix the name ends with, and false for an empty array; the
	 * comparison is case-sensitive, so callers lowercase the name first.
	 */
	private static boolean endsWithAny(String endingName, String[] suffixs) {
		for (String suffix : suffixs) {
			if (endingName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		selectedPath = ((FileEntry) items.get(position)).getPath();
		File file = null;
		switch (mode) {
		case ABSOLUTE:
			file = new File(((FileEntry) items.get(position)).getPath());
			break;
		case RELATIVE:
			// "/mnt/sdcard" + "/Music" rebuilds "/mnt/sdcard/Music".
			file = new File(currentDir.getAbsolutePath() + ((FileEntry) items.get(position)).getPath());
			break;
		}
		if (file != null) {
			// Every tap goes here; a file leaves the rows unchanged but still sets currentAbsPath
			// and the title.
			loadDirectory(file);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the handle opened in onCreate.
		db.close();
	}
}
