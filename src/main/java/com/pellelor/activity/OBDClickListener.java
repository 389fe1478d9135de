package com.pellelor.activity;

import android.view.View;

/**
 * Opens the same connect dialog the handler shows after the first failed connection.
 */
final class OBDClickListener implements View.OnClickListener {
	private OBDActivity activity;

	OBDClickListener(OBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showConnectDialog();
	}
}
