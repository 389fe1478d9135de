/*
 * Switches the media screen from its media list to the file browser. It hides the list and the
 * music mode button and shows the browse list and the up-level button. It then asks AlbumDao for
 * stored entries and opens the browser at the path of the first one.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.AlbumDao;
import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryStore;

import java.util.List;

final class ShowListClickListener implements View.OnClickListener {
	private MediaMainActivity activity;

	ShowListClickListener(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.resetIdleTimer();
		this.activity.mediaList.setVisibility(View.GONE);
		this.activity.browseList.setVisibility(View.VISIBLE);
		this.activity.listUpLevelButton.setVisibility(View.VISIBLE);
		this.activity.musicModeButton.setVisibility(View.GONE);
		EntryStore store = new AlbumDao();
		// Entry type 11 is requested when mediaType is 1, and 12 for any other value.
		List paths = store.listEntries(this.activity,
				this.activity.mediaType == 1 ? 11 : 12);
		SelectedPath path = (SelectedPath) paths.get(0);
		this.activity.showFileBrowser(path.getPath());
	}
}
