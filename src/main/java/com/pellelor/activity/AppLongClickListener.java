/*
 * Opens AppSort on a long press of a desktop app, passing its sort number, name, package from the
 * view tag, app count and paging values. Before that it stops idle dimming by clearing timerActive
 * and resets the idle timer.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

final class AppLongClickListener implements View.OnLongClickListener
{
	private MediaMainActivity mainActivity;
	private String appName;
	private int sortNo, position;
	
	public AppLongClickListener(MediaMainActivity activity, int sortNO, String name, int position)
	{
		mainActivity = activity;
		sortNo = sortNO;
		appName = name;
		// Stored one-based: position 0 is sent as 1, matching the +1 on pageCount and
		// currentPageNo below.
		this.position = position + 1;
	}
	
	@Override
	public final boolean onLongClick(View view)
	{
		System.out.println("longClick:appList.size()="+mainActivity.appList.size());
		mainActivity.timerActive = false;
		mainActivity.resetIdleTimer();
		
		Intent intent = new Intent(mainActivity, AppSort.class);
		
		System.out.println("--onLongClick--pageCount="+mainActivity.lastPage);
		intent.putExtra("sortNO", sortNo);
		intent.putExtra("pageCount", mainActivity.lastPage+1);
		intent.putExtra("appSize", mainActivity.appList.size());
		intent.putExtra("packageName", view.getTag().toString());
		intent.putExtra("appName", appName);
		intent.putExtra("currentPageNo", mainActivity.pageIndex+1);
		intent.putExtra("position", position);
		
		mainActivity.startActivity(intent);
		
		// Returning true consumes the long press so no ordinary click follows it.
		return true;
	}
}
