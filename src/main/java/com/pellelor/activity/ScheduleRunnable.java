/*
 * When run, schedules the activity's delayedPostTask on its handler to run 1300 ms later.
 */
package com.pellelor.activity;

final class ScheduleRunnable implements Runnable {
	private MediaMainActivity activity;

	ScheduleRunnable(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.handler.postDelayed(this.activity.delayedPostTask, 1300L);
	}
}
