/*
 * Each run only reposts this same task on the activity's handler 1300 ms later, so it loops until
 * removed.
 */
package com.pellelor.activity;

final class ObdDelayedPostTask implements Runnable {
	private OBDActivity activity;
	
	ObdDelayedPostTask(OBDActivity obdActivity) {
		this.activity = obdActivity;
	}

	@Override
	public final void run() {
		this.activity.handler.postDelayed(this.activity.delayedPostTask, 1300L);
	}
}
