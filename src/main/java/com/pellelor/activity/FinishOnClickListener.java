/*
 * Closes the InstallFileList it was given when the attached view is clicked.
 */
package com.pellelor.activity;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {
	private InstallFileList list;

	public FinishOnClickListener(InstallFileList list) {
		this.list = list;
	}

	public final void onClick(View v) {
		this.list.finish();
	}
}
