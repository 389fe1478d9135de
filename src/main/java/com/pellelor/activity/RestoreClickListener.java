/*
 * Click handler that shows a fixed notice through the activity's showMessage and changes nothing
 * else.
 */
package com.pellelor.activity;

import android.view.View;

public final class RestoreClickListener implements View.OnClickListener {

	private AppListManagerActivity activity;

	public RestoreClickListener(AppListManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMessage("功能测试中，敬请期待");

	}
}
