/*
 * Click handler that opens InstallFileList from the settings screen. SettingsActivity is not
 * finished, so it stays underneath and is shown again when the list closes.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

public final class SettingsInstallClickListener implements OnClickListener
{
	private SettingsActivity activity;

	public SettingsInstallClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(this.activity, InstallFileList.class);
		activity.startActivity(intent);
	}
}
