/*
 * Dialog button handler that finishes the whole SettingsActivity rather than only dismissing the
 * dialog, whichever button was pressed.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class CloseDialogListener implements
		DialogInterface.OnClickListener {
	private SettingsActivity activity;

	CloseDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
	}
}
