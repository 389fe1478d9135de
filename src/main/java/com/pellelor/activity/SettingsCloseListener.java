/*
 * Click handler that closes the settings screen by finishing the SettingsActivity it was built
 * with.
 */
package com.pellelor.activity;

import android.view.View;
import android.view.View.OnClickListener;

public final class SettingsCloseListener implements OnClickListener
{
	private SettingsActivity activity;

	public SettingsCloseListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{

		activity.finish();
	}
}
