package com.pellelor.activity;

final class ObdClockRunnable implements Runnable
{
	private OBDActivity activity;

	ObdClockRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Updates the clock, then reposts clockTask one second later. This repeats until the task is
	 * removed from the handler.
	 */
	public final void run()
	{
		OBDActivity.updateClock(activity);
		activity.handler.postDelayed(activity.clockTask, 1000);
	}
}
