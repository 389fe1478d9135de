/*
 * Moves the app named by the clicked view's tag into the managed list. It updates that appInfo row
 * to built_in 5 with a status one above the current maximum. It then reloads the list into a new
 * adapter, hides the dialog and shows a result message.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.AppInfoDao;
import com.pellelor.model.Clip;
import com.pellelor.update.SqlExecutor;

import java.util.ArrayList;

public final class AppAddClickListener implements View.OnClickListener {
	private AppListManagerActivity activity;

	public AppAddClickListener(AppListManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			String packageName = v.getTag().toString();
			// If the highest status stored is 7, this row gets 8.
			int status = AppInfoDao.getMaxAppStatus(activity) + 1;
			// Single quotes are doubled, so a package named a'b is written as 'a''b' in the SQL.
			String sql = new StringBuffer("update ").append("appInfo").append(" set built_in=").append(5)
					.append(", status=").append(status).append("  where packageName='")
					.append(packageName.replace("'", "''")).append("'").toString();
			System.out.println("---sql--" + sql);
			SqlExecutor.executeSql(activity, sql, null);
			ArrayList<Clip> appList = AppInfoDao.getAppsWithBuiltInAboveTwo(activity);
			activity.listAdapter = new AppListAdapter(activity, activity, appList);
			activity.appListView.setAdapter(activity.listAdapter);
			activity.dialog.hide();
			activity.showMessage("添加成功");	 
		} catch (Exception e) {
			// Any exception shows the failure message instead, including a view with no tag or a
			// failing SQL run.
			activity.showMessage("添加失败");
		}
	}

}
