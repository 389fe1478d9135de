/*
 * Forwards a click to the owning AppListManagerActivity by calling showAppDialog with the constant
 * 2 and the data, name and path given at construction.
 */
package com.pellelor.activity;

import android.view.View;

public final class AppActionClickListener implements View.OnClickListener {
	private int index;
	private String name, path;
	private AppListManagerActivity activity;
	private byte[] data;

	public AppActionClickListener(AppListManagerActivity activity, byte[] data,
			String name, int index, String path) {
		this.activity = activity;
		this.data = data;
		this.name = name;
		this.index = index;
		this.path = path;
	}

	public final void onClick(View v) {
		// 显示对话框
		this.activity.showAppDialog(
				2, data, name, path);
	}

}
