/*
 * Robolectric tests that drive the launcher desktop from start to finish. Packages are put into
 * the shadow package manager and announced to MyBroadcastReceiver, then checked through the paged
 * tiles of MediaMainActivity, the AppSort move/remove/uninstall screen, AppListManagerActivity,
 * TopAppManager and the rows AppInfoDao returns. Helpers make the input (install, broadcast,
 * fling, long press, spinner choice) and read state back as compact strings such as "2/3: App1
 * App2 …", so a test asserts a whole page at once. The home controller is kept in a field so that
 * later screens can hand control back to the same activity.
 */
package com.pellelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.pellelor.dao.AppInfoDao;
import com.pellelor.model.Clip;
import com.pellelor.service.MyBroadcastReceiver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Desktop pages, AppSort, the app list manager, TopAppManager, MyBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Held so returnHome can take the same activity through stop and restart instead of building a
	 * new one.
	 */
	private ActivityController<MediaMainActivity> home;

	/** Puts a launchable package into Robolectric's package manager (the host's part). */
	private void install(String pkg, String label, boolean system) throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionName = "1.0";
		pi.versionCode = 1;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		// The list-manager test expects a package flagged FLAG_SYSTEM to be absent from its rows.
		pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ShadowPackageManager spm = shadowOf(app.getPackageManager());
		spm.installPackage(pi);
		// A launchable app needs both a declared activity and a MAIN/LAUNCHER filter; the first
		// test clears the filter of one package to get a package that launches nothing.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, f);
	}

	/**
	 * Android's package broadcast to the manifest's receiver. Robolectric registers manifest receivers
	 * with their actions only (no data scheme), so a package:<name> intent matches none there; it is
	 * handed to the registered receiver instead.
	 */
	private void broadcast(String action, String pkg) {
		int handed = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			// Only MyBroadcastReceiver registrations whose filter has this action are called, each
			// with a package: data URI as the system sends it.
			if (w.getBroadcastReceiver() instanceof MyBroadcastReceiver && w.getIntentFilter().hasAction(action)) {
				w.getBroadcastReceiver().onReceive(app, new Intent(action, Uri.fromParts("package", pkg, null)));
				handed++;
			}
		}
		// Exactly one match is required, so a missing or doubled registration fails here rather
		// than in later asserts.
		assertEquals(1, handed);
	}

	/** Installs App1..Appn and announces each, as the system does after an install. */
	private void installApps(int n) throws Exception {
		for (int i = 1; i <= n; i++) {
			install("com.example.app" + i, "App" + i, false);
			broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app" + i);
		}
		// The receiver starts each app it is told about; draining the queue of started activities
		// keeps those intents from being read by later getNextStartedActivity checks.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	private MediaMainActivity startHome() {
		home = Robolectric.buildActivity(MediaMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		return home.get();
	}

	/** Back on the home screen after another screen (onRestart reloads the first page). */
	private MediaMainActivity returnHome() {
		home.pause().stop().restart().start().resume();
		return home.get();
	}

	/** A swipe over the desktop; dx < 0 goes to the next page. */
	private static void fling(MediaMainActivity a, float dx) {
		// Down, a move halfway and up within 20 ms at one height make a fast horizontal swipe of
		// dx pixels; the tests use 300 px either way.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400 + dx, 400, 0));
	}

	private static final int[] NAMES = { R.id.appName1, R.id.appName2, R.id.appName3, R.id.appName4,
			R.id.appName5, R.id.appName6 };
	private static final int[] TILES = { R.id.btn_context1, R.id.btn_context2, R.id.btn_context3,
			R.id.btn_context4, R.id.btn_context5, R.id.btn_context6 };

	/** "page: name name ..." as the desktop shows it. */
	private static String page(MediaMainActivity a) {
		// txtPage holds "n/m"; blank tile names are skipped, so a partly filled page gives only
		// its apps, e.g. "3/3: App7 Svc".
		StringBuilder sb = new StringBuilder(((TextView) a.findViewById(R.id.txtPage)).getText() + ":");
		for (int id : NAMES) {
			String name = ((TextView) a.findViewById(id)).getText().toString().trim();
			if (name.length() > 0) {
				sb.append(' ').append(name);
			}
		}
		return sb.toString();
	}

	/** Long-press on a desktop tile, then AppSort started with the intent the press sent. */
	private AppSort longPress(MediaMainActivity a, int slot) {
		// The press must be consumed and must start AppSort; the intent it sent is used to build
		// AppSort, so AppSort gets the pressed app and its place.
		assertTrue(a.findViewById(TILES[slot]).performLongClick());
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(AppSort.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AppSort.class, intent).setup().get();
	}

	/**
	 * Page and slot are zero-based spinner indexes. Idling the main looper delivers the selection
	 * callbacks before the confirm click, and a confirmed move finishes AppSort.
	 */
	private static void moveTo(AppSort sort, int page, int slot) {
		((Spinner) sort.findViewById(R.id.spinnerPage)).setSelection(page);
		((Spinner) sort.findViewById(R.id.spinnerPosition)).setSelection(slot);
		shadowOf(Looper.getMainLooper()).idle();
		sort.findViewById(R.id.btnSure).performClick();
		assertTrue(sort.isFinishing());
	}

	/**
	 * AppInfoDao results as a printed list of app names, e.g. "[App1, App10]".
	 */
	private static String titles(List<?> clips) {
		List<String> names = new ArrayList<>();
		for (Object c : clips) {
			names.add(((Clip) c).getAppName());
		}
		return names.toString();
	}

	/**
	 * Seven apps and one launcher-less package fill pages 2 and 3 after the fixed first page.
	 * Flings wrap both ways, and only a slot holding an app with a launcher activity starts
	 * anything.
	 */
	@Test
	public void desktopPagesFlingThroughAppsAndATapLaunchesOne() throws Exception {
		installApps(7);
		// It is still announced below, so it gets a desktop tile that starts nothing.
		install("com.example.svc", "Svc", false); // a package with no launcher activity
		shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName("com.example.svc", "com.example.svc.Main"));
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.svc");
		MediaMainActivity a = startHome();
		assertEquals("1/3: 媒体 行车数据", page(a));
		fling(a, -300);
		assertEquals("2/3: App1 App2 App3 App4 App5 App6", page(a));
		fling(a, -300);
		assertEquals("3/3: App7 Svc", page(a));
		fling(a, -300);
		assertEquals("1/3: 媒体 行车数据", page(a));
		fling(a, 300);
		assertEquals("3/3: App7 Svc", page(a));
		// An empty slot has no click listener at all.
		assertFalse(a.findViewById(R.id.btn_context3).hasOnClickListeners());
		a.findViewById(R.id.btn_context2).performClick(); // its tile starts nothing
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.btn_context1).performClick();
		Intent launched = shadowOf(a).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.app7", "com.example.app7.Main"), launched.getComponent());
	}

	/**
	 * App7 sits on desktop page 3, yet AppSort reports it on page 2, slot 1, because AppSort
	 * counts only the app pages after the fixed one. Spinner choice 0/0 therefore puts it first on
	 * desktop page 2 and moves the others on by one slot.
	 */
	@Test
	public void longPressOpensAppSortAndMovesTheAppToTheChosenSlot() throws Exception {
		installApps(7);
		MediaMainActivity a = startHome();
		fling(a, 300);
		AppSort sort = longPress(a, 0);
		assertEquals("App7  当前位置：第2页 第1个", ((TextView) sort.findViewById(R.id.txtAppSortInfo)).getText().toString());
		moveTo(sort, 0, 0);
		a = returnHome();
		fling(a, -300);
		assertEquals("2/3: App7 App1 App2 App3 App4 App5", page(a));
	}

	/** Opens the dialog of list row i and returns it. */
	private static AlertDialog tapRow(AppListManagerActivity m, int i) {
		ListView list = (ListView) m.findViewById(R.id.appList);
		shadowOf(list).populateItems();
		list.getChildAt(i).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * A built-in code above 4 adds "*" to the name; the tests show 5 for apps on the desktop and 3
	 * for installed apps kept off it.
	 */
	private static List<String> rows(AppListManagerActivity m) {
		ListView list = (ListView) m.findViewById(R.id.appList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Clip c = (Clip) list.getAdapter().getItem(i);
			names.add(c.getAppName() + (c.getBuiltIn() > 4 ? "*" : ""));
		}
		return names;
	}

	/**
	 * The list manager lists user apps, with this app first. Its dialog button adds an app to the
	 * desktop (the row gains "*" and the desktop gains a page) or takes it off, and its uninstall
	 * button sends ACTION_DELETE with the package URI.
	 */
	@Test
	public void listManagerAddsAnAppToTheDesktopTakesItOffAndUninstalls() throws Exception {
		install("com.example.sys", "Sys", true);
		install("com.example.app1", "App1", false);
		MediaMainActivity a = startHome();
		fling(a, -300); // the first fling reads the installed packages into appInfo (user apps as 3)
		assertEquals("1/1: 媒体 行车数据", page(a));
		AppListManagerActivity m = Robolectric.buildActivity(AppListManagerActivity.class,
				new Intent(a, AppListManagerActivity.class)).setup().get();
		assertEquals("[车载桌面, App1]", rows(m).toString()); // user apps only, none on the desktop
		// Row 0 is this app itself, so row 1 is App1.
		Button set = (Button) tapRow(m, 1).findViewById(R.id.btn_set);
		assertEquals("添加到桌面", set.getText().toString());
		set.performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[车载桌面, App1*]", rows(m).toString());
		set = (Button) tapRow(m, 1).findViewById(R.id.btn_set);
		assertEquals("从桌面取消", set.getText().toString());
		m.findViewById(R.id.btn_backSet).performClick();
		assertTrue(m.isFinishing());
		a = returnHome();
		fling(a, -300);
		assertEquals("2/2: App1", page(a));

		m = Robolectric.buildActivity(AppListManagerActivity.class, new Intent(a, AppListManagerActivity.class)).setup().get();
		tapRow(m, 1).findViewById(R.id.btn_set).performClick();
		assertEquals("已取消该应用", ShadowToast.getTextOfLatestToast());
		assertEquals("[车载桌面, App1]", rows(m).toString());
		tapRow(m, 1).findViewById(R.id.btn_unnistall).performClick();
		Intent delete = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.app1", delete.getDataString());
	}

	/**
	 * Each add on TopAppManager opens the list manager and finishes; the first three adds fill the
	 * slots, and the fourth is refused with a toast, leaving App4 an ordinary built_in 3 row.
	 * Deleting the middle slot moves App3 up, leaves the last label empty and makes App2 a
	 * built_in 5 app.
	 */
	@Test
	public void topAppManagerAddsTopAppsThroughTheListManagerRefusesAFourthAndDeletesOne() throws Exception {
		for (int i = 1; i <= 4; i++) {
			install("com.example.app" + i, "App" + i, false);
		}
		fling(startHome(), -300); // the first fling reads the installed packages into appInfo (user apps as 3)
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, TopAppManager.class), 0).exported); // another program starts it
		TopAppManager t = Robolectric.buildActivity(TopAppManager.class, new Intent(app, TopAppManager.class)).setup().get();
		for (int i = 1; i <= 4; i++) { // add, then the list manager's add on App<i>
			t.findViewById(R.id.btn_to_add).performClick();
			assertTrue(t.isFinishing());
			AppListManagerActivity m = Robolectric.buildActivity(AppListManagerActivity.class,
					shadowOf(t).getNextStartedActivity()).setup().get();
			AlertDialog d = tapRow(m, i);
			assertEquals("App" + i, ((TextView) d.findViewById(R.id.dialog_tx)).getText().toString());
			d.findViewById(R.id.btn_set).performClick();
			// A new TopAppManager is built each round because the last one finished when it opened
			// the list manager.
			t = Robolectric.buildActivity(TopAppManager.class, new Intent(app, TopAppManager.class)).setup().get();
		}
		assertEquals("常用应用已满，不能再添加", ShadowToast.getTextOfLatestToast());
		assertEquals("App1,App2,App3", tops(t)); // three slots, the fourth refused
		assertEquals("[车载桌面, App4]", titles(AppInfoDao.getAppsByBuiltIn(app, 3)));
		t.findViewById(R.id.addV1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets work queued by the dialog's confirm finish before the slots are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("App1,App3,", tops(t));
		assertEquals("[App2]", titles(AppInfoDao.getAppsByBuiltIn(app, 5)));
		t.findViewById(R.id.btn_backSet).performClick();
		assertTrue(t.isFinishing());
	}

	/**
	 * The three top-app labels joined by commas; an empty slot shows as nothing after its comma.
	 */
	private static String tops(TopAppManager t) {
		return ((TextView) t.findViewById(R.id.addTV0)).getText() + "," + ((TextView) t.findViewById(R.id.addTV1)).getText()
				+ "," + ((TextView) t.findViewById(R.id.addTV2)).getText();
	}

	/**
	 * A package add stores the app as built_in 5 and launches it at once; after its removal, no
	 * row above built_in 2 is left.
	 */
	@Test
	public void receiverAddsAnInstalledPackageAndLaunchesItAndDropsARemovedOne() throws Exception {
		install("com.example.app1", "App1", false);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app1");
		assertEquals("[App1]", titles(AppInfoDao.getAppsByBuiltIn(app, 5)));
		assertEquals(new ComponentName("com.example.app1", "com.example.app1.Main"),
				shadowOf(app).getNextStartedActivity().getComponent());
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.app1");
		assertEquals("[]", titles(AppInfoDao.getAppsWithBuiltInAboveTwo(app)));
	}

	// ---- the rules these rest on ----

	@Test
	public void desktopPagesHoldSixAppsAndFlingsWrapAroundTheFirstAndLastPage() throws Exception {
		install("com.example.user", "User", false);
		MediaMainActivity a = startHome();
		fling(a, -300); // scanned user apps (built_in 3) stay off the desktop
		assertEquals("1/1: 媒体 行车数据", page(a));
		fling(a, 300);
		assertEquals("1/1: 媒体 行车数据", page(a));
		installApps(6);
		a = returnHome();
		assertEquals("1/2: 媒体 行车数据", page(a));
		fling(a, 300);
		assertEquals("2/2: App1 App2 App3 App4 App5 App6", page(a));
		fling(a, -300);
		assertEquals("1/2: 媒体 行车数据", page(a));
	}

	@Test
	public void aMoveShiftsOnlyTheMovedAppAndANewAppGoesLast() throws Exception {
		installApps(7);
		MediaMainActivity a = startHome();
		fling(a, 300);
		moveTo(longPress(a, 0), 0, 1); // App7 to page 1, slot 2
		a = returnHome();
		fling(a, -300);
		assertEquals("2/3: App1 App7 App2 App3 App4 App5", page(a));
		moveTo(longPress(a, 5), 0, 0); // App5 to page 1, slot 1
		a = returnHome();
		fling(a, -300);
		assertEquals("2/3: App5 App1 App7 App2 App3 App4", page(a));
		install("com.example.app8", "App8", false);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app8");
		a = returnHome();
		fling(a, 300);
		assertEquals("3/3: App6 App8", page(a));
		fling(a, 300);
		moveTo(longPress(a, 0), 1, 0); // App5 forward to page 2, slot 1
		a = returnHome();
		fling(a, -300);
		assertEquals("2/3: App1 App7 App2 App3 App4 App6", page(a));
		fling(a, -300);
		assertEquals("3/3: App5 App8", page(a));
	}

	@Test
	public void appSortTakesTheAppOffUninstallsItOrCancels() throws Exception {
		installApps(2);
		MediaMainActivity a = startHome();
		fling(a, -300);
		AppSort sort = longPress(a, 0);
		sort.findViewById(R.id.radioBtn2).performClick();
		assertEquals(View.INVISIBLE, sort.findViewById(R.id.sortLayout).getVisibility());
		sort.findViewById(R.id.btnSure).performClick();
		a = returnHome();
		fling(a, -300);
		assertEquals("2/2: App2", page(a));
		assertEquals("[App1]", titles(AppInfoDao.getAppsByBuiltIn(app, 3)));

		sort = longPress(a, 0);
		sort.findViewById(R.id.btnCancle).performClick();
		assertTrue(sort.isFinishing());
		sort = longPress(a, 0);
		sort.findViewById(R.id.radioBtn3).performClick();
		sort.findViewById(R.id.btnSure).performClick();
		assertTrue(sort.isFinishing());
		Intent delete = shadowOf(sort).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.app2", delete.getDataString());
		a = returnHome();
		fling(a, -300);
		assertEquals("2/2: App2", page(a));
	}

	@Test
	public void receiverTakesThePackageNameAfterPackageColon() throws Exception {
		install("com.example.app1", "App1", false);
		install("com.example.app10", "App10", false);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app1");
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app10");
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gone"); // not in the package manager
		assertEquals("[App1, App10]", titles(AppInfoDao.getAppsWithBuiltInAboveTwo(app)));
		shadowOf(app).getNextStartedActivity();
		shadowOf(app).getNextStartedActivity();
		assertNull(shadowOf(app).getNextStartedActivity());
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.app1");
		assertEquals("[App10]", titles(AppInfoDao.getAppsWithBuiltInAboveTwo(app)));
	}
}
