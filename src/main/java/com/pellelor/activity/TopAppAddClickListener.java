/*
 * Opens AppListManagerActivity with the boolean extra topApp set to true, then finishes the
 * TopAppManager it was built with, so that screen leaves the back stack.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

public final class TopAppAddClickListener implements View.OnClickListener {
	private TopAppManager manager;

	public TopAppAddClickListener(TopAppManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(manager,AppListManagerActivity.class);
		intent.putExtra("topApp", true);
		manager.startActivity(intent);	
		manager.finish();				

		
	}

}
