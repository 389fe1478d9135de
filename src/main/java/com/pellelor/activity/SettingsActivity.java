/*
 * Settings screen whose six buttons each get a listener built with this activity, plus a
 * long-click listener on the first button. It also holds the update-check state. openStream
 * fetches a URL over HttpURLConnection, parseVersionXml reads versionCode and versionName from
 * that stream, and showUpdateDialog shows them beside the installed version with update and
 * not-now buttons. startDownload and downloadFailed post onto handler, so their work runs on the
 * thread that created the activity.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.pellelor.update.AppVersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsActivity extends Activity {

	private Button timerButton, appListButton, updateButton, aboutButton,
			changeUserButton, cancelSetButton;
	private Handler handler = new Handler();

	/**
	 * Filled by parseVersionXml; they stay 0 and empty until a document supplies them.
	 */
	int latestVersionCode = 0;
	String latestVersionName = "";

	/**
	 * Returns the open response stream, or null when the URL is malformed or the connection fails,
	 * so callers must check for null.
	 */
	public static InputStream openStream(String path) {
		InputStream is = null;
		System.out.println("path:" + path);
		try {
			URL url = new URL(path);
			HttpURLConnection loadConnection = (HttpURLConnection) url
					.openConnection();
			loadConnection.connect();
			is = loadConnection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("xml:" + is);
		return is;
	}

	static void showUpdateDialog(SettingsActivity activity) {
		int versionCode = AppVersionUtils.getVersionCode(activity);
		String versionName = AppVersionUtils.getVersionName(activity);
		// Shows whatever parseVersionXml stored, so it reads 0 and an empty name if no parse has
		// run.
		StringBuffer message = new StringBuffer().append("当前版本:").append(versionName).append(" Code:")
				.append(versionCode).append(", 发现新版本:").append(activity.latestVersionName).append(" Code:")
				.append(activity.latestVersionCode).append(", 是否更新?");
		new AlertDialog.Builder(activity).setTitle("软件更新").setMessage(message.toString())
				.setPositiveButton("更新", new DownloadClickListener(activity))
				.setNegativeButton("暂不更新", new ExitOnClickListener(activity)).create().show();
	}

	final void startDownload() {
		System.out.println("-- down--");
		handler.post(new ApkInstallRunnable(this));

	}

	final void downloadFailed() {
		// progressDialog must be set before this runs, because the posted code cancels it; the
		// cancel and the toast run on handler's thread.
		handler.post(() -> {
			progressDialog.cancel();
			Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
		});
	}

	public final boolean parseVersionXml(InputStream is) {
		// Walks every event up to END_DOCUMENT. Each versionCode or versionName start tag, matched
		// case-insensitively, takes its text, so a later tag overwrites an earlier one;
		// <versionCode>12</versionCode> sets latestVersionCode to 12.
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("versionCode")) {
						String code = parser.nextText();
						// A non-numeric code throws NumberFormatException, which neither catch
						// clause below handles.
						latestVersionCode = Integer.parseInt(code);
					}
					if (name.equalsIgnoreCase("versionName")) {
						latestVersionName = parser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			// True means the document was read to the end, not that either tag was found. On a
			// parse or IO error it returns false, and the fields may hold values from tags read
			// before the error.
			return true;
		} catch (XmlPullParserException e) {
			Log.i("XmlPull_Info", e.toString());
		} catch (IOException e) {
			Log.i("XmlPull_Info", e.toString());
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before setContentView, as requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main);
		this.timerButton = (Button) findViewById(R.id.btn_set1);
		this.appListButton = (Button) findViewById(R.id.btn_set2);
		this.updateButton = (Button) findViewById(R.id.btn_set3);
		this.aboutButton = (Button) findViewById(R.id.btn_set4);
		this.changeUserButton = (Button) findViewById(R.id.btn_changeUser);
		this.cancelSetButton = (Button) findViewById(R.id.btn_cancle_set);

		this.timerButton.setOnClickListener(new TestFeatureClickListener(this));
		this.appListButton.setOnClickListener(new OpenAppListClickListener(this));
		this.updateButton.setOnClickListener(new UpdateCheckClickListener(this));
		this.aboutButton.setOnClickListener(new AboutClickListener(this));
		this.changeUserButton
				.setOnClickListener(new SettingsInstallClickListener(this));
		cancelSetButton
				.setOnClickListener(new SettingsCloseListener(this));

		// The first button has both a click listener and a long-click listener.
		this.timerButton.setOnLongClickListener(new TimerLongClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.n.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.n.b(this);
	}

	/**
	 * Not assigned in this class; downloadFailed cancels it, so it must be set before that runs.
	 */
	public ProgressDialog progressDialog;

}
