/*
 * On each playback completion, calls startPlayback on the FullScreen it was built with, using
 * nothing from the finished player.
 */
package com.pellelor.activity;

import android.media.MediaPlayer;

final class FullScreenCompletionListener implements MediaPlayer.OnCompletionListener {
	private FullScreen screen;
	
	FullScreenCompletionListener(FullScreen screen){
		this.screen = screen;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		screen.startPlayback();
	}

}
