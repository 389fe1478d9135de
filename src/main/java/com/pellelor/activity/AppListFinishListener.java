/*
 * Closes the AppListManagerActivity it was built with by calling finish when the attached view is
 * clicked.
 */
package com.pellelor.activity;

import android.view.View;

public final class AppListFinishListener implements View.OnClickListener {
	private AppListManagerActivity activity;

	public AppListFinishListener(AppListManagerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}

}
