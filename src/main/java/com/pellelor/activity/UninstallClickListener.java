/*
 * Asks the system to uninstall the package named by the clicked view's tag, then rebuilds the app
 * list from AppInfoDao and hides the dialog. A failure to start the uninstall screen is shown in a
 * long toast.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.pellelor.dao.AppInfoDao;

import java.util.ArrayList;

public final class UninstallClickListener implements View.OnClickListener {

	private AppListManagerActivity activity;

	public UninstallClickListener(AppListManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		System.out.println("tag-------" + v.getTag().toString());
		Uri packageURI = Uri.fromParts("package", v.getTag().toString(), null);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		try {
			activity.startActivity(uninstallIntent);
		} catch (Exception e) {
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		// startActivity returns at once, so the list is reloaded before the uninstall screen is
		// finished and reflects the stored data at this moment.
		ArrayList appList3 = AppInfoDao.getAppsWithBuiltInAboveTwo(activity);
		activity.listAdapter = new AppListAdapter(activity, activity, appList3);
		activity.appListView.setAdapter(activity.listAdapter);
		activity.dialog.hide();
	}
}
