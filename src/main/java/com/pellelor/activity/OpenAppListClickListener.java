/*
 * Opens AppListManagerActivity from the settings screen on click, with an explicit intent using
 * the settings activity as context.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

public final class OpenAppListClickListener implements View.OnClickListener
{
	private SettingsActivity settingsActivity;
	
	public OpenAppListClickListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		settingsActivity.startActivity(new Intent(settingsActivity, AppListManagerActivity.class));
	}
}
