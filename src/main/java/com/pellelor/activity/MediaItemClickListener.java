/*
 * Plays the tapped track. It resets the idle timer and clears the saved progress. It then records
 * the track and its index, shows the title, sends the file path, rebuilds the playlist from
 * musicList and keeps the list selection on that row.
 */
package com.pellelor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pellelor.model.MediaDetail;

final class MediaItemClickListener implements OnItemClickListener
{
	private MediaMainActivity activity;

	MediaItemClickListener(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.resetIdleTimer();
		activity.savedProgress = 0;
		activity.currentTrack = activity.musicList.get(position);
		activity.currentIndex = position;
		activity.musicNameText.setText(activity.currentTrack.getTitle());

		activity.sendMediaPath(activity.currentTrack.getFilePath());
		activity.buildMediaPlaylist(activity.musicList);
		activity.mediaList.setSelection(position);
	}
}
