package com.pellelor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Launches the app whose package name is held in the clicked view's tag.
 */
final class AppLaunchListener implements View.OnClickListener {
	private MediaMainActivity activity;
	AppLaunchListener(MediaMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View view) {
		// The idle timer is turned off and reset before leaving for the other app.
		activity.timerActive = false;
		activity.resetIdleTimer();
		PackageManager packageManager = activity.getPackageManager();
		Intent appIntent = packageManager.getLaunchIntentForPackage(view.getTag()
				.toString());
		// A package without a launcher activity has no launch intent, so nothing is started.
		if (appIntent != null) {
			activity.startActivity(appIntent);
		}
	}
}
