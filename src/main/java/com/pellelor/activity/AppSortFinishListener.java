/*
 * Calls finish on the given AppSort when the attached view is clicked.
 */
package com.pellelor.activity;

import android.view.View;

public final class AppSortFinishListener implements View.OnClickListener {
	private AppSort sort;

	public AppSortFinishListener(AppSort sort) {
		this.sort = sort;
	}

	public final void onClick(View v) {
		this.sort.finish();
	}

}
