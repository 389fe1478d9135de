/*
 * Sends the command string "010C\r" through OBDActivity.sendMessage and shows a short toast.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class SpeedTestTask implements Runnable {
	private OBDActivity activity;
	SpeedTestTask(OBDActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void run() {
		OBDActivity.sendMessage(activity, "010C\r");
		Toast.makeText(activity.getApplicationContext(), "测试转速", Toast.LENGTH_SHORT).show();
	}
}
