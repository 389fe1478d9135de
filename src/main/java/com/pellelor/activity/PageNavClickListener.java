/*
 * Moves the main screen to the next album page, wrapping from the last page to page 1, after
 * saving the current media. It loads tracks for the neighbouring and new albums, then resumes the
 * saved item for that album or starts its first track. A single album only reloads it and shows
 * 1/1. With no albums it opens the browser on the first stored folder of the matching type and
 * shows 0/0.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.AlbumDao;
import com.pellelor.model.MediaDetail;
import com.pellelor.model.SelectedPath;

final class PageNavClickListener implements View.OnClickListener
{
	private MediaMainActivity mainActivity;
	
	PageNavClickListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		mainActivity.resetIdleTimer();
		mainActivity.saveCurrentMedia(mainActivity.mediaType);
		
		if(mainActivity.albumList != null && mainActivity.albumList.size() > 1)
		{
			// Wrap example with pageCount 3: page 1 becomes 2, page 2 becomes 3, and page 3
			// becomes 1.
			if(mainActivity.currentPage < mainActivity.pageCount)
				++ mainActivity.currentPage;
			else
				mainActivity.currentPage = 1;
			
			// Loads the album just before the new page: page 2 loads index 0, and page 1 loads the
			// last album.
			if(mainActivity.currentPage > 1)
				mainActivity.loadTracks(mainActivity.albumList.get(mainActivity.currentPage - 2).getId());
			else
				mainActivity.loadTracks(mainActivity.albumList.get(mainActivity.albumList.size() - 1).getId());
			
			// The new page's album is at index currentPage - 1, e.g. page 2 is albumList index 1.
			mainActivity.loadTracks(mainActivity.albumList.get(mainActivity.currentPage - 1).getId());
		}
		else if(mainActivity.albumList != null && mainActivity.albumList.size() == 1)
		{
			mainActivity.currentPage = 1;
			mainActivity.pageIndicator.setText("1/1");
			
			mainActivity.loadTracks(mainActivity.albumList.get(mainActivity.currentPage - 1).getId());
			mainActivity.buildMediaPlaylist(mainActivity.musicList);
			mainActivity.updateAlbumTitle();
			
			return;
		}
		else
		{
			// 当专辑列表为空
			if(new AlbumDao().listEntries(mainActivity, (mainActivity.mediaType == 1)?11:12).isEmpty())
				return; // the folder's browser was left with back: no folder to list
			// Audio reads stored folders of type 11 and video type 12, with any other mediaType
			// also using 12; the earlier isEmpty check guarantees get(0) exists.
			SelectedPath album = (SelectedPath) new AlbumDao().listEntries(mainActivity, (mainActivity.mediaType == 1)?11:12).get(0);
			mainActivity.showFileBrowser(album.getPath());
			mainActivity.pageIndicator.setText("0/0");
			return;
		}
		
		// Past this point albumList has more than one entry, since the single and empty cases
		// returned above.
		if(mainActivity.musicList != null && mainActivity.musicList.size() > 0)
		{
			// loadAlbumTracks runs with the first track's album id before currentMedia is checked.
			mainActivity.loadAlbumTracks(mainActivity.musicList.get(0).getAlbumId());
			
			if(mainActivity.currentMedia != null)
			{
				// i starts at 0 and is incremented before the compare, so the page is one-based;
				// if no album matches, currentPage keeps its value.
				int i = 0;
				
				for(SelectedPath path : mainActivity.albumList)
				{
					++ i;
					
					if(path.getId() == mainActivity.currentMedia.getAlbumId())
					{
						mainActivity.currentPage = i;
					}
				}
				
				mainActivity.pageIndicator.setText(mainActivity.currentPage + "/" + mainActivity.pageCount);
				
				// A track must match both path and album id; if several match, the last one
				// becomes currentTrack.
				for(MediaDetail media : mainActivity.musicList)
				{
					if(media.getFilePath().equals(mainActivity.currentMedia.getPath()) && media.getAlbumId() == mainActivity.currentMedia.getAlbumId())
					{
						mainActivity.currentTrack = media;
					}
				}
				
				mainActivity.savedProgress = mainActivity.currentMedia.getProgress();
				
				mainActivity.sendMediaPath(mainActivity.currentMedia.getPath());
				
				// A saved state of 0 toggles play/pause once, after the path has been sent.
				if(mainActivity.currentMedia.getState() == 0)
					mainActivity.player.togglePlayPause();
				
				mainActivity.musicNameText.setText(mainActivity.currentMedia.getName());
				mainActivity.buildMediaPlaylist(mainActivity.musicList);
				mainActivity.mediaList.setSelection(mainActivity.currentIndex);
				mainActivity.updateAlbumTitle();
			}
			else
			{
				// Without saved media the album starts at its first track, which exists because
				// musicList is non-empty here.
				mainActivity.currentIndex = 0;
				mainActivity.currentTrack = mainActivity.musicList.get(mainActivity.currentIndex);
				
				mainActivity.pageIndicator.setText(mainActivity.currentPage + "/" + mainActivity.pageCount);
				mainActivity.sendMediaPath(mainActivity.currentTrack.getFilePath());
				mainActivity.musicNameText.setText(mainActivity.currentTrack.getTitle());
				mainActivity.buildMediaPlaylist(mainActivity.musicList);
				mainActivity.mediaList.setSelection(mainActivity.currentIndex);
				mainActivity.updateAlbumTitle();
			}
		}
		else
		{
			// An album without tracks still shows its page, title and empty playlist.
			mainActivity.pageIndicator.setText(mainActivity.currentPage + "/" + mainActivity.pageCount);
			// An album without tracks still gets its page number, title and empty playlist.
			mainActivity.buildMediaPlaylist(mainActivity.musicList);
			mainActivity.updateAlbumTitle();
		}
	}
}
