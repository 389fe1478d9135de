/*
 * Dialog button handler that, whichever button was pressed, tells the held activity to start a
 * device scan.
 */
package com.pellelor.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener{

	private MediaMainActivity activity;
	
	ConfirmClickListener(MediaMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    activity.startDeviceScan();
	}
	
}
