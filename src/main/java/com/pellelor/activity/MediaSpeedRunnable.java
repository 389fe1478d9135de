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
		// coolantPoller is scheduled 500 ms later first, so the Mode 01 PID 0D request can drop it with no link.
		activity.handler.postDelayed(activity.coolantPoller, 500);
		activity.sendMessage("01 0D\r");
	}
}
