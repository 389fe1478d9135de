/*
 * Waits for the video surface to exist before calling the full-screen screen's startPlayback,
 * since video can only be drawn onto a created surface. Size changes and destruction of the
 * surface are not handled.
 */
package com.pellelor.activity;

import android.view.SurfaceHolder;

final class FullScreenSurfaceCallback implements SurfaceHolder.Callback {
	private FullScreen screen;

	FullScreenSurfaceCallback(FullScreen screen) {
		this.screen=screen;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		screen.startPlayback();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}
