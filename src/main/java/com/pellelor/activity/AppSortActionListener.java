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
			// pageCount.
			new AppInfoDao();

			switch (sort.pageCount)
			{
				case 1:

					int count = 1;
					for (int i = sort.sortNo; i < sort.appSize; i++)
					{
						String sql1 = "update " + "appInfo" + " set status="+(sort.sortNo+count)+" where status="+sort.sortNo;
						System.out.println("---sql--" + sql1);
						SqlExecutor.executeSql(sort, sql1, null);
						count++;
					}
					// Six slots per page: page 2, position 3 gives status 15.
					String sql2 = "update " + "appInfo" + " set status="+(sort.currentPageNo*6+sort.position)+" where packageName=?";
					System.out.println("---sql--" + sql2);
					SqlExecutor.executeSql(sort, sql2, new Object[] { sort.packageName });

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
