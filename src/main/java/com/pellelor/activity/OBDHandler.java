/*
 * Handles messages for the OBD screen by code. Code 2 carries bytes read from the device, 1 a
 * connection state in arg1, and 4 the connected device's name. Read bytes are decoded, stripped of
 * spaces and parsed for rpm, speed and coolant temperature, which are then shown. On state 3, it
 * schedules the activity's startup and polling tasks at fixed delays.
 */
package com.pellelor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class OBDHandler extends Handler {
	private OBDActivity activity;

	OBDHandler(OBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String readMessage = null;
		switch (msg.what) {
		case 2:
			activity.readBuffer = (byte[]) msg.obj;
			// Only the first arg1 bytes are decoded; after trimming and dropping spaces, "AB CD
			// EF" becomes "ABCDEF".
			readMessage = new String(activity.readBuffer, 0, msg.arg1)
					.trim();
			String[] inParts = readMessage.split(" ");
			readMessage = "";
			for (int i = 0; i < inParts.length; i++) {
				readMessage = readMessage + inParts[i];
			}

			if (activity.readBuffer != null && activity.readBuffer.length != 0) {
				String rpmString = activity.parseRpm(readMessage);
				String speedString = activity.parseSpeed(readMessage);
				String coolantString = activity.parseCoolantTemp(readMessage);
				OBDActivity.showRpm(activity, rpmString);
				OBDActivity.showSpeed(activity, speedString);
				OBDActivity.showCoolantTemp(activity, coolantString);
			}
			break;
		case 1:
			Log.i("BluetoothChat",
					"MESSAGE_STATE_CHANGE: " + msg.arg1);
			switch (msg.arg1) {
			case 4:
				activity.resetDisplay();
				Toast.makeText(activity.getApplicationContext(), "XXX",
						Toast.LENGTH_SHORT).show();
				// falls through to the disconnected handling
			case 0:
			case 1:
				activity.headerText.setText(R.string.title_not_connected);
				
				activity.connectionState = 1;

				// The dialog opens only when the count reaches 1. Setting the count to 3
				// afterwards keeps later increments from reaching 1 again.
				activity.disconnectCount++;
				System.out.println("x" + activity.disconnectCount);
				if (activity.disconnectCount == 1) {
					activity.showConnectDialog();
					activity.disconnectCount = 3;
				}
				break;
			case 2:
				activity.headerText.setText(R.string.title_connecting);
				activity.resetDisplay();
				break;
			case 3:

				activity.connectionState = 2;
				activity.headerText.setText(R.string.title_connected_to);
				activity.headerText.append(activity.connectedDeviceName);

				// The tasks are staggered: reset at 0.1 s, protocol at 2.2 s, rpm test at 4.2 s,
				// rpm polling at 8.75 s, speed at 10 s and coolant at 12 s.
				activity.handler.postDelayed(activity.resetTask, 100);

				activity.handler.postDelayed(activity.protocolTask, 2200);
				activity.handler.postDelayed(activity.rpmTestTask, 4200);
				activity.handler.postDelayed(activity.pollSpeedTask, 10000);

				activity.handler.postDelayed(activity.pollRpmTask, 8750);

				activity.handler.postDelayed(activity.pollCoolantTask, 12000);
				break;
			}
			break;
		case 4:
			// The name is kept on the activity and appended to the header when state 3 is handled.
			activity.connectedDeviceName = msg.getData().getString(
					"device_name");
			Toast.makeText(activity.getApplicationContext(),
					"连接到" + activity.connectedDeviceName, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
