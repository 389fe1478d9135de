/*
 * Posted task that sends "ATZ" through the OBD activity's sendMessage and shows a short "复位"
 * (reset) toast.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class ResetRunnable implements Runnable
{
	private OBDActivity activity;

	ResetRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		OBDActivity.sendMessage(activity, "ATZ\r");
		Toast.makeText(activity.getApplicationContext(), "复位", Toast.LENGTH_SHORT).show();
	}
}
