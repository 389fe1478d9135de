/*
 * Posted task that sends "AT SP 0" through the OBD activity and shows a short "协议自动" (protocol
 * auto) toast.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class ProtocolAutoRunnable implements Runnable
{
	private OBDActivity activity;

	ProtocolAutoRunnable(OBDActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		OBDActivity.sendMessage(activity, "AT SP 0\r");
		Toast.makeText(activity.getApplicationContext(), "协议自动", Toast.LENGTH_SHORT).show();
	}
}
