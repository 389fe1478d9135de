package com.pellelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

final class DeviceSelectListener implements OnItemClickListener
{
	private DeviceListActivity activity;

	DeviceSelectListener(DeviceListActivity activity)
	{

		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> av, View v, int position, long id)
	{
		// Cancel discovery before connecting
		activity.bluetoothAdapter.cancelDiscovery();


		// Get the device MAC address, which is the last 17 chars in the View
		String info = ((TextView) v).getText().toString();
		// Rows end with a 17-character MAC such as "00:11:22:33:44:55". The shorter
		// "没有找到设备" row holds no device: tapping it leaves the list open.
		if (info.length() < 17)
			return;
		String address = info.substring(info.length() - 17);

		// Create the result Intent and include the MAC address
		Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

		// Set result and finish this Activity
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();

	}
}
