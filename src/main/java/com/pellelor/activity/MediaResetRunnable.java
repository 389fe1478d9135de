/*
 * Sends the ELM327 reset command ATZ, ended by a carriage return, through the activity, then
 * confirms with a short toast.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class MediaResetRunnable implements Runnable {
	private MediaMainActivity activity;

	MediaResetRunnable(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.sendMessage("ATZ\r");
		Toast.makeText(this.activity.getApplicationContext(), "复位", Toast.LENGTH_SHORT).show();
	}
}
