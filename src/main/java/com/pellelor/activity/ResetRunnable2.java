package com.pellelor.activity;

import android.widget.Toast;

final class ResetRunnable2 implements Runnable {
	private MediaMainActivity activity;

	ResetRunnable2(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.sendMessage("ATZ\r");
		Toast.makeText(this.activity.getApplicationContext(), "复位", 0).show();
	}
}
