package com.pellelor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

/**
 * Runs the Bluetooth link to the OBD adapter. AcceptThread listens for incoming connections,
 * BluetoothConnectThread connects to a chosen device and ConnectedThread carries the data once
 * connected. Every state change reaches the handler as message 1 with the state in arg1: 0 none,
 * 1 listening, 2 connecting, 3 connected, 4 connection lost. Message 2 carries the bytes read
 * (arg1 = count), 3 the bytes written and 4 the device name under "device_name".
 */
public class BluetoothChatService {
	// Serial Port Profile, the service an ELM327 adapter offers.
	static final UUID APP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	final BluetoothAdapter bluetoothAdapter;
	final Handler handler;
	// Read by AcceptThread outside the lock, hence volatile.
	volatile int state;
	private AcceptThread acceptThread;
	private BluetoothConnectThread connectThread;
	private ConnectedThread connectedThread;

	public BluetoothChatService(Handler handler) {
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.handler = handler;
		this.state = 0;
	}

	private synchronized void setState(int state) {
		Log.d("BluetoothChatService", "setState() " + this.state + " -> " + state);
		this.state = state;
		handler.obtainMessage(1, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return state;
	}

	/**
	 * Drops any connect attempt or connection and listens for incoming connections (state 1).
	 */
	public synchronized void start() {
		Log.d("BluetoothChatService", "start");
		if (connectThread != null) {
			connectThread.closeSocket();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}
		if (acceptThread == null) {
			acceptThread = new AcceptThread(this);
			acceptThread.start();
		}
		setState(1);
	}

	/**
	 * Connects to the device (state 2). A pending attempt and a running connection are dropped
	 * first.
	 */
	public synchronized void connect(BluetoothDevice device) {
		Log.d("BluetoothChatService", "connect to: " + device);
		if (state == 2 && connectThread != null) {
			connectThread.closeSocket();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}
		connectThread = new BluetoothConnectThread(this, device);
		connectThread.start();
		setState(2);
	}

	/**
	 * Hands the socket to a new ConnectedThread, stops the other threads, sends the device name
	 * (message 4) and then state 3, so the handler has the name when it shows the connection.
	 */
	public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		Log.d("BluetoothChatService", "connected");
		if (connectThread != null) {
			connectThread.closeSocket();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		connectedThread = new ConnectedThread(this, socket);
		connectedThread.start();

		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", device.getName());
		msg.setData(bundle);
		handler.sendMessage(msg);
		setState(3);
	}

	/**
	 * Stops all threads (state 0).
	 */
	public synchronized void stop() {
		Log.d("BluetoothChatService", "stop");
		if (connectThread != null) {
			connectThread.closeSocket();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		setState(0);
	}

	/**
	 * Writes through the ConnectedThread; nothing is sent unless the state is 3.
	 */
	public void write(byte[] out) {
		ConnectedThread thread;
		synchronized (this) {
			if (state != 3)
				return;
			thread = connectedThread;
		}
		thread.write(out);
	}

	// Called by BluetoothConnectThread, under the service's lock, once its socket is connected.
	static void clearConnectThread(BluetoothChatService service) {
		service.connectThread = null;
	}

	// A connect attempt or an incoming connection failed: back to listening (state 1).
	static void connectionFailed(BluetoothChatService service) {
		service.setState(1);
	}

	/**
	 * The running connection broke (state 4). A connection closed on purpose by start, connect or
	 * stop has already been dropped from the service and is ignored.
	 */
	static void connectionLost(BluetoothChatService service) {
		synchronized (service) {
			if (service.connectedThread == null)
				return;
			service.connectedThread = null;
			service.setState(4);
		}
	}
}
