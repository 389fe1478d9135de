/*
 * Sends the ELM327 command that selects the OBD protocol automatically, ended by a carriage
 * return, then confirms with a short toast.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class MediaProtocolAutoRunnable implements Runnable {
	private MediaMainActivity activity;

	MediaProtocolAutoRunnable(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.sendMessage("AT SP 0\r");
		Toast.makeText(this.activity.getApplicationContext(), "协议自动", Toast.LENGTH_SHORT)
				.show();
	}
}
