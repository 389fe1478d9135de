package com.pellelor.activity;

/**
 * Requests engine RPM (mode 01, PID 0C). The carriage return ends the command, and the task
 * reposts itself every 500 ms.
 */
final class ObdRpmRunnable implements Runnable {
	private OBDActivity activity;
	
	ObdRpmRunnable(OBDActivity obdActivity) {
		this.activity = obdActivity;
	}

	@Override
	public final void run() {
		this.activity.handler.postDelayed(this.activity.pollRpmTask, 500L);
		OBDActivity.sendMessage(this.activity, "010C\r");
	}
}
