/*
 * Click handler that opens the OBD activity's connect dialog through showConnectDialog, whatever
 * view was clicked.
 */
package com.pellelor.activity;

import android.view.View;

final class ConnectionClickListener implements View.OnClickListener {
	private OBDActivity activity;

	ConnectionClickListener(OBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showConnectDialog();
	}
}
