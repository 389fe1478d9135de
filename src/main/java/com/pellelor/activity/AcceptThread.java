/*
 * Accepts incoming Bluetooth RFCOMM connections on a server socket opened under the name
 * "BluetoothChat" and the service's APP_UUID, and passes each one to the owning service. run keeps
 * calling the blocking accept until the service's state is 3 or accept throws. cancel closes the
 * server socket, which makes a blocked accept throw and so ends the loop.
 */
package com.pellelor.activity;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

final class AcceptThread extends Thread {
	private BluetoothChatService service;
	private final BluetoothServerSocket serverSocket;

	/**
	 * If listen fails, the error is logged and serverSocket stays null: run then ends at once and
	 * cancel has nothing to close.
	 */
	public AcceptThread(BluetoothChatService service) {
		this.service = service;
		BluetoothServerSocket listener = null;
		try {
			listener = service.bluetoothAdapter.listenUsingRfcommWithServiceRecord("BluetoothChat",
					BluetoothChatService.APP_UUID);
		} catch (IOException e) {
			Log.e("BluetoothChatService", "listen() failed", e);
		}
		this.serverSocket = listener;
	}

	public final void cancel() {
		Log.d("BluetoothChatService", "cancel " + this);
		try {
			if (this.serverSocket != null)
				this.serverSocket.close();
		} catch (IOException e) {
			Log.e("BluetoothChatService", "close() of server failed", e);
		}
	}

	public final void run() {
		Log.d("BluetoothChatService", "BEGIN mAcceptThread" + this);
		setName("AcceptThread");
		BluetoothSocket socket;
		// state 3: already connected
		while (this.serverSocket != null && service.state != 3) {
			try {
				socket = this.serverSocket.accept();
			} catch (IOException e) {
				Log.e("BluetoothChatService", "accept() failed", e);
				break;
			} 
			// A null socket is reported through connectionFailed, and listening goes on.
			if (socket == null) {
				BluetoothChatService.connectionFailed(service);
				continue;
			}
			  // The state is read while holding the service's lock. In states 1 and 2 the socket
			  // goes to connected; in 0 and 3 it is closed.
			  synchronized (service) {
				  switch (service.state) {
					case 1:
					case 2:
						service.connected(socket, socket.getRemoteDevice());
						break;
					case 0:
					case 3:
						try {
						  socket.close();
						} catch (IOException closeException) {
							Log.e("BluetoothChatService", "Could not close unwanted socket", closeException);
						} 
					}
			  } 
		 } 
		 Log.i("BluetoothChatService", "END mAcceptThread");
		
	}
}
