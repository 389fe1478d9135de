/*
 * Full-screen dashboard that sends OBD-II mode 01 requests over a Bluetooth link held in
 * chatService. Its parse methods turn reply text into speed, RPM and coolant readings, and each
 * reading is spread digit by digit over its own TextViews; updateClock fills the time and date
 * views. Start-up runs in order: onCreate binds views and gets the Bluetooth adapter, then onStart
 * either asks to enable Bluetooth (request 2) or calls setupChat and launchDeviceList. A device
 * picked there (request 1) is connected in onActivityResult. Repeating tasks share handler and
 * repost themselves, and sendMessage stops the pollers whenever the link is not in state 3.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellelor.activity.screen.DashboardScreen;
import com.pellelor.activity.screen.Screen;

import java.util.Calendar;

public class OBDActivity extends Activity {

	/**
	 * Each digit view shows one character, and views numbered 1 are the most significant digit.
	 * headerText first holds the title view and is then reassigned in onCreate to the connection
	 * view.
	 */
	TextView timeText, timeStyleText, dateText, dayText, tempText1,
			tempText2, tempText3, speedText1, speedText2, speedText3,
			rpmText1, rpmText2, rpmText3, rpmText4, headerText;

	private Screen dashboardScreen;

	private ListView messageListView;

	private ArrayAdapter messageAdapter;

	/**
	 * Created in setupChat, so it is null before then; sendMessage empties it after each write.
	 */
	StringBuffer outBuffer;

	/**
	 * tempResult is scratch space shared by the three parsers. speed, rpm and coolantTemp keep the
	 * last accepted value, which a parser returns when a reply lacks its marker or fails to parse.
	 */
	private String tempResult, speed = "", rpm = "", coolantTemp = "";
	/**
	 * Starts at -1; launchDeviceList opens the picker only once this equals 1.
	 */
	int connectionState = -1;

	int disconnectCount = 0;
	int state = 0;
	private String lastValue = "0";

	/**
	 * The pollers, the clock task and the delayed task are posted on this handler, so
	 * removeCallbacks on it stops them.
	 */
	Handler handler = new Handler();
	private Handler uiHandler = new Handler();

	/**
	 * Each task is built with this activity; ObdPollTask, for one, reposts itself on handler and
	 * sends through sendMessage.
	 */
	ObdPollTask pollSpeedTask = new ObdPollTask(this);
	ObdRpmRunnable pollRpmTask = new ObdRpmRunnable(this);
	ObdCoolantRunnable pollCoolantTask = new ObdCoolantRunnable(this);
	private ObdStartRunnable deviceListTask = new ObdStartRunnable(this);
	ObdClockRunnable clockTask = new ObdClockRunnable(this);
	private ObdCallRunnable connectDialogTask = new ObdCallRunnable(this);
	ResetRunnable resetTask = new ResetRunnable(this);
	ProtocolAutoRunnable protocolTask = new ProtocolAutoRunnable(this);
	ObdDelayedPostTask delayedPostTask = new ObdDelayedPostTask(this);
	SpeedTestTask rpmTestTask = new SpeedTestTask(this);
	byte[] readBuffer = null;
	String connectedDeviceName = null;
	private BluetoothAdapter bluetoothAdapter = null;
	BluetoothChatService chatService = null;

	// Spreads the digits over the four RPM views, padded on the left with zeros.
	static void showRpm(OBDActivity activity, String value) {
		if (value != null) {
			// Only trimmed lengths 1 to 4 are shown, and any other length, including empty, leaves
			// the views as they were. For example, "726" has length 3 and shows 0, 7, 2, 6.
			switch (value.trim().length()) {
			case 1:
				activity.rpmText1.setText("0");
				activity.rpmText2.setText("0");
				activity.rpmText3.setText("0");
				activity.rpmText4.setText(value.substring(0, 1));
				break;
			case 2:
				activity.rpmText1.setText("0");
				activity.rpmText2.setText("0");
				activity.rpmText3.setText(value.substring(0, 1));
				activity.rpmText4.setText(value.substring(1, 2));
				break;
			case 3:
				activity.rpmText1.setText("0");
				activity.rpmText2.setText(value.substring(0, 1));
				activity.rpmText3.setText(value.substring(1, 2));
				activity.rpmText4.setText(value.substring(2, 3));
				break;
			case 4:
				activity.rpmText1.setText(value.substring(0, 1));
				activity.rpmText2.setText(value.substring(1, 2));
				activity.rpmText3.setText(value.substring(2, 3));
				activity.rpmText4.setText(value.substring(3, 4));
				break;
			default:
				break;
			}
		}
	}

	// Spreads the digits over the three speed views, padded on the left with zeros.
	static void showSpeed(OBDActivity activity, String value) {
		if (value != null) {
			// For example, "60" shows 0, 6, 0; lengths above 3 leave the views unchanged.
			switch (value.trim().length()) {
			case 1:
				activity.speedText1.setText("0");
				activity.speedText2.setText("0");
				activity.speedText3.setText(value.substring(0, 1));
				break;
			case 2:
				activity.speedText1.setText("0");
				activity.speedText2.setText(value.substring(0, 1));
				activity.speedText3.setText(value.substring(1, 2));
				break;
			case 3:
				activity.speedText1.setText(value.substring(0, 1));
				activity.speedText2.setText(value.substring(1, 2));
				activity.speedText3.setText(value.substring(2, 3));
				break;
			default:
				break;
			}
		}
	}

	// Spreads the digits over the three temperature views, padded on the left with zeros.
	static void showCoolantTemp(OBDActivity activity, String value) {
		if (value != null) {
			// Coolant readings can be negative: "-5" has length 2, so the minus sign goes to
			// tempText2 and the 5 to tempText3.
			switch (value.trim().length()) {
			case 1:
				activity.tempText1.setText("0");
				activity.tempText2.setText("0");
				activity.tempText3.setText(value.substring(0, 1));
				break;
			case 2:
				activity.tempText1.setText("0");
				activity.tempText2.setText(value.substring(0, 1));
				activity.tempText3.setText(value.substring(1, 2));
				break;
			case 3:
				activity.tempText1.setText(value.substring(0, 1));
				activity.tempText2.setText(value.substring(1, 2));
				activity.tempText3.setText(value.substring(2, 3));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Must run before any send, because sendMessage clears outBuffer, which is created here.
	 * clockTask runs a second later, after chatService has been assigned below.
	 */
	private void setupChat() {
		Log.d("BluetoothChat", "setupChat()");
		messageAdapter = new ArrayAdapter<String>(this,
				R.layout.message);
		messageListView = (ListView) findViewById(R.id.in);
		messageListView.setAdapter(messageAdapter);
		handler.postDelayed(clockTask, 1000L);
		chatService = new BluetoothChatService(chatHandler);
		outBuffer = new StringBuffer("");
	}

	/**
	 * Builds a 12-hour clock: Calendar.HOUR runs 0 to 11, so noon and midnight show as 00, and
	 * AM_PM 0 shows AM.
	 */
	static void updateClock(OBDActivity activity) {
		long currentTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		String[] weekDays = { "星期天", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六" };
		int year = calendar.get(Calendar.YEAR);
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		int amPm = calendar.get(Calendar.AM_PM);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays 0 to 6; the
		// guard stops a negative index.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfWeek < 0)
			dayOfWeek = 0;
		String hour = String.valueOf(calendar.get(Calendar.HOUR));
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		// Single digits are padded to two, so month 3 becomes 03 and minute 5 becomes 05.
		if (month.trim().length() < 2)
			month = "0" + month;
		if (day.trim().length() < 2)
			day = "0" + day;
		if (hour.trim().length() < 2)
			hour = "0" + hour;
		if (minute.trim().length() < 2)
			minute = "0" + minute;
		activity.timeText.setText(hour + ":" + minute + " ");
		activity.timeStyleText.setText(amPm == 0 ? "AM" : "PM");
		activity.dateText.setText(year + "." + month + "." + day);
		activity.dayText.setText(weekDays[dayOfWeek]);
	}

	/**
	 * Writes only while chatService reports state 3. In any other state it warns, removes the
	 * three pollers and zeroes the display, so polling stays stopped until the tasks are posted
	 * again. chatService must be non-null when this is called.
	 */
	static void sendMessage(OBDActivity activity, String message) {
		if (activity.chatService.getState() != 3) {
			Toast.makeText(activity, R.string.not_connected, Toast.LENGTH_SHORT).show();
			activity.handler.removeCallbacks(activity.pollSpeedTask);
			activity.handler.removeCallbacks(activity.pollRpmTask);
			activity.handler.removeCallbacks(activity.pollCoolantTask);
			activity.resetDisplay();
		} else if (message.length() > 0) {
			// Bytes come from the platform default charset; the commands sent here are plain
			// ASCII, one byte per character.
			byte[] send = message.getBytes();
			activity.chatService.write(send);
			activity.outBuffer.setLength(0);
		}
	}

	// Mode 01 PID 0C reply: engine RPM = ((A * 256) + B) / 4
	public final String parseRpm(String string) {
		try {
			// The reply must contain 410C with no spaces, and the four hex characters after it are
			// A then B. For "410C1AF8", 0x1AF8 = 6904, and 6904 / 4 = 1726.
			if (string.indexOf("410C") != -1) {
				this.tempResult = string.substring(
						string.indexOf("410C") + 4,
						string.indexOf("410C") + 6);
				this.tempResult = this.tempResult
						+ string.substring(string.indexOf("410C")
								+ 6, string.indexOf("410C") + 8);
				this.tempResult = String.valueOf(Integer.parseInt(
						this.tempResult, 16) / 4);
				// A result of more than four digits cannot fit the four RPM views, so the previous
				// value is kept; 0xFFFF / 4 = 16383 is one such case.
				if (this.tempResult.length() > 4)
					return this.rpm;
				this.rpm = this.tempResult;
				return this.rpm;
			} else
				return this.rpm;
		} catch (Exception e) {
		}
		// A reply cut short after the marker throws in substring, and non-hex text throws in
		// parseInt; both cases end here with the last value.
		return this.rpm;
	}

	public final void launchDeviceList() {
		// Opens the picker as request 1 only when Bluetooth is on and connectionState is 1;
		// onActivityResult connects to the chosen address.
		if ((bluetoothAdapter.isEnabled())&&(this.connectionState == 1))
			startActivityForResult(
					new Intent(this, DeviceListActivity.class), 1);
	}

	// Mode 01 PID 0D reply: vehicle speed = A
	public final String parseSpeed(String string) {
		try {
			// For "410D3C", the byte 0x3C gives 60 km/h, and a reply without 410D returns the last
			// speed.
			if (string.indexOf("410D") == -1)
				return speed;
			else {
				tempResult = string.substring(string.indexOf("410D") + 4,
						string.indexOf("410D") + 6);
				tempResult = String.valueOf(Integer.parseInt(tempResult,
						16));
				if (tempResult.length() > 3)
					return speed;
				speed = tempResult;
				return speed;
			}
		} catch (Exception ex) {
		}
		return speed;
	}

	protected final void showConnectDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				this);
		alertBuilder.setMessage("是否连接?");
		alertBuilder.setTitle("提示");
		alertBuilder.setPositiveButton("确认",
				new OBDDialogClickListener(this));
		alertBuilder.setNegativeButton("取消",
				new ConnectNegativeListener(this));
		alertBuilder.create().show();
	}

	// Mode 01 PID 05 reply: coolant temperature = A - 40
	public final String parseCoolantTemp(String string) {
		try {
			// For "41057B", 0x7B = 123 and 123 - 40 = 83; one byte gives -40 to 215, which always
			// fits in three characters.
			if (string.indexOf("4105") == -1)
				return coolantTemp;
			else {
				tempResult = string.substring(string.indexOf("4105") + 4,
						string.indexOf("4105") + 6);
				tempResult = String.valueOf(Integer.parseInt(tempResult,
						16) - 40);
				if (tempResult.length() > 3)
					return coolantTemp;
				coolantTemp = tempResult;
				return coolantTemp;
			}
		} catch (Exception ex) {
		}
		return coolantTemp;
	}

	/**
	 * Sets all ten digit views to 0; sendMessage calls this when the link is not in state 3.
	 */
	public final void resetDisplay() {
		rpmText1.setText("0");
		rpmText2.setText("0");
		rpmText3.setText("0");
		rpmText4.setText("0");
		speedText1.setText("0");
		speedText2.setText("0");
		speedText3.setText("0");
		tempText1.setText("0");
		tempText2.setText("0");
		tempText3.setText("0");
	}

	/**
	 * Receives the events of chatService, which is built with this handler in setupChat.
	 */
	private final Handler chatHandler = new OBDHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("BluetoothChat", "onActivityResult " + resultCode);
		// Request 1 is the device picker from launchDeviceList or the scan menu, and request 2 is
		// the enable prompt from onStart; other codes are ignored.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns the address under EXTRA_DEVICE_ADDRESS, and getRemoteDevice
				// turns it into the device handed to chatService.connect.
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				BluetoothDevice device = this.bluetoothAdapter
						.getRemoteDevice(address);
				this.chatService.connect(device);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				// The chat is set up only once the user enables Bluetooth, and refusing closes the
				// activity.
				setupChat();
			} else {
				Log.d("BluetoothChat", "BT not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.e("BluetoothChat", "+++ ON CREATE +++");
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mainobd);
		dashboardScreen = new DashboardScreen(this);
		dashboardScreen.bindViews();
		this.headerText = ((TextView) findViewById(R.id.title));
		this.headerText.setText(R.string.app_name);

		// From here on headerText refers to the connection view, whose clicks go to
		// ConnectionClickListener.
		this.headerText = ((TextView) findViewById(R.id.connection));
		this.headerText.setOnClickListener(new ConnectionClickListener(this));
		this.timeText = ((TextView) findViewById(R.id.time));
		this.timeStyleText = ((TextView) findViewById(R.id.timeStyle));
		this.dateText = ((TextView) findViewById(R.id.date));
		this.dayText = ((TextView) findViewById(R.id.day));
		this.tempText1 = ((TextView) findViewById(R.id.tempText1));
		this.tempText2 = ((TextView) findViewById(R.id.tempText2));
		this.tempText3 = ((TextView) findViewById(R.id.tempText3));

		this.speedText1 = ((TextView) findViewById(R.id.speedText1));
		this.speedText2 = ((TextView) findViewById(R.id.speedText2));
		this.speedText3 = ((TextView) findViewById(R.id.speedText3));

		this.rpmText1 = ((TextView) findViewById(R.id.rpmText1));
		this.rpmText2 = ((TextView) findViewById(R.id.rpmText2));
		this.rpmText3 = ((TextView) findViewById(R.id.rpmText3));
		this.rpmText4 = ((TextView) findViewById(R.id.rpmText4));

		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the activity finishes; finish() inside onCreate skips onStart, which
		// would call bluetoothAdapter.isEnabled().
		if (this.bluetoothAdapter == null) {
			Toast.makeText(this, "蓝牙设备无发使用", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.option_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// chatService is null before setupChat and after a back press, hence the check.
		if (chatService != null)
			chatService.stop();
		Log.e("BluetoothChat", "--- ON DESTROY ---");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key acts, and returning false lets the key still
		// reach default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (chatService != null)
				chatService.stop();
			chatService = null;
			// The pollers read chatService, so they are dropped with it.
			handler.removeCallbacksAndMessages(null);
			finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.scan:
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, 1);
			return true;
		case R.id.discoverable:
			Log.d("BluetoothChat", "ensure discoverable");
			// 23 is BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, so the request is made
			// only when the device is not already discoverable. The extra asks for 300 seconds.
			if (this.bluetoothAdapter.getScanMode() != 23) {
				Intent discoverableIntent = new Intent(
						"android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
				discoverableIntent.putExtra(
						"android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",
						300);
				startActivity(discoverableIntent);
			}
			return true;
		}
		return false;
	}

	@Override
	public synchronized void onPause() {
		super.onPause();
		com.a.a.n.a(this);
		Log.e("BluetoothChat", "- ON PAUSE -");
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		com.a.a.n.b(this);
		Log.e("BluetoothChat", "+ ON RESUME +");

		// chatService is null until setupChat has run. It is restarted only when its state is 0.
		if ((chatService != null)
				&& (chatService.getState() == 0))
			chatService.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("BluetoothChat", "++ ON START ++");
		// When Bluetooth is off, the user is asked to switch it on (request 2); onActivityResult
		// then sets up the chat.
		if (!bluetoothAdapter.isEnabled())
			startActivityForResult(new Intent(
					"android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
		else {
			if (chatService == null)
				setupChat();
			// Runs on every start, not just the first, but opens the picker only while
			// connectionState is 1.
			launchDeviceList();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e("BluetoothChat", "-- ON STOP --");
	}
}
