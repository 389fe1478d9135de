/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private MediaMainActivity activity;
	
	CancelClickListener(MediaMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();//关闭对话框
	}	
}
