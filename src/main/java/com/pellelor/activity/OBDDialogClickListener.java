/*
 * Dialog button handler that opens the OBD activity's device list through launchDeviceList,
 * whichever button was pressed.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class OBDDialogClickListener implements DialogInterface.OnClickListener {
	private OBDActivity activity;

	OBDDialogClickListener(OBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.launchDeviceList();
	}
}
