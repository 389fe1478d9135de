package com.pellelor.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Set;

/**
 * Lists the paired devices and, after the scan button, the devices discovery finds. Picking a row
 * (DeviceSelectListener) or finding a device named OBDII (DeviceDiscoveryReceiver) returns the
 * device's MAC address under EXTRA_DEVICE_ADDRESS with RESULT_OK; leaving otherwise returns
 * RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	BluetoothAdapter bluetoothAdapter;
	// Rows are "name\naddress"; DeviceSelectListener takes the address from the last 17 characters.
	ArrayAdapter<String> deviceList;
	private DeviceDiscoveryReceiver receiver;

	// Starts discovery; DeviceDiscoveryReceiver adds what it finds and restores the title at the end.
	static void runDiscovery(DeviceListActivity activity) {
		activity.setProgressBarIndeterminateVisibility(true);
		activity.setTitle("正在搜索设备...");
		if (activity.bluetoothAdapter.isDiscovering())
			activity.bluetoothAdapter.cancelDiscovery();
		activity.bluetoothAdapter.startDiscovery();
	}

	// Takes the device at once: the address goes back to the caller in the given intent.
	final void connectDevice(String address, Intent intent) {
		intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);
		setResult(RESULT_CANCELED);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		findViewById(R.id.button_scan).setOnClickListener(new DeviceListClickListener(this));

		deviceList = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView deviceListView = (ListView) findViewById(R.id.devices);
		deviceListView.setAdapter(deviceList);
		deviceListView.setOnItemClickListener(new DeviceSelectListener(this));

		receiver = new DeviceDiscoveryReceiver(this);
		registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		for (BluetoothDevice device : pairedDevices) {
			deviceList.add(device.getName() + "\n" + device.getAddress());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}
}
