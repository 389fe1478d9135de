/*
 * Drives the OBD-II screens (the home panel of MediaMainActivity, OBDActivity and
 * DeviceListActivity) under Robolectric against an Elm327 object that reads what the app writes to
 * a shadowed Bluetooth socket and feeds replies back. Each test builds activities, answers their
 * dialogs and result intents by hand, then alternates virtual main-looper time with real waits so
 * the app's own Bluetooth threads can run. drive() is the shared pump: it advances time so the
 * app's pollers send, lets Elm327 answer, and records every command in heard. The pick helpers
 * must be called in order: pickFrom confirms the dialog and returns the pick intent that
 * connectFrom resolves.
 */
package com.pellelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import com.pellelor.stub.Elm327;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * OBD-II (the home panel, OBDActivity, DeviceListActivity) against the ELM327 stand-in,
 * joined to the socket Robolectric's Bluetooth shadows hand the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdTest {
	private static final String ADDRESS = "00:1D:A5:68:98:8B";
	/**
	 * Shadow of the main looper; tests advance its virtual clock, while the app's Bluetooth reader
	 * runs on real threads.
	 */
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());
	/**
	 * Saved so restoreZone can undo the zone changes made for the clock checks.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	/**
	 * Every command Elm327 answered during drive(), in order, so tests can check the start-up
	 * sequence or that no more commands arrive.
	 */
	private final List<String> heard = new ArrayList<>();
	private BluetoothAdapter bt;
	private BluetoothDevice obd;
	private BluetoothSocket socket;
	private Elm327 elm;
	/**
	 * Read side of the socket; a non-zero available() means the app's reader has not yet taken the
	 * latest reply.
	 */
	private InputStream appIn;

	// A paired adapter named OBDII, Bluetooth on; the stand-in sits on the socket the app will get.
	@Before
	public void plugIn() throws Exception {
		bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		obd = bt.getRemoteDevice(ADDRESS);
		shadowOf(obd).setName("OBDII");
		shadowOf(obd).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(bt).setBondedDevices(Collections.singleton(obd));
		socket = obd.createRfcommSocketToServiceRecord(BluetoothChatService.APP_UUID);
		// Elm327 gets the socket's output sink, which holds what the app writes, and its input
		// feeder, which is where replies for the app go.
		elm = new Elm327(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		appIn = socket.getInputStream();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void homePanelAsksForBluetoothConnectsPollsAndAfterALostLinkStopsAndOffersToReconnect() throws Exception {
		// With Bluetooth off, the first long press must both show the panel and ask for Bluetooth
		// to be enabled.
		shadowOf(bt).setEnabled(false);
		elm.speed = 60;
		elm.rpm = 1726;
		elm.coolant = 50;
		ActivityController<MediaMainActivity> c = Robolectric.buildActivity(MediaMainActivity.class, launcher()).setup();
		MediaMainActivity a = c.get();
		longPress(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.obdMain).getVisibility());
		Intent enable = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

		// The user allows it: Bluetooth comes on and the home screen resumes with the answer.
		shadowOf(bt).setEnabled(true);
		// Pausing and resuming around receiveResult matches the order Android uses when returning
		// from the enable dialog.
		c.pause();
		shadowOf(a).receiveResult(enable, Activity.RESULT_OK, null);
		c.resume();
		main.idle();
		connectFrom(a, pickFrom(a));
		await(() -> a.bluetoothService.getState() == 3);
		assertEquals("已连接到OBDII", text(a, R.id.connection));
		drive(10000);
		// The first three commands are the reset, the protocol choice and the first rpm request.
		assertEquals(Arrays.asList("ATZ", "AT SP 0", "010C"), heard.subList(0, 3));
		assertEquals("60 1726 50", text(a, R.id.txtSpeed) + " " + text(a, R.id.txtRpm) + " " + text(a, R.id.txtTemp));

		elm.unplug();
		await(() -> a.bluetoothService.getState() == 4);
		// After the lost link the readouts fall back to their zero-filled widths (3, 4 and 2
		// digits on this panel).
		assertEquals("000 0000 00", text(a, R.id.txtSpeed) + " " + text(a, R.id.txtRpm) + " " + text(a, R.id.txtTemp));
		assertEquals("未连接", text(a, R.id.connection));
		assertPollingStopped();
		a.findViewById(R.id.connection).performClick();
		// Clicking the connection label must offer the connect dialog again; pickFrom asserts that
		// it does.
		pickFrom(a);
	}

	@Test
	public void optionsMenuWorksFromTheDesktopAndBackLeavesThePanelToTheNextLongPress() throws Exception {
		MediaMainActivity a = Robolectric.buildActivity(MediaMainActivity.class, launcher()).setup().get();
		shadowOf(a).clickMenuItem(R.id.discoverable);
		Intent discoverable = shadowOf(a).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
		// The discoverable request asks for 300 seconds.
		assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
		shadowOf(a).clickMenuItem(R.id.scan);
		// Scan from the menu opens the device list directly, with no connect dialog first.
		connectFrom(a, shadowOf(a).getNextStartedActivityForResult().intent);
		await(() -> a.bluetoothService.getState() == 3);
		longPress(a);
		assertEquals("已连接到OBDII", text(a, R.id.connection));
		// Back hides the panel without closing the activity, so a later long press can show it
		// again.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, a.findViewById(R.id.obdMain).getVisibility());
		longPress(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.obdMain).getVisibility());
	}

	@Test
	public void dashboardTicksShowsTheAdaptersDigitsAndBackStopsTheLink() throws Exception {
		elm.speed = 7;
		elm.rpm = 850;
		elm.coolant = 95;
		// With the zone set to GMT and later to GMT+05:30, assertClock checks that the dashboard
		// formats its clock in whatever default zone is current at each tick.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		OBDActivity a = Robolectric.buildActivity(OBDActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OBDActivity.class)).setup().get();
		main.idleFor(Duration.ofSeconds(1));
		assertClock(a);
		connectFrom(a, pickFrom(a));
		await(() -> a.chatService.getState() == 3);
		assertEquals("已连接到OBDII", a.headerText.getText().toString());
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		// 12500 ms is 250 steps of 50 ms, enough for every value to be polled and shown.
		drive(12500);
		assertClock(a);
		assertEquals("007 0850 095", text(a, R.id.speedText1, R.id.speedText2, R.id.speedText3) + " "
				+ text(a, R.id.rpmText1, R.id.rpmText2, R.id.rpmText3, R.id.rpmText4) + " "
				+ text(a, R.id.tempText1, R.id.tempText2, R.id.tempText3));

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// Once back finishes the activity, three more seconds must add no commands to heard.
		int said = heard.size();
		drive(3000);
		assertEquals(said, heard.size());
	}

	@Test
	public void dashboardWithBluetoothOffAsksForItSetsUpWhenAllowedAndAfterALostLinkStops() throws Exception {
		shadowOf(bt).setEnabled(false);
		ActivityController<OBDActivity> c = Robolectric.buildActivity(OBDActivity.class).setup();
		OBDActivity a = c.get();
		ShadowActivity.IntentForResult enable = shadowOf(a).getNextStartedActivityForResult();
		// The enable request is started with request code 2; action and code are joined so that
		// one assertion checks both.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE + " 2", enable.intent.getAction() + " " + enable.requestCode);
		shadowOf(bt).setEnabled(true);
		c.pause();
		shadowOf(a).receiveResult(enable.intent, Activity.RESULT_OK, null);
		c.resume();
		main.idleFor(Duration.ofSeconds(1));
		assertClock(a);
		connectFrom(a, pickFrom(a));
		await(() -> a.chatService.getState() == 3);
		drive(10000);
		elm.unplug();
		await(() -> a.chatService.getState() == 4);
		assertPollingStopped();
	}

	@Test
	public void deviceListShowsPairedDevicesScansAndTakesOBDIIAtOnce() throws Exception {
		BluetoothDevice phone = device("11:22:33:44:55:66", "Phone", BluetoothDevice.BOND_BONDED);
		shadowOf(bt).setBondedDevices(Collections.singleton(phone));
		// obd is not bonded here, so only the phone is listed before the scan.
		shadowOf(obd).setBondState(BluetoothDevice.BOND_NONE);
		DeviceListActivity a = Robolectric.buildActivity(DeviceListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)).setup().get();
		assertEquals(Arrays.asList("Phone\n11:22:33:44:55:66"), rows(a));

		a.findViewById(R.id.button_scan).performClick();
		assertTrue(bt.isDiscovering());
		assertEquals("正在搜索设备...", a.getTitle().toString());
		assertEquals(View.GONE, a.findViewById(R.id.button_scan).getVisibility());
		found(device("AA:BB:CC:DD:EE:FF", "Car Audio", BluetoothDevice.BOND_NONE));
		assertEquals(2, rows(a).size());
		// A found device named OBDII is taken at once: the list finishes with RESULT_OK and its
		// address, and discovery is cancelled.
		found(obd);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(ADDRESS, shadowOf(a).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(!bt.isDiscovering());
	}

	@Test
	public void scanFindingNothingNewSaysSoAndPairedOnesAreNotListedTwice() {
		// a is built while obd is still bonded, and empty is built after the bonded set is
		// cleared, so only a lists obd.
		DeviceListActivity a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		shadowOf(bt).setBondedDevices(Collections.emptySet());
		DeviceListActivity empty = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		a.findViewById(R.id.button_scan).performClick();
		empty.findViewById(R.id.button_scan).performClick();
		// Both lists receive this broadcast. obd is still bonded here, unlike in the previous
		// test, and neither list adds it or finishes.
		found(obd);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		main.idle();
		assertEquals(Arrays.asList("OBDII\n" + ADDRESS), rows(a));
		assertTrue(!a.isFinishing());
		// With nothing found, the list shows one placeholder row, and clicking that row must not
		// finish the activity.
		assertEquals(Arrays.asList("没有找到设备"), rows(empty));
		assertEquals("选择要连接的设备", empty.getTitle().toString());
		shadowOf((ListView) empty.findViewById(R.id.devices)).performItemClick(0);
		assertTrue(!empty.isFinishing());
	}

	@Test
	public void repliesAreFoundPastEchoAndPromptAndBadOnesKeepTheLastValue() {
		OBDActivity o = Robolectric.buildActivity(OBDActivity.class).setup().get();
		MediaMainActivity m = Robolectric.buildActivity(MediaMainActivity.class).setup().get();
		// The rows are read by standard OBD-II scaling. 0D gives speed A, so 3C is 60. 0C gives
		// rpm (256A+B)/4, so 1AF8 = 6904/4 = 1726. 05 gives coolant A−40, so 5A is 50 and 00 is
		// −40. 9C40 is 40000/4 = 10000; that value has five digits, so the rpm stays at 1726. An
		// unparseable or cut-short reply leaves the previous values in place.
		String[][] cases = { // reply as the handler passes it on (spaces gone), speed, rpm, coolant
				{ "010D\r410D3C\r\r>", "60", "", "" },
				{ "010C\r410C1AF8\r\r>", "60", "1726", "" },
				{ "0105\r41055A\r\r>", "60", "1726", "50" },
				{ "0105\r410500\r\r>", "60", "1726", "-40" },
				{ "010D\rNODATA\r\r>", "60", "1726", "-40" },
				{ "010C\r410C9C40\r\r>", "60", "1726", "-40" }, // 10000 rpm: five digits
				{ "010C\r410C1A", "60", "1726", "-40" }, // cut short
				{ "010D\r410DZZ\r\r>", "60", "1726", "-40" },
				{ "410D00410C0000", "0", "0", "-40" } };
		// The same parser instance is fed each case in turn, so a row's expected values depend on
		// the rows above it; the two activities must also agree row by row.
		for (String[] r : cases) {
			String got = o.parseSpeed(r[0]) + " " + o.parseRpm(r[0]) + " " + o.parseCoolantTemp(r[0]);
			assertEquals(r[0], r[1] + " " + r[2] + " " + r[3], got);
			assertEquals(r[0], got, m.parseSpeed(r[0]) + " " + m.parseRpm(r[0]) + " " + m.parseCoolantTemp(r[0]));
		}
	}

	@Test
	public void digitsArePaddedOnTheLeftAndOverlongValuesLeftAlone() {
		OBDActivity a = Robolectric.buildActivity(OBDActivity.class).setup().get();
		// Columns are input, rpm (4 wide), speed (3 wide) and coolant (3 wide). Shorter inputs are
		// left-padded with zeros, so "-5" becomes "00-5" and "0-5". An input longer than a field
		// leaves that field as it was: "1726" keeps speed at "0-5", "10000" keeps rpm at 1726, and
		// "" changes nothing.
		String[][] cases = { { "7", "0007", "007", "007" }, { "85", "0085", "085", "085" },
				{ "850", "0850", "850", "850" }, { "-5", "00-5", "0-5", "0-5" }, { "1726", "1726", "0-5", "0-5" },
				{ "10000", "1726", "0-5", "0-5" }, { "", "1726", "0-5", "0-5" } };
		for (String[] r : cases) {
			OBDActivity.showRpm(a, r[0]);
			OBDActivity.showSpeed(a, r[0]);
			OBDActivity.showCoolantTemp(a, r[0]);
			assertEquals(r[0], r[1] + " " + r[2] + " " + r[3], text(a, R.id.rpmText1, R.id.rpmText2, R.id.rpmText3, R.id.rpmText4)
					+ " " + text(a, R.id.speedText1, R.id.speedText2, R.id.speedText3)
					+ " " + text(a, R.id.tempText1, R.id.tempText2, R.id.tempText3));
		}
	}

	@Test
	public void connectDialogComesOnlyOnceEvenWhenTheConnectFails() throws Exception {
		MediaMainActivity a = Robolectric.buildActivity(MediaMainActivity.class, launcher()).setup().get();
		longPress(a);
		main.idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Closing the socket first makes the app's connect attempt fail.
		socket.close(); // the adapter does not take the connection
		connectFrom(a, pickFrom(a));
		await(() -> a.disconnectCount == 5); // connecting, failed, listening again
		assertEquals("未连接", text(a, R.id.connection));
		// Still one dialog after the failure: a failed connect must not raise a second dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		a.findViewById(R.id.connection).performClick();
		pickFrom(a);
	}

	// The reader takes a second reply before the main thread has run the first: each shows its own value.
	@Test
	public void repliesReadBeforeTheDashboardRunsThemAreEachShown() throws Exception {
		elm.speed = 7;
		elm.rpm = 850;
		OBDActivity a = Robolectric.buildActivity(OBDActivity.class).setup().get();
		connectFrom(a, pickFrom(a));
		await(() -> a.chatService.getState() == 3);
		OBDActivity.sendMessage(a, "010D\r");
		main.idle();
		// For each step, the reply to the previous command is served and the loop waits until the
		// reader has posted it but the main looper has not run it; only then is the next command
		// sent. The final empty send just closes the loop.
		for (String next : new String[] { "010C\r", "" }) {
			elm.serve(); // the reader takes the reply and posts it; the main thread has not run it yet
			for (long end = System.currentTimeMillis() + 3000; (appIn.available() > 0 || main.isIdle()) && System.currentTimeMillis() < end;)
				Thread.sleep(1);
			OBDActivity.sendMessage(a, next);
		}
		// Both values must appear, showing that the earlier speed reply was not overwritten by the
		// later rpm reply.
		await(() -> text(a, R.id.rpmText1, R.id.rpmText2, R.id.rpmText3, R.id.rpmText4).equals("0850"));
		assertEquals("007", text(a, R.id.speedText1, R.id.speedText2, R.id.speedText3));
	}

	// Bluetooth goes off as the adapter is picked: the socket cannot be made nor a listener opened,
	// as on Android. The link goes back to not connected, and a pick once it is on again connects.
	@Test
	@Config(shadows = { BluetoothOffAdapter.class, BluetoothOffDevice.class })
	public void pickWhileBluetoothIsOffFailsAndAPickOnceItIsOnConnects() throws Exception {
		MediaMainActivity a = Robolectric.buildActivity(MediaMainActivity.class, launcher()).setup().get();
		shadowOf(bt).setEnabled(false);
		shadowOf(a).clickMenuItem(R.id.scan);
		connectFrom(a, shadowOf(a).getNextStartedActivityForResult().intent);
		await(() -> a.disconnectCount == 4); // connecting, failed, listening again
		// After the failed pick the service reports state 1 and the label reads not connected.
		assertEquals(1, a.bluetoothService.getState());
		assertEquals("未连接", text(a, R.id.connection));
		shadowOf(bt).setEnabled(true);
		shadowOf(a).clickMenuItem(R.id.scan);
		connectFrom(a, shadowOf(a).getNextStartedActivityForResult().intent);
		await(() -> a.bluetoothService.getState() == 3);
		assertEquals("已连接到OBDII", text(a, R.id.connection));
	}

	/**
	 * With Bluetooth off, opening a listener throws IOException; otherwise it behaves like the
	 * stock shadow.
	 */
	@Implements(BluetoothAdapter.class)
	public static class BluetoothOffAdapter extends ShadowBluetoothAdapter {
		@Implementation
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
			if (!isEnabled())
				throw new IOException("Bluetooth is off");
			return super.listenUsingRfcommWithServiceRecord(name, uuid);
		}
	}

	/**
	 * With Bluetooth off, creating a client socket throws IOException, so the pick fails before
	 * any connect.
	 */
	@Implements(BluetoothDevice.class)
	public static class BluetoothOffDevice extends ShadowBluetoothDevice {
		@Implementation
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
				throw new IOException("Bluetooth is off");
			return super.createRfcommSocketToServiceRecord(uuid);
		}
	}

	// Picks the first row of the device list the app opened with pick and hands the list's answer
	// back, as Android does.
	private void connectFrom(Activity a, Intent pick) {
		ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup();
		shadowOf((ListView) list.get().findViewById(R.id.devices)).performItemClick(0);
		// The list's result code and intent are passed back to the calling activity, which starts
		// the connect.
		shadowOf(a).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
	}

	// Confirms the connect dialog; returns the device list the app opens.
	private Intent pickFrom(Activity a) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否连接?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's handler run and start the device list.
		main.idle();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());
		return pick;
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	// Holds a finger on the desktop until the long press fires.
	private void longPress(Activity a) {
		long now = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		main.idleFor(Duration.ofSeconds(1));
		a.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	// Waits (up to 3 s) for the app's Bluetooth threads, running what they post to the main thread.
	private void await(BooleanSupplier done) throws InterruptedException {
		// The loop runs queued main-thread work after every check, so messages from the app's
		// threads reach the UI while the test waits; the final idle runs anything posted after the
		// condition became true.
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; main.idle())
			Thread.sleep(1);
		main.idle();
	}

	// Moves the clock on in 50 ms steps; after each, the adapter answers what the app sent, and the
	// step waits (up to 3 s) until the app's reader has taken the reply and posted it.
	private void drive(long ms) throws Exception {
		// Each step lets the app's timers send; serve answers them. If anything was sent, the step
		// waits while bytes remain unread or nothing has yet been posted to the main looper. For
		// example, drive(10000) runs 200 steps.
		for (long t = 0; t < ms; t += 50) {
			main.idleFor(Duration.ofMillis(50));
			List<String> said = elm.serve();
			heard.addAll(said);
			for (long end = System.currentTimeMillis() + 3000; !said.isEmpty() && (appIn.available() > 0 || main.isIdle())
					&& System.currentTimeMillis() < end;)
				Thread.sleep(1);
		}
		main.idle();
	}

	// After a lost link the first poll finds no link and drops the pollers: no toast comes after it.
	private void assertPollingStopped() throws Exception {
		// The first six seconds cover the poll that finds the link gone; the toast count is taken
		// only after it.
		drive(6000);
		int toasts = ShadowToast.shownToastCount();
		drive(6000);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	/**
	 * The broadcast goes to every registered receiver, and idling delivers it.
	 */
	private void found(BluetoothDevice device) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		main.idle();
	}

	private BluetoothDevice device(String address, String name, int bond) {
		BluetoothDevice d = bt.getRemoteDevice(address);
		shadowOf(d).setName(name);
		shadowOf(d).setBondState(bond);
		return d;
	}

	private static List<String> rows(DeviceListActivity a) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.deviceList.getCount(); i++)
			rows.add(a.deviceList.getItem(i));
		return rows;
	}

	private static String text(Activity a, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids)
			s.append(((TextView) a.findViewById(id)).getText());
		return s.toString();
	}

	// The clock as the dashboard should show it now: 12-hour field from 00, date, weekday.
	private static String clock() {
		Calendar now = Calendar.getInstance();
		return new SimpleDateFormat("KK:mm a yyyy.MM.dd", Locale.US).format(now.getTime()) + " 星期"
				+ "天一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1);
	}

	private static void assertClock(OBDActivity a) {
		// The clock is read before and after the view, so a minute rolling over in between does
		// not fail the check.
		String before = clock();
		String shown = text(a, R.id.time, R.id.timeStyle) + " " + text(a, R.id.date) + " " + text(a, R.id.day);
		assertTrue(shown, shown.equals(before) || shown.equals(clock()));
	}
}
