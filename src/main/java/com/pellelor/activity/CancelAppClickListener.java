/*
 * Takes a tapped app off the desktop by setting its tagged package's built-in value to 3, then
 * rebuilds the list adapter, hides the dialog and shows a message. Any exception in these steps,
 * including a null tag, shows the failure message instead.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.AppInfoDao;

import java.util.ArrayList;

public final class CancelAppClickListener implements View.OnClickListener
{
	private AppListManagerActivity listActivity;
	
	public CancelAppClickListener(AppListManagerActivity activity)
	{
        listActivity = activity;
	}
	
	public final void onClick(View view) 
	{
    	try
    	{
            AppInfoDao.updateBuiltInByPackage(listActivity, view.getTag().toString(), 3);
            
            ArrayList list = AppInfoDao.getAppsWithBuiltInAboveTwo(listActivity);
            listActivity.listAdapter = new AppListAdapter(listActivity, listActivity, list);
            listActivity.appListView.setAdapter(listActivity.listAdapter);
            listActivity.dialog.hide();
            listActivity.showMessage("已取消该应用");
    	}
    	catch (Exception e) 
    	{
    		listActivity.showMessage("取消失败");
		}
	}
}
