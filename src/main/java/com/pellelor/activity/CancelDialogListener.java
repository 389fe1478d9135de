/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whichever button it
 * is.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	private AboutClickListener owner;
	CancelDialogListener(AboutClickListener owner) {
		this.owner=owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
