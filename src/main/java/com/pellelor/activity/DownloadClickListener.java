package com.pellelor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Shows a spinner and starts downloading the app package on a background thread.
 */
final class DownloadClickListener implements
		DialogInterface.OnClickListener {
	private SettingsActivity activity;

	DownloadClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("正在下载");
		activity.progressDialog.setMessage("请稍候...");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		SettingsActivity localSettingsActivity = activity;
		String localObject1 = "https://www.vendor.example/download/" + "rk.apk";
		System.out.println("下载路径：" + localObject1);
		// The dialog is shown before the thread starts, so it is already visible when the download
		// begins.
		localSettingsActivity.progressDialog.show();
		new ApkDownloadThread(localSettingsActivity, localObject1).start();
	}
}
