package com.pellelor.activity;

import android.media.MediaPlayer;

/**
 * Reports the end of playback to PlayerActivity as the "complete" state.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	private PlayerActivity playerActivity;
	
	CompletionListener(PlayerActivity playerActivity)
	{
		this.playerActivity = playerActivity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		playerActivity.updateState("complete");
	}
}
