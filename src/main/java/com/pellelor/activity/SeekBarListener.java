/*
 * Seeks the player while the user drags the seek bar; every progress change, including changes set
 * by code, resets the idle timer.
 */
package com.pellelor.activity;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	private MediaMainActivity mainActivity;
	
	SeekBarListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		mainActivity.resetIdleTimer();
		
		// Only user drags seek, so progress updates made by code don't send the player back to a
		// position.
		if(fromUser)
		{
			mainActivity.progressBar.setProgress(progress);
			mainActivity.player.seekTo(progress);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
