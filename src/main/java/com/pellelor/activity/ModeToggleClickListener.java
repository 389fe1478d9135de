/*
 * Switches the main screen between audio (1) and video (2) based on the mode button's tag: "1"
 * moves to video and "2" to audio. Any other tag does only the save and reload. Each switch flips
 * the button image and tag, shows either the video surface or the music background, and loads the
 * saved media for the new type. It then reloads the album or, with nothing saved, stops and clears
 * playback.
 */
package com.pellelor.activity;

import android.view.View;

final class ModeToggleClickListener implements View.OnClickListener
{
	private MediaMainActivity mainActivity;
	
	ModeToggleClickListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		mainActivity.resetIdleTimer();
		
		// Saves the current track and reloads its album before switching.
		if(mainActivity.currentTrack != null)
		{
			mainActivity.saveCurrentMedia(mainActivity.currentTrack.getAlbumId());
			mainActivity.loadTracks(mainActivity.currentTrack.getAlbumId());
		}
		
		// The direction comes from the tag, not mediaType, so the tag must be kept in step with
		// the current mode wherever mediaType changes.
		if(v.getTag().toString().equals("1"))
		{
			mainActivity.mediaType = 2; // 视频
			
			mainActivity.mediaPlayerButton.setBackgroundResource(R.drawable.mediaplayer);
			// The new tag names the mode just entered, so the next tap switches back.
			mainActivity.mediaPlayerButton.setTag("2");
			mainActivity.mediaSurface.setVisibility(View.VISIBLE);
			mainActivity.musicBackground.setVisibility(View.GONE);
			mainActivity.updateMediaDisplay(2);
			mainActivity.loadCurrentMedia(2);
			
			// With saved media the album reloads. Without it, playback is stopped and cleared.
			if(mainActivity.currentMedia != null)
			{
				mainActivity.reloadCurrentAlbum();
			}
			else
			{
				mainActivity.stopPlayback();
				mainActivity.clearPlayback();
			}
		}
		else if(v.getTag().toString().equals("2"))
		{
			mainActivity.mediaType = 1; // 音频
			
			mainActivity.mediaPlayerButton.setBackgroundResource(R.drawable.musicplayer);
			mainActivity.mediaPlayerButton.setTag("1");
			mainActivity.mediaSurface.setVisibility(View.GONE);
			mainActivity.musicBackground.setVisibility(View.VISIBLE);
			mainActivity.updateMediaDisplay(1);
			mainActivity.loadCurrentMedia(1);
			
			if(mainActivity.currentMedia != null)
			{
				mainActivity.reloadCurrentAlbum();
			}
			else
			{
				mainActivity.stopPlayback();
				mainActivity.clearPlayback();
			}
		}
	}
}
