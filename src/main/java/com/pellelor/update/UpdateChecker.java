/*
 * Coordinates the app update flow. parseVersionXml reads versionCode and versionName into fields
 * from a stream, such as one from openStream, and showUpdateDialog shows them next to the
 * installed version and offers a download. The button listeners and the download thread reach back
 * into progressDialog and context, and the thread's callbacks post UI work onto handler.
 * installApk opens the package installer on the saved file.
 */
package com.pellelor.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本检测更新
 */
public final class UpdateChecker {

	/**
	 * Created by DownloadClickListener and cancelled by the success and failure callbacks, so
	 * those callbacks need a download started through that listener.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Bound to the looper of the thread that builds the checker, so build it on the UI thread for
	 * the posted dialog and toast work.
	 */
	private Handler handler = new Handler();

	/**
	 * 服务器新的版本代码
	 */
	public int newVersionCode = 0;

	/**
	 * 服务器新的版本名称
	 */
	private String newVersionName = "";

	Context context = null;

	private String xmlLog = "";

	/** 构造方法 */
	public UpdateChecker(Context context) {
		this.context = context;
	}

	/** 读取版本升级xml文档 */
	public static InputStream openStream(final String path) {
		System.out.println("path:" + path);
		InputStream inputStream = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(path))
					.openConnection();
			conn.connect();
			inputStream = conn.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 显示版本更新主对话框
	 */
	public final void showUpdateDialog() {
		int oldVersionCode = AppVersionUtils.getVersionCode(context);
		String oldVersionName = AppVersionUtils.getVersionName(context);
		// Shows the values as parsed; before parseVersionXml runs, the new code is 0 and the name
		// is empty.
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(oldVersionName);
		sb.append(" Code:");
		sb.append(oldVersionCode);
		sb.append(", 发现新版本:");
		sb.append(newVersionName);
		sb.append(" Code:");
		sb.append(newVersionCode);
		sb.append(", 是否更新?");

		new AlertDialog.Builder(context).setTitle("软件更新")
				.setMessage(sb.toString())
				.setPositiveButton("更新", new DownloadClickListener(this))
				.setNegativeButton("暂不更新", new DismissClickListener(this))
				.create().show();
	}

	// 读版本信息
	public final boolean parseVersionXml(InputStream inStream) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				// 文档开始
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// nextText moves the parser to the matching end tag and returns its text; a
					// non-numeric code throws NumberFormatException, which is not caught here.
					if (tag.equalsIgnoreCase("versionCode")) {
						newVersionCode = Integer.parseInt(parser.nextText());
					}
					if (tag.equalsIgnoreCase("versionName")) {
						newVersionName = parser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			Log.i("XmlPull_Info", e.toString());
			return false;
		} catch (IOException e) {
			Log.i("XmlPull_Info", e.toString());
			return false;
		}
		System.out.println(xmlLog.toString());
		return true;
	}

	final void onDownloadFinished() {
		System.out.println("-- down--");
		handler.post(new UpdateDoneRunnable(this));
	}

	final void onDownloadFailed() {
		// Runs on the handler's thread, since the download thread cannot touch the dialog or show
		// a toast itself.
		handler.post(() -> {
			progressDialog.cancel();
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
		});
	}

	final void installApk() {
		System.out.println("----update");
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(Environment.getExternalStorageDirectory(),
				"rk.apk");
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

}
