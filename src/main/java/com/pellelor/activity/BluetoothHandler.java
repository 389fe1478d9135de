/*
 * Applies Bluetooth events to MediaMainActivity on the handler's thread. what 1 carries a
 * connection state in arg1, what 4 a device name in the message Bundle, and what 2 read bytes in
 * obj with their length in arg1. State 3 records the connection and schedules the reset, protocol,
 * test and polling tasks on the activity's handler. States 4, 1 and 0 mark the link as lost. Data
 * is stripped of spaces, parsed into rpm, speed and coolant text, and shown.
 */
package com.pellelor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BluetoothHandler extends Handler
{
	private MediaMainActivity mainActivity;
	
	BluetoothHandler(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				Log.i("BluetoothChat", "MESSAGE_STATE_CHANGE: " + msg.arg1);

				switch (msg.arg1)
				{
					// The delays stagger the start-up work: reset at 100 ms, protocol at 2.2 s,
					// rpm test at 4.2 s, then speed, coolant and rpm pollers at 8.75 s, 10 s and
					// 12 s.
					case 3:
						mainActivity.connectionState = 2;
						mainActivity.connectionText.setText(R.string.title_connected_to);
						// connectedDeviceName holds the device name stored by message 4.
						mainActivity.connectionText.append(mainActivity.connectedDeviceName);
						
						mainActivity.handler.postDelayed(mainActivity.resetTask, 100L);
						mainActivity.handler.postDelayed(mainActivity.protocolTask, 2200L);
						mainActivity.handler.postDelayed(mainActivity.rpmTestTask, 4200L);
						mainActivity.handler.postDelayed(mainActivity.coolantPoller, 10000L);
						mainActivity.handler.postDelayed(mainActivity.speedPoller, 8750L);
						mainActivity.handler.postDelayed(mainActivity.rpmPoller, 12000L);
						
						break;

					// While connecting, the gauges are cleared so no stale readings show.
					case 2:
						mainActivity.connectionText.setText(R.string.title_connecting);
						mainActivity.resetGauges();
						break;
						
					case 4:
						mainActivity.resetGauges();
						Toast.makeText(mainActivity.getApplicationContext(), "XXX", Toast.LENGTH_SHORT).show();
						// falls through to the not-connected handling
						
					case 1:
					case 0:
						mainActivity.connectionText.setText(R.string.title_not_connected);
						mainActivity.connectionState = 1;
						
						// disconnectCount counts disconnects. The dialog opens only on the first one,
						// and setting the count to 3 keeps it from reaching 1 again.
						System.out.println("x" + ++mainActivity.disconnectCount);
						
						if(mainActivity.disconnectCount == 1)
						{
							mainActivity.showConnectDialog();
							mainActivity.disconnectCount = 3;
						}
						
						break;
				}

				break;

			case 4:
				mainActivity.connectedDeviceName = msg.getData().getString("device_name");
				Toast.makeText(mainActivity.getApplicationContext(), "连接到" + mainActivity.connectedDeviceName, 
				               Toast.LENGTH_SHORT).show();
				
				break;

			case 2:
				// construct a string from the buffer
				mainActivity.readBuffer = (byte[]) msg.obj;
				// Only the first arg1 bytes are valid; surrounding whitespace is trimmed, and the
				// loop below joins the space-separated parts, e.g. "A1 B2" becomes "A1B2".
				String socketData = new String(mainActivity.readBuffer, 0, msg.arg1).trim();
				
				String[] socketMsgs = socketData.split(" ");
				socketData = "";
				
				for(int i=0;i<socketMsgs.length;i++)
				{
					socketData += socketMsgs[i];
				}

				// All three parsers receive the same joined string, and each result goes to its
				// text view as returned.
				if(mainActivity.readBuffer != null && mainActivity.readBuffer.length != 0)
				{
					String rpmString  = mainActivity.parseRpm(socketData);
					String kphString  = mainActivity.parseSpeed(socketData);
					String cTempString = mainActivity.parseCoolantTemp(socketData);
					
					mainActivity.rpmText.setText(rpmString);
					mainActivity.speedText.setText(kphString);
					mainActivity.temperatureText.setText(cTempString);
					
					// delayedPostTask is posted one second after each data message that reaches
					// this point.
					mainActivity.handler.postDelayed(mainActivity.delayedPostTask, 1000L);
				}
				
				break;
		}
	}
}
