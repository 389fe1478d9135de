package com.pellelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pellelor.dao.AppInfoDao;
import com.pellelor.update.SqlExecutor;

public final class AppSortActionListener implements OnClickListener
{
	private AppSort sort;

	public AppSortActionListener(AppSort sort)
	{
		this.sort = sort;
	}

	public final void onClick(View v)
	{

			// Whatever the branch, the screen is finished at the end, including for an unmatched
			// action.

			switch (sort.action)
			{
				case 1:

					// The app takes the status of the other desktop app in the chosen slot (six per page, both
					// 0-based: page 2, position 3 is offset 15), or goes last; that app and those after it move down one.
					String sql1 = "update " + "appInfo" + " set status=coalesce((select status from appInfo where built_in>4 and packageName<>? order by status limit 1 offset "+(sort.currentPageNo*6+sort.position)+"), (select max(status)+1 from appInfo where built_in>4)) where packageName=?";
					System.out.println("---sql--" + sql1);
					SqlExecutor.executeSql(sort, sql1, new Object[] { sort.packageName, sort.packageName });
					String sql2 = "update " + "appInfo" + " set status=status+1 where built_in>4 and packageName<>? and status>=(select status from appInfo where packageName=?)";
					System.out.println("---sql--" + sql2);
					SqlExecutor.executeSql(sort, sql2, new Object[] { sort.packageName, sort.packageName });

					break;
				case 2:

					// Option 2 updates the package's record with value 3.
					AppInfoDao.updateBuiltInByPackage(sort, sort.packageName, 3);

					break;
				case 3:

					Uri uri = Uri.fromParts("package", sort.packageName, null);

					Intent intent = new Intent(Intent.ACTION_DELETE, uri);
					try
					{
						sort.startActivity(intent);
					}
					catch (Exception e)
					{
						// If the uninstall screen cannot start, the exception message is shown
						// instead.
						Toast.makeText(sort, e.getMessage(), Toast.LENGTH_LONG).show();
					}

					break;
			}


			sort.finish();

	}
}
