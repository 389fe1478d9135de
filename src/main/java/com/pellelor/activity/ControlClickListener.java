/*
 * Opens the activity's connect dialog on each click and changes no other state.
 */
package com.pellelor.activity;

import android.view.View;

final class ControlClickListener implements View.OnClickListener
{
	private MediaMainActivity mainActivity;
	
	ControlClickListener(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		mainActivity.showConnectDialog();
	}
}
