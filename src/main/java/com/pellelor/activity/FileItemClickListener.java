/*
 * Handles a tap in the file browser: a directory is opened in the browser, and a file is played as
 * part of an album. The file's parent folder is stored as an album if new, its media records are
 * rebuilt, and the tapped file becomes the current track. On success the album list, page
 * indicator, playlist, title and mode button tag are updated. If the track is not found, a failure
 * toast shows and the folder is reopened.
 */
package com.pellelor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pellelor.dao.AlbumDao;
import com.pellelor.dao.MediaFileDao;
import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryReader;
import com.pellelor.store.EntryStore;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener
{
	private MediaMainActivity mainActivity;
	
	FileItemClickListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		mainActivity.resetIdleTimer();
		
		// fileScanner maps the list position to a File using the current fileList.
		File file = mainActivity.fileScanner.buildFile(mainActivity.fileList, position);
		
		if(file.isFile())
		{
			String path = file.getParent();
			
			EntryStore store = new AlbumDao();
			EntryReader reader = new MediaFileDao();
			
			// Only an unknown folder is saved, so tapping several files in one folder leaves a
			// single album entry.
			if(!store.hasEntry(mainActivity, mainActivity.mediaType, path))
			{
				SelectedPath sPath = new SelectedPath();
				// The album name is the last path segment, e.g. "/sdcard/music/rock" gives "rock".
				int index = path.lastIndexOf("/");
				sPath.setName(path.substring(index + 1));
				sPath.setPath(path);
				sPath.setType(mainActivity.mediaType);
				
				store.saveEntry(mainActivity, sPath);
			}
			
			// The album is read back after any save so sPath carries the stored id, which the new
			// object above was never given.
			SelectedPath sPath = store.findEntry(mainActivity, file.getParent(), mainActivity.mediaType);
			
			// This album's old records are cleared before the folder is rescanned, so its entries
			// are rebuilt from the files now present.
			reader.clearEntries(mainActivity, sPath.getId());
			
			mainActivity.fileScanner.insertMediaRecords(path, sPath.getId(), mainActivity.mediaType);
			mainActivity.currentTrack = reader.findEntry(mainActivity, file.getAbsolutePath(), mainActivity.mediaType);
			
			if(mainActivity.currentTrack != null)
			{
				mainActivity.musicList = reader.listEntries(mainActivity, mainActivity.currentTrack.getAlbumId());
				mainActivity.albumList = store.listEntries(mainActivity, mainActivity.mediaType);
				mainActivity.pageCount = mainActivity.albumList.size();
				// Shows the played album's own page, e.g. 1/4 for the first album.
				for(int i = 0; i < mainActivity.pageCount; i++)
					if(mainActivity.albumList.get(i).getId() == sPath.getId())
						mainActivity.currentPage = i + 1;
				// The loop leaves currentPage unchanged if no album id matches.
				mainActivity.pageIndicator.setText(mainActivity.currentPage + "/" + mainActivity.pageCount);
				
				mainActivity.buildMediaPlaylist(mainActivity.musicList);
				mainActivity.updateAlbumTitle();
				
				// Saved progress is cleared before the path is sent, so the tapped file is not
				// resumed from an earlier position.
				mainActivity.savedProgress = 0;
				mainActivity.sendMediaPath(mainActivity.currentTrack.getFilePath());
				mainActivity.musicNameText.setText(mainActivity.currentTrack.getTitle());
				
				// Only media types 1 and 2 set the button tag; any other type leaves the tag as it
				// was.
				if(mainActivity.mediaType == 1)
				{
					mainActivity.mediaPlayerButton.setTag("1");
				}
				else if(mainActivity.mediaType == 2)
				{
					mainActivity.mediaPlayerButton.setTag("2");
				}
			}
			else
			{
				Toast.makeText(mainActivity, "添加专辑失败", Toast.LENGTH_SHORT).show();
				mainActivity.showFileBrowser(file.getParent());
			}
		}
		else
			mainActivity.showFileBrowser(file.getAbsolutePath());
	}
}
