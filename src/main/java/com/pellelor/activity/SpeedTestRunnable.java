/*
 * Sends one fixed command string through the activity's sendMessage and shows a short toast, once
 * each time it is run.
 */
package com.pellelor.activity;

import android.widget.Toast;

final class SpeedTestRunnable implements Runnable
{
	private MediaMainActivity mainActivity;
	
	SpeedTestRunnable(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void run()
	{
		mainActivity.sendMessage("010C\r");
		Toast.makeText(mainActivity.getApplicationContext(), "测试转速", Toast.LENGTH_SHORT)
		     .show();
	}
}
