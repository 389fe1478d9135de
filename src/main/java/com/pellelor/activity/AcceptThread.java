package com.pellelor.activity;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * Listens for incoming RFCOMM connections until the service reaches state 3.
 */
final class AcceptThread extends Thread {
	private BluetoothChatService service;
	private final BluetoothServerSocket serverSocket;

	/**
	 * If listen fails, the error is logged and serverSocket stays null: run then ends at once and
	 * cancel has nothing to close.
	 */
	public AcceptThread(BluetoothChatService paramBluetoothChatService1) {
		service = paramBluetoothChatService1;
		BluetoothServerSocket localBluetoothServerSocket = null;
		try {
			localBluetoothServerSocket = service.bluetoothAdapter.listenUsingRfcommWithServiceRecord("BluetoothChat",
					BluetoothChatService.APP_UUID);
		} catch (IOException localIOException) {
			Log.e("BluetoothChatService", "listen() failed", localIOException);
		}
		this.serverSocket = localBluetoothServerSocket;
	}

	/**
	 * Closing the server socket makes a blocked accept() throw, which ends run().
	 */
	public final void cancel() {
		Log.d("BluetoothChatService", "cancel " + this);
		try {
			if (this.serverSocket != null)
				this.serverSocket.close();
		} catch (IOException localIOException) {
			Log.e("BluetoothChatService", "close() of server failed", localIOException);
		}
	}

	public final void run() {
		Log.d("BluetoothChatService", "BEGIN mAcceptThread" + this);
		setName("AcceptThread");
		BluetoothSocket localObject;
		// state 3: already connected
		while (this.serverSocket != null && service.state != 3) {
			try {
				// Blocks until a client connects or the socket is closed.
				localObject = this.serverSocket.accept();
			} catch (IOException localIOException) {
				Log.e("BluetoothChatService", "accept() failed", localIOException);
				// Any accept error ends the loop for good; there is no retry.
				break;
			} 
			// A null socket counts as a failed connection, and listening continues.
			if (localObject == null) {
				BluetoothChatService.connectionFailed(service);
				continue;
			}
			  // The state is checked and the socket handed over under the service's lock.
			  synchronized (service) {
				  switch (service.state) {
					case 1:
					case 2:
						service.connected((BluetoothSocket) localObject, ((BluetoothSocket) localObject)
							.getRemoteDevice());
						break;
					// In the idle or connected state, the incoming socket is not needed and is
					// closed.
					case 0:
					case 3:
						try {
						  ((BluetoothSocket) localObject).close();
						} catch (IOException localIOException1) {
							Log.e("BluetoothChatService", "Could not close unwanted socket", localIOException1);
						} 
					}
			  } 
		 } 
		 Log.i("BluetoothChatService", "END mAcceptThread");
		
	}
}
