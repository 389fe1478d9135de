package com.pellelor.activity;

import android.widget.Toast;

final class ProtocolAutoRunnable2 implements Runnable {
	private MediaMainActivity activity;

	ProtocolAutoRunnable2(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.sendMessage("AT SP 0\r");
		Toast.makeText(this.activity.getApplicationContext(), "协议自动", 0)
				.show();
	}
}
