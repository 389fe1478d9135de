/*
 * Passes its DeviceListActivity to the static runDiscovery. The view is set GONE only after that
 * call returns, so it then leaves the layout.
 */
package com.pellelor.activity;

import android.view.View;

/**
 * Starts discovery and hides the clicked view.
 */
final class DeviceListClickListener implements View.OnClickListener {
	private DeviceListActivity activity;
	
	DeviceListClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DeviceListActivity.runDiscovery(this.activity);
	    v.setVisibility(View.GONE);
	}
}
