package com.pellelor.activity;

import android.media.MediaPlayer;

/**
 * Reports the end of playback to MusicPlayer as the "complete" state.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	private MusicPlayer playerActivity;
	
	CompletionListener(MusicPlayer playerActivity)
	{
		this.playerActivity = playerActivity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		playerActivity.sendState("complete");
	}
}
