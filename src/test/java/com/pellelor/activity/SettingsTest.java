/*
 * Robolectric tests that drive the home screen, the settings screen and the install list through
 * real clicks, touches and idle-timer ticks, with a local UpdateServer answering the update
 * checks. freshProcess() clears the process-wide statics and starts a default server before each
 * test, and stop() tears both down afterwards. launch() stores the home activity in home, which
 * touch(), tick() and brightness() all read, so a test must launch before using them. The update
 * checks answer from background threads, so await() keeps idling the main looper until their
 * results are posted.
 */
package com.pellelor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellelor.stub.UpdateServer;
import com.pellelor.update.AppVersionUtils;
import com.pellelor.update.UpdateChecker;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Brightness and idle timer, website, update check, Settings buttons and the install list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * MIME type that every install intent in these tests must carry.
	 */
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	/**
	 * Toast text the app shows when there is no active network; the offline test expects it as the
	 * latest toast.
	 */
	private static final String NO_NET = "无互联网连接！请检查是否连接网络";
	/**
	 * The Robolectric application; its connectivity service is the one the offline test changes.
	 */
	private Application app;
	/**
	 * The current update server; serve() replaces it, and stop() shuts it down after each test.
	 */
	private UpdateServer server;
	/**
	 * Set only by launch(); it stays null in tests that never launch, which stop() checks for.
	 */
	private MediaMainActivity home;

	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// process-wide state a new process starts without: the player (registers the home screen's
		// receiver on the context it was first made with) and the once-per-process update check
		staticField(MusicPlayer.class, "instance").set(null, null);
		// Cleared so each test's launch runs the startup update check again instead of finding it
		// already done.
		staticField(MediaMainActivity.class, "updateChecked").set(null, false);
		// By default the server advertises the installed version code, so nothing newer is offered
		// unless a test calls serve() again.
		serve(code(), "1.0", new byte[0]);
	}

	@After
	public void stop() {
		server.stop();
		// The idle timer is cancelled so it cannot outlive the test; home is null when the test
		// never launched.
		if (home != null && home.timer != null) {
			home.timer.cancel();
		}
	}

	// ---- what the user does ----

	@Test
	public void brightnessButtonAndIdleTimerSwitchedFromSettings() {
		ActivityController<MediaMainActivity> c = launch();
		click(home, R.id.btn_lighteness);
		// From the starting state, the first press of the brightness button gives full brightness.
		assertEquals(1f, brightness(), 0f);
		click(home, R.id.btn_setting);
		SettingsActivity settings = next(home, SettingsActivity.class);
		// Home is paused and stopped while settings is in front, as on a device, then restarted
		// once settings finishes.
		c.pause().stop();
		// A long press on btn_set1 switches the idle timer on; idle() lets whatever it posts be
		// handled.
		assertTrue(settings.findViewById(R.id.btn_set1).performLongClick());
		idle();
		settings.finish();
		c.restart().resume();
		// Three ticks with no touch between them dim the screen to 0.004.
		tick(3);
		assertEquals(0.004f, brightness(), 0f);
		// A touch after dimming sets brightness to 0.55, not back to the earlier full level.
		touch();
		assertEquals(0.55f, brightness(), 0f);

		click(home, R.id.btn_setting);
		settings = next(home, SettingsActivity.class);
		c.pause().stop();
		// A short press on the same button switches the timer off, so timerActive is false after
		// home resumes.
		click(settings, R.id.btn_set1);
		settings.finish();
		c.restart().resume();
		assertFalse(home.timerActive);
		tick(1);
		assertTrue(home.timerFirst);
	}

	@Test
	public void logoOpensTheVendorWebsite() {
		launch();
		click(home, R.id.btnLogo);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.vendor.example", web.getDataString());
	}

	@Test
	public void startUpCheckOffersTheNewerVersionAndInstallsItsDownload() throws Exception {
		// Download payload, compared byte for byte with the saved file to show the download wrote
		// exactly this.
		byte[] apk = "PK new build".getBytes(StandardCharsets.UTF_8);
		// One more than the installed code makes the server advertise a newer version.
		serve(code() + 1, "2.0", apk);
		launch();
		AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
		// The message shows the installed 1.0 with code 1 and the server's 2.0 with code 2.
		assertEquals("当前版本:1.0 Code:1, 发现新版本:2.0 Code:2, 是否更新?", shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install intent is posted from the download thread, so the test has to wait for it.
		Intent install = await(() -> shadowOf(home).getNextStartedActivity());
		// The download is saved as rk.apk at the root of external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "rk.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(APK_TYPE, install.getType());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void settingsUpdateButtonOffersTheNewerVersionAndHandsTheApkToTheInstaller() throws Exception {
		serve(code() + 1, "2.0", new byte[0]);
		SettingsActivity settings = settings();
		click(settings, R.id.btn_set3);
		AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals("当前版本:1.0 Code:1, 发现新版本:2.0 Code:2, 是否更新?", shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// ApkDownloadThread now fetches https://www.vendor.example/download/rk.apk: https cannot run
		// under Robolectric here, so the test goes on from where the thread ends, startDownload()
		assertTrue(settings.progressDialog.isShowing());
		// Continues from where the download thread would end: the progress dialog closes and an
		// install intent is started.
		settings.startDownload();
		idle();
		assertFalse(settings.progressDialog.isShowing());
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "rk.apk")), install.getData());
		assertEquals(APK_TYPE, install.getType());
	}

	@Test
	public void settingsButtonsOpenTheirScreensAndCancelCloses() {
		launch();
		click(home, R.id.btn_setting);
		SettingsActivity settings = next(home, SettingsActivity.class);
		click(settings, R.id.btn_set1);
		// A short tap on btn_set1 only shows the toast.
		assertEquals("功能测试中，敬请期待", ShadowToast.getTextOfLatestToast());
		click(settings, R.id.btn_set2);
		next(settings, AppListManagerActivity.class);
		click(settings, R.id.btn_set4);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The about dialog's positive button opens the same website as the logo.
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://www.vendor.example", shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, R.id.btn_changeUser);
		next(settings, InstallFileList.class);
		click(settings, R.id.btn_cancle_set);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void installListShowsTheApkFilesAndHandsTheChosenOneToTheInstaller() throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		// Only the two .apk files should be listed: one in a nested folder, one with an upper-case
		// extension; the mp3 is left out.
		File nav = write(new File(sd, "Download/nav.apk"));
		write(new File(sd, "games/old/race.APK"));
		write(new File(sd, "music/song.mp3"));
		SettingsActivity settings = settings();
		click(settings, R.id.btn_changeUser);
		InstallFileList list = next(settings, InstallFileList.class);
		ListView rows = (ListView) list.findViewById(R.id.appList);
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getChildAt(0);
		// Rows show the file name without its extension.
		assertEquals("nav", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("race", ((TextView) rows.getChildAt(1).findViewById(R.id.TextView01)).getText().toString());
		// Tapping a row opens a dialog; its btn_set hands that file to the installer and closes
		// the dialog.
		row.performClick();
		assertTrue(list.dialog.isShowing());
		list.dialog.findViewById(R.id.btn_set).performClick();
		Intent install = shadowOf(list).getNextStartedActivity();
		assertEquals(Uri.fromFile(nav), install.getData());
		assertEquals(APK_TYPE, install.getType());
		assertFalse(list.dialog.isShowing());
		click(list, R.id.btn_backSet);
		assertTrue(list.isFinishing());
	}

	// ---- rules ----

	@Test
	public void versionXmlIsReadWhateverItsNestingAndTagCase() {
		// Tags are matched whatever their case and however deeply they are nested.
		String xml = "<update><app><VERSIONCODE>12</VERSIONCODE><versionname>3.1 beta</versionname></app></update>";
		SettingsActivity settings = settings();
		assertTrue(settings.parseVersionXml(stream(xml)));
		assertEquals(12, settings.latestVersionCode);
		assertEquals("3.1 beta", settings.latestVersionName);
		UpdateChecker checker = new UpdateChecker(app);
		assertTrue(checker.parseVersionXml(stream(xml)));
		assertEquals(12, checker.newVersionCode);
		// no version tags: read through, the code stays 0; a broken document is refused
		UpdateChecker empty = new UpdateChecker(app);
		assertTrue(empty.parseVersionXml(stream("<update><code>9</code></update>")));
		assertEquals(0, empty.newVersionCode);
		// An unclosed tag makes both parsers return false.
		assertFalse(checker.parseVersionXml(stream("<update><versionCode>13</update>")));
		assertFalse(settings.parseVersionXml(stream("<update><versionCode>13</update>")));
		// A non-numeric code is not refused; the exception escapes to the caller.
		assertThrows(NumberFormatException.class,
				() -> settings.parseVersionXml(stream("<versionCode>v13</versionCode>")));
	}

	@Test
	public void anEqualVersionOffersNoUpdate() throws Exception {
		launch();
		// Waits until the startup check has finished, so the missing dialog proves that no offer
		// was made.
		await(() -> staticField(MediaMainActivity.class, "updateChecked").getBoolean(null) ? true : null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SettingsActivity settings = settings();
		click(settings, R.id.btn_set3);
		AlertDialog latest = await(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals("当前版本:1.0 Code:1,\n已是最新版,无需更新!", shadowOf(latest).getMessage());
		// The positive button on the up-to-date dialog finishes the settings screen.
		latest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aSlowUpdateServerHoldsNeitherTheStartNorTheSettingsScreen() throws Exception {
		// The default server is stopped so that only the slow one answers.
		server.stop();
		// each check's answer waits for a permit, at most 5 s
		Semaphore answers = new Semaphore(0);
		byte[] xml = ("<versionCode>" + (code() + 1) + "</versionCode>").getBytes(StandardCharsets.UTF_8);
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		slow.createContext("/download/rk.xml", ex -> {
			try {
				// An interrupt is ignored and the answer is sent anyway; after 5 s the answer is
				// sent even without a permit.
				answers.tryAcquire(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(200, xml.length);
			ex.getResponseBody().write(xml);
			ex.close();
		});
		slow.start();
		try {
			launch();
			// launch() returned while the answer was still held back, so the startup check did not
			// block it.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			answers.release();
			AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
			SettingsActivity settings = settings();
			click(settings, R.id.btn_set3);
			// The settings check is still waiting for its answer, so the latest dialog is still
			// the startup offer and the button did not block.
			assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
			answers.release();
			// After the second release, the settings check's own dialog appears.
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != offer ? true : null);
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void aDownloadCutOffClosesTheProgressAndSaysSo() throws Exception {
		serve(code() + 1, "2.0", new byte[0]);
		launch();
		AlertDialog offer = await(ShadowAlertDialog::getLatestAlertDialog);
		// The server is stopped after the offer, so the download that the click starts fails.
		server.stop();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The progress dialog is the latest dialog right after the click.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载失败", await(ShadowToast::getTextOfLatestToast));
		assertFalse(progress.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void withoutANetworkNothingIsFetchedOrOpenedAndAToastSaysSo() throws Exception {
		serve(code() + 1, "2.0", new byte[0]);
		// No active network info means the app sees no connection.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(home, R.id.btnLogo);
		assertNull(shadowOf(home).getNextStartedActivity());
		SettingsActivity settings = settings();
		click(settings, R.id.btn_set3);
		click(settings, R.id.btn_set4);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Exactly three toasts were shown, and the last one is the no-network text.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void brightnessCyclesFullHalfDimAndBackToFull() {
		launch();
		// Four presses from the start: full, half, dim, then full again.
		float[] expected = { 1f, 0.55f, 0.004f, 1f };
		for (float level : expected) {
			click(home, R.id.btn_lighteness);
			assertEquals(level, brightness(), 0f);
		}
	}

	@Test
	public void onlyTheThirdIdleTickWithoutATouchDimsThenATouchRestartsTheTimer() {
		launch();
		// This broadcast switches the idle timer on directly, as the long press in settings does.
		app.sendBroadcast(new Intent("com.pellelor.useTimer"));
		idle();
		touch();
		// A touch between two ticks and two ticks means three never come in a row, so brightness
		// keeps the window default of -1, which means no override.
		tick(2);
		touch();
		tick(2);
		assertEquals(-1f, brightness(), 0f);
		tick(1);
		assertEquals(0.004f, brightness(), 0f);
		// timerFirst is set after dimming, and the next touch clears it.
		assertTrue(home.timerFirst);
		touch();
		assertFalse(home.timerFirst);
	}

	// ---- helpers ----

	private ActivityController<MediaMainActivity> launch() {
		// A launcher intent, as when the app is opened from the home screen.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MediaMainActivity> c = Robolectric.buildActivity(MediaMainActivity.class, launcher).setup();
		home = c.get();
		return c;
	}

	private SettingsActivity settings() {
		return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the started intent targets the expected class; the new activity is then
		// built from that same intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// button is wired up.
		assertTrue(a.findViewById(id).performClick());
		idle();
	}

	private void touch() {
		// A single ACTION_DOWN at the current uptime is enough for the activity's touch handling.
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
		home.dispatchTouchEvent(down);
		idle();
	}

	/** What the 10-second idle timer does on each tick. */
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			// Runs the timer task on the test thread instead of waiting out the real period.
			home.timerTask.run();
		}
		idle();
	}

	private float brightness() {
		return home.getWindow().getAttributes().screenBrightness;
	}

	private static void idle() {
		// Runs every message queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until what the update threads post back has come. */
	private static <T> T await(Callable<T> what) throws Exception {
		// At most 500 rounds with a 20 ms sleep each, so about 10 s before it gives up.
		for (int i = 0; i < 500; i++) {
			idle();
			T got = what.call();
			if (got != null) {
				return got;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("nothing came");
	}

	private void serve(int versionCode, String versionName, byte[] apk) throws Exception {
		if (server != null) {
			// Stops the previous server before the new one is made.
			server.stop();
		}
		server = new UpdateServer(versionCode, versionName, apk);
	}

	private int code() {
		return AppVersionUtils.getVersionCode(app);
	}

	private static ByteArrayInputStream stream(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	private static File write(File f) throws Exception {
		f.getParentFile().mkdirs();
		// Each file's content is its own name, so no file is empty.
		Files.write(f.toPath(), f.getName().getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static Field staticField(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		// Needed because the statics reset in freshProcess are not public.
		f.setAccessible(true);
		return f;
	}
}
