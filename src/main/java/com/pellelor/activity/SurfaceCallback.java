/*
 * Resends the current media's path to the activity when the video surface is created; without
 * current media nothing happens, and surface changes and destruction are ignored.
 */
package com.pellelor.activity;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback
{
	private MediaMainActivity mainActivity;
	
	SurfaceCallback(MediaMainActivity activity)
	{
		mainActivity = activity;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		if(mainActivity.currentMedia != null)
		{
			mainActivity.sendMediaPath(mainActivity.currentMedia.getPath());
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {}
}
