/*
 * Opens SettingsActivity after clearing the activity's timer flag and resetting its idle timer. On
 * first use it also creates the DbHelper.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

import com.pellelor.update.DbHelper;

final class SettingsOpenClickListener implements View.OnClickListener {
	private MediaMainActivity activity;

	SettingsOpenClickListener(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.timerActive = false;
		activity.resetIdleTimer();
		// 如果没有db操作类，实例化之
		if (null == activity.dbHelper) {
			activity.dbHelper = new DbHelper(activity, DbHelper.version);
			// Installed apps are scanned only when the appInfo table does not exist yet.
			if (!activity.dbHelper.tableIsExist("appInfo")) {
				// 扫描 apps
				activity.scanInstalledApps();
			} 
		}
		activity.startActivity(new Intent(activity,
				SettingsActivity.class));
	}
}
