/*
 * Dialog button handler that only dismisses its dialog, leaving the shortcut list and the stored
 * app data as they are.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	private DeleteConfirmClickListener owner;

	DialogDismissListener(DeleteConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
