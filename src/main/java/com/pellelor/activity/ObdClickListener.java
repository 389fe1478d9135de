/*
 * Opens OBDActivity on click, after clearing timerActive and resetting the idle timer so the
 * screen does not dim during the switch.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

final class ObdClickListener implements View.OnClickListener
{
	private MediaMainActivity mainActivity;
	
	ObdClickListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		mainActivity.timerActive = false;
		mainActivity.resetIdleTimer();
		Intent intent = new Intent();
		intent.setClass(mainActivity, OBDActivity.class);
		mainActivity.startActivity(intent);
	}
}
