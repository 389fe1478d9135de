package com.pellelor.activity;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ConnectedThread extends Thread {
	private BluetoothChatService service;
	private final BluetoothSocket mmSocket;
	private final InputStream mmInStream;
	private final OutputStream mmOutStream;

	public ConnectedThread(BluetoothChatService service,
			BluetoothSocket socket) {
		this.service = service;
		Log.d("BluetoothChatService", "create ConnectedThread");
		this.mmSocket = socket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		// Get the BluetoothSocket input and output streams
		try {
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("BluetoothChatService", "temp sockets not created", e);
		}

		mmInStream = tmpIn;
		mmOutStream = tmpOut;
	}

	public void close() {
		try {
			mmSocket.close();
		} catch (IOException e) {
			Log.e("BluetoothChatService", "close() of connect socket failed", e);
		}
	}

	public void write(byte[] buffer) {
		try {
			mmOutStream.write(buffer);

			// Pass the sent bytes on to the handler
			service.handler.obtainMessage(3, -1, -1,
					buffer).sendToTarget();
		} catch (IOException e) {
			Log.e("BluetoothChatService", "Exception during write", e);
		}
	}

	public void run() {
		Log.i("BluetoothChatService", "BEGIN mConnectedThread");
		byte[] buffer = new byte[1024];

		// Keep listening to the InputStream while connected
		while (true) {
			try {
				// Read from the InputStream
				int bytes = mmInStream.read(buffer);
				// A stream that has ended is a lost link, as Android's socket reports it by throwing.
				if (bytes < 0)
					throw new IOException("socket closed");

				// Send a copy of the obtained bytes to the handler, as the next read reuses buffer
				service.handler.obtainMessage(2, bytes,
						-1, buffer.clone()).sendToTarget();
			} catch (IOException e) {
				Log.e("BluetoothChatService", "disconnected", e);
				BluetoothChatService.connectionLost(service);
				break;
			}
		}
	}
}
