/*
 * Runs the install step after a download. It dismisses the activity's progress dialog, broadcasts
 * com.mediaplayer.stop, then opens rk.apk from external storage with an ACTION_VIEW intent typed
 * as an Android package archive.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class ApkInstallRunnable implements Runnable {
	private SettingsActivity activity;

	ApkInstallRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.progressDialog.cancel();
		Intent intent = new Intent();
		intent.setAction("com.mediaplayer.stop");
		// The stop broadcast is sent before the installer activity is started.
		this.activity.sendBroadcast(intent);
		System.out.println("----update");
		// Hand the downloaded package to the system installer
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "rk.apk")),
				"application/vnd.android.package-archive");
		this.activity.startActivity(installIntent);
	}
}
