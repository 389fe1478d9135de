package com.pellelor.activity;

final class MediaSpeedRunnable implements Runnable
{
	private MediaMainActivity activity;

	MediaSpeedRunnable(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// Mode 01 PID 0D request, then statusPoller is scheduled 500 ms later.
		activity.sendMessage("01 0D\r");
		activity.handler.postDelayed(activity.statusPoller, 500);
	}
}
