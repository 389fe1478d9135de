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
		// Mode 01 PID 05 request, then rpmPoller is scheduled 5000 ms later.
		activity.sendMessage("0105\r");
		activity.handler.postDelayed(activity.rpmPoller, 5000);
	}
}
