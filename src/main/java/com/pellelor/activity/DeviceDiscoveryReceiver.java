/*
 * Handles Bluetooth discovery broadcasts for DeviceListActivity. Devices that are already bonded
 * are ignored. Every other found device is added to the activity's list as a "name\naddress" row;
 * DeviceSelectListener later reads the last 17 characters of such a row as the MAC. When discovery
 * finishes, the progress spinner is hidden, the title is reset and a "none found" row is added if
 * the list is empty.
 */
package com.pellelor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeviceDiscoveryReceiver extends BroadcastReceiver
{
	private DeviceListActivity activity;

	DeviceDiscoveryReceiver(DeviceListActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		// When discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action))
		{
			BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// skip bonded devices
			if (device.getBondState() == BluetoothDevice.BOND_BONDED)
			{
				// A bonded device never reaches the list below.
				return;
			}
			else
			{
				// A device named exactly "OBDII" stops discovery and is connected at once. It then
				// falls through and is still listed.
				if ("OBDII".equals(device.getName()))
				{
					activity.bluetoothAdapter.cancelDiscovery();
					activity.connectDevice(device.getAddress(), intent);
				}
			}

			// non-configured device
			activity.deviceList.add(device.getName() + "\n" + device.getAddress());
		}
		// When discovery is finished, change the Activity title
		else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
		{
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.select_device);
			// Without this row, the list would stay blank when nothing was found.
			if (activity.deviceList.getCount() == 0)
			{
				String noDevices = activity.getResources().getText(R.string.none_found).toString();
				activity.deviceList.add(noDevices);
			}
		}
	}
}
