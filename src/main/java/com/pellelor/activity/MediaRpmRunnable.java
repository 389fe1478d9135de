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
		// speedPoller is scheduled 300 ms later first, so the Mode 01 PID 0C request can drop it with no link.
		activity.handler.postDelayed(activity.speedPoller, 300);
		activity.sendMessage("010C\r");
	}
}
