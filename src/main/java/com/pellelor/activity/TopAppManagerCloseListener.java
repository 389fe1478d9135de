/*
 * Click handler that finishes the TopAppManager activity, from whichever view it is set on.
 */
package com.pellelor.activity;

import android.view.View;

public final class TopAppManagerCloseListener implements
		android.view.View.OnClickListener {
	private TopAppManager manager;

	public TopAppManagerCloseListener(TopAppManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		manager.finish();
	}
}
