package com.pellelor.activity;

final class ObdPollRunnable implements Runnable
{
	private OBDActivity activity;

	ObdPollRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Requests data, then reposts clockTask one second later. This repeats until the task is
	 * removed from the handler.
	 */
	public final void run()
	{
		OBDActivity.updateClock(activity);
		activity.handler.postDelayed(activity.clockTask, 1000);
	}
}
