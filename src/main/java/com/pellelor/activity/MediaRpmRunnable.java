package com.pellelor.activity;

final class MediaRpmRunnable implements Runnable
{
	private MediaMainActivity activity;

	MediaRpmRunnable(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// Mode 01 PID 0C request, then speedPoller is scheduled 300 ms later.
		activity.sendMessage("010C\r");
		activity.handler.postDelayed(activity.speedPoller, 300);
	}
}
