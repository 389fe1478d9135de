/*
 * Posted task that starts the activity's device scan when it runs.
 */
package com.pellelor.activity;

final class MediaTaskRunnable implements Runnable
{
	private MediaMainActivity activity;

	MediaTaskRunnable(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.startDeviceScan();
	}
}
