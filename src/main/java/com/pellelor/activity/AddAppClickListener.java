/*
 * Adds an app to the desktop when it is tapped in the add dialog. If three or more apps already
 * have built-in value 6, it only shows a centred toast. Otherwise it sets the tapped package to 6,
 * broadcasts the app's package name, name and icon bytes, rebuilds the activity's list from the
 * DAO and hides the dialog.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pellelor.dao.AppInfoDao;

import java.util.ArrayList;

public final class AddAppClickListener implements View.OnClickListener
{
	private AppListManagerActivity activity;
	private byte[] icon;
	private String appName;
	private String packageName;
	
	/**
	 * Keeps the icon bytes and the two names only to fill the broadcast extras.
	 */
	public AddAppClickListener(AppListManagerActivity activity, byte[] iconImage, String appName, String packageName)
	{
		this.activity = activity;
		this.icon = iconImage;
		this.appName = appName;
		this.packageName = packageName;
	}
	
	@Override
	public final void onClick(View view)
	{
		System.out.println("tag-------" + view.getTag());
		
		// TopAppManager's three slots already filled (built-in value 6) blocks the add. Only the
		// toast is shown and nothing is changed.
		if(AppInfoDao.getAppsByBuiltIn(activity, 6).size() > 2)
		{
			Toast toast = Toast.makeText(activity, R.string.message_appQ_full, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			// The database row is found by the view's tag, so the tag must be non-null, while the
			// broadcast below uses the packageName field.
			AppInfoDao.updateBuiltInByPackage(activity, view.getTag().toString(), 6);
			
        	Intent it = new Intent();
			it.setAction("pellelor.intent.action.PACKAGE_ADDED");
			it.putExtra("BC_packageName", packageName);
			it.putExtra("BC_appName", appName);
			it.putExtra("BC_iconImage", icon);
			activity.sendBroadcast(it);
				
            // The list is read after the update, so the rebuilt adapter shows the new built-in
            // value; a fresh adapter replaces the old one instead of refreshing it.
            ArrayList list = AppInfoDao.getAppsWithBuiltInAboveTwo(activity);
            activity.listAdapter = new AppListAdapter(activity, activity, list);
            activity.appListView.setAdapter(activity.listAdapter);
            activity.dialog.hide();
		}
	}
}
