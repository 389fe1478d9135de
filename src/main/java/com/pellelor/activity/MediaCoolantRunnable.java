package com.pellelor.activity;

final class MediaCoolantRunnable implements Runnable
{
	private MediaMainActivity activity;

	MediaCoolantRunnable(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// rpmPoller is scheduled 5000 ms later first, so the Mode 01 PID 05 request can drop it with no link.
		activity.handler.postDelayed(activity.rpmPoller, 5000);
		activity.sendMessage("0105\r");
	}
}
