package com.pellelor.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

final class BluetoothConnectThread extends Thread
{

	private BluetoothChatService service;
	
	private final BluetoothSocket socket;
	private final BluetoothDevice device;

	/**
	 * Creates the socket up front. If creation fails, the error is logged and socket stays null;
	 * run then takes the failure path at once.
	 */
	public BluetoothConnectThread(BluetoothChatService service,BluetoothDevice device)
	{
		
		this.service=service;
		this.device = device;
		BluetoothSocket tmp = null;

		// Get a BluetoothSocket for a connection with the given BluetoothDevice
		try
		{

			tmp = device.createRfcommSocketToServiceRecord(BluetoothChatService.APP_UUID);
		}
		catch (IOException e)
		{
			Log.e("BluetoothChatService", "create() failed", e);
		}

		socket = tmp;
	}

	
	/**
	 * Closing from another thread makes a pending connect throw, which runs the failure path in
	 * run.
	 */
	public final void closeSocket(){
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
			Log.e("BluetoothChatService", "close() of connect socket failed", e);
		}
	}
	public final void run()
	{
		Log.i("BluetoothChatService", "BEGIN mConnectThread");
		setName("ConnectThread");

		// Cancel discovery before connecting
		service.bluetoothAdapter.cancelDiscovery();

		// Make a connection to the BluetoothSocket
		try
		{

			if (socket == null)
				throw new IOException("no socket");
			// This is a blocking call and will only return on a
			// successful connection or an exception
			socket.connect();
		}
		catch (IOException e)
		{
			// On failure the service is told, the socket is closed and state is reset. connected
			// is never called.
			BluetoothChatService.connectionFailed(service);

			// Close the socket
			try
			{
				if (socket != null)
					socket.close();

			}
			catch (IOException e2)
			{
				Log.e("BluetoothChatService", "unable to close() socket during connection failure", e2);
			}
			// Reset the service
			service.start();

			return;
		}

		// Reset the ConnectThread because we're done
		synchronized (service)
		{
			BluetoothChatService.clearConnectThread(service);
		}

		// Start the connected thread
		service.connected(socket, device);

	}
}
