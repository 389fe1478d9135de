/*
 * Dialog button handler that only dismisses the dialog, taking no action on the OBD activity.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class ConnectNegativeListener implements
		DialogInterface.OnClickListener {
	private OBDActivity activity;
	ConnectNegativeListener(OBDActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
