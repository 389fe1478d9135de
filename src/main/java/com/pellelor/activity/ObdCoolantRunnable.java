package com.pellelor.activity;

/**
 * Requests coolant temperature (mode 01, PID 05). The carriage return ends the command, and the
 * task reposts itself every 5000 ms, as the temperature changes slowly.
 */
final class ObdCoolantRunnable implements Runnable {
	private OBDActivity activity;
	
	ObdCoolantRunnable(OBDActivity obdActivity) {
		this.activity = obdActivity;
	}

	@Override
	public final void run() {
		this.activity.handler.postDelayed(this.activity.pollCoolantTask, 5000L);
		OBDActivity.sendMessage(this.activity, "0105\r");
	}
}
