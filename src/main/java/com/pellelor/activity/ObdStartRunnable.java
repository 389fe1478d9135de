/*
 * Posted task that opens the OBD activity's device list when it runs.
 */
package com.pellelor.activity;

final class ObdStartRunnable implements Runnable
{
	private OBDActivity activity;

	ObdStartRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.launchDeviceList();
	}
}
