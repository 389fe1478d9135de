/*
 * Posted task that shows the OBD activity's connect dialog when it runs.
 */
package com.pellelor.activity;

final class ObdCallRunnable implements Runnable
{
	private OBDActivity activity;

	ObdCallRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.showConnectDialog();
	}
}
