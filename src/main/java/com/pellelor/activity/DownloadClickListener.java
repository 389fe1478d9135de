/*
 * Starts an APK download when the dialog button is pressed. A spinner progress dialog is stored on
 * the activity and shown, then an ApkDownloadThread fetches the file from a fixed URL on its own
 * thread.
 */
package com.pellelor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DownloadClickListener implements
		DialogInterface.OnClickListener {
	private SettingsActivity activity;

	DownloadClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("正在下载");
		activity.progressDialog.setMessage("请稍候...");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String url = "https://www.vendor.example/download/" + "rk.apk";
		System.out.println("下载路径：" + url);
		activity.progressDialog.show();
		new ApkDownloadThread(activity, url).start();
	}
}
