/*
 * Polls speed with "01 0D" every 500 ms. It reposts before sending, so sendMessage's
 * removeCallbacks can cancel the next run when the link is down.
 */
package com.pellelor.activity;

final class ObdPollTask implements Runnable {
	private OBDActivity activity;
	
	ObdPollTask(OBDActivity obdActivity) {
		this.activity = obdActivity;
	}

	@Override
	public final void run() {
		this.activity.handler.postDelayed(this.activity.pollSpeedTask, 500L);
		OBDActivity.sendMessage(this.activity, "01 0D\r");
	}
}
