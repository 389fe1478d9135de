/*
 * Lets the user browse the device's folders from the root and pick a video file, then saves the
 * folder that holds it as a video album entry. Each directory listing is rebuilt into items as
 * sorted FileEntry rows, showing subfolders plus, when fileType is 2, files whose lowercase names
 * end with a video suffix, and is handed to a FileListAdapter. Tapping a folder lists it, while
 * tapping a file stores its parent directory through AlbumDao and closes the screen. items and
 * currentDir are shared state, so list positions and labels must match the latest loadDirectory
 * call.
 */
package com.pellelor.filebrowse;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pellelor.activity.R;
import com.pellelor.dao.AlbumDao;
import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryStore;
import com.pellelor.update.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddVideo extends ListActivity {

    /**
     * Read from the "type" extra (default 1); only the value 2 lets video files into the list, and
     * any other value lists folders alone.
     */
    private int fileType = 1;
    private String selectedPath = "";
    /**
     * Private, static and set only here; it picks whether row labels are full paths or paths
     * relative to currentDir, and onListItemClick must rebuild Files the same way.
     */
    private static PathMode mode = PathMode.RELATIVE; //路径的展现风格
    private String currentAbsPath = null;
    private String titleMsg = ""; //title
    private Button upButton;
    private Button selectButton;

    private DbHelper dbHelper;
    private EntryStore entryStore = null;
    private File currentDir = new File("/");
    /**
     * Rows in display order; onListItemClick looks up the tapped row by position, so this must be
     * the same list given to the adapter.
     */
    private List items = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse);
        Intent intent = getIntent();
        fileType = intent.getIntExtra("type", 1); //整形 决定显示视频或音频区块
        titleMsg = intent.getStringExtra("titlemsg");
        
        upButton = (Button) findViewById(R.id.uplevel);
        selectButton = (Button) findViewById(R.id.selectdir);
        setTitle(R.string.app_name);
        getListView().setEmptyView(findViewById(R.id.empty));
        loadDirectory(new File("/"));
        setSelection(0);
        // With both buttons hidden, the only way to move is by tapping folders in the list.
        upButton.setVisibility(Button.GONE);
        selectButton.setVisibility(Button.GONE);
        dbHelper = new DbHelper(this, DbHelper.version);
		// The database is opened only long enough to run onOpen, then closed again.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		dbHelper.onOpen(db);
		db.close();
		entryStore = new AlbumDao();
    }

	/**
	 * The title and currentAbsPath are set before the directory check, but the rows and currentDir
	 * change only when f is a directory.
	 */
	private void loadDirectory(File f) {
		if (mode == PathMode.RELATIVE) {
			setTitle(titleMsg);
			currentAbsPath = f.getAbsolutePath();

			if (f.isDirectory()) {
				currentDir = f;
				// listFiles returns null for an unreadable folder; the cleared list then shows the
				// empty view.
				File[] dirFiles = f.listFiles();
				Drawable icon = null;
				items.clear();
				if (dirFiles != null && dirFiles.length > 0) {
					for (int i = 0; i < dirFiles.length; i++) {
						File file = dirFiles[i];
						if (file.isDirectory()) {
							icon = getResources().getDrawable(R.drawable.folder);
						} else if (fileType == 2) {
							String endingName1 = file.getName().toLowerCase();
							// The name was lowercased first, so "Clip.MP4" is tested as
							// "clip.mp4".
							String[] suffixs = getResources().getStringArray(R.array.fileEndingVideo);
							boolean isMatch = false;
							for (String suffix : suffixs) {
								if (endingName1.endsWith(suffix)) {
									isMatch = true;
									break;
								}
							}
							if (isMatch) {
								icon = getResources().getDrawable(R.drawable.video);
							} else
								icon = null;
						} else {
							icon = null;
						}
						if (icon != null) {
							String description = "";
							switch (mode) {
							case ABSOLUTE:
								description = file.getPath();
								items.add(new FileEntry(description, icon,
										currentDir.getPath()));
								break;
							case RELATIVE:
								// Strips the current folder's path: with currentDir "/mnt/sdcard"
								// and file "/mnt/sdcard/Movies" the label is "/Movies"; at root
								// "/" the file "/sdcard" gives "sdcard".
								int currentPathStringLenght = currentDir
										.getAbsolutePath().length();
								description = file.getAbsolutePath().substring(
										currentPathStringLenght);
								items.add(new FileEntry(description, icon,
										currentDir.getPath()));
								break;
							}
						}
					}
				}
				// Orders rows by label string, case-sensitive, so "/Movies" sorts before "/music".
				Collections.sort(items);
				FileListAdapter fileList = new FileListAdapter(this);
				fileList.setItems(items);
				setListAdapter(fileList);
			}
		}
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
                // Reverses the relative label: "/mnt/sdcard" + "/Movies" gives
                // "/mnt/sdcard/Movies", and "/" + "sdcard" gives "/sdcard".
                file = new File(currentDir.getAbsolutePath() + ((FileEntry) items.get(position)).getPath());
                break;
        }
       
        if (file != null) {
            if (file.isFile()) {
            	// The folder, not the file, is saved: for "/mnt/sdcard/Movies/a.mp4" the path is
            	// "/mnt/sdcard/Movies" and the name is "Movies".
            	String absPath = file.getParent();
            	SelectedPath SelectedPath = new SelectedPath();
            	SelectedPath.setName(absPath.substring(absPath.lastIndexOf("/")+1));
            	SelectedPath.setPath(absPath);
            	SelectedPath.setType(2); //组装对象，这里是种类 2 表示视频
            	AlbumDao albumDao=new AlbumDao();
                albumDao.saveEntry(this, SelectedPath); //设置模式为视频的目录保存到数据表
                // Closes without setting a result.
                finish();
				} else {
				loadDirectory(file);
			}
		}

	}


}
