/*
 * Click handler for one app list entry. It keeps the activity, data, title and path it was built
 * with, and on every click asks that activity to show its app dialog with these values and a first
 * argument of 1.
 */
package com.pellelor.activity;

import android.view.View;
import android.view.View.OnClickListener;

public final class AppListActionListener implements OnClickListener
{
	private AppListManagerActivity activity;
	
	private byte[] data;
	
	private String title;
	
	private int type;
	
	private String path;
	
	public AppListActionListener(AppListManagerActivity activity,byte[] data,String title,int type,String path)
	{
		this.activity = activity;
		
		this.data = data;
		
		this.title = title;
		
		this.type = type;
		
		this.path = path;
	}
	
	public final void onClick(View v)
	{

		activity.showAppDialog(1, data,title,path);
	}
	
}
