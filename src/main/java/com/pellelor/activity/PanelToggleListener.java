/*
 * On click, hides the activity's media main layout and shows its main context. It then marks the
 * activity as initialized and rebuilds the main views. Last, it resends the current track's file
 * path, but only when a track is set.
 */
package com.pellelor.activity;

import android.view.View;

final class PanelToggleListener implements View.OnClickListener {
	private MediaMainActivity activity;

	PanelToggleListener(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.mediaMainLayout.setVisibility(View.GONE);
		this.activity.mainContext.setVisibility(View.VISIBLE);
		this.activity.initialized = true;
		this.activity.initMainViews();
		if (this.activity.currentTrack != null) {
			this.activity.sendMediaPath(this.activity.currentTrack.getFilePath());
		}
	}
}
