/*
 * Dialog button listener that closes the SettingsActivity by calling finish, whichever button
 * index it receives.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	private SettingsActivity activity;

	ExitOnClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
