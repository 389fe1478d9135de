/*
 * Checks for a newer app version on click. When offline it shows a toast and stops. Otherwise a
 * background thread fetches a version XML file, because Android forbids network access on the main
 * thread. SettingsActivity then parses the file, and the code switches to the UI thread to compare
 * latestVersionCode with the installed code.
 */
package com.pellelor.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.pellelor.update.AppVersionUtils;
import com.pellelor.update.NetworkUtils;

import java.io.InputStream;

public final class UpdateCheckClickListener implements
		android.view.View.OnClickListener {
	private SettingsActivity activity;

	public UpdateCheckClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "无互联网连接！请检查是否连接网络", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		new Thread(() -> {
			InputStream versionXml = SettingsActivity
					.openStream("http://www.vendor.example/download/rk.xml");
			// A null stream or a failed parse ends the thread silently, with nothing shown to the
			// user.
			if ((versionXml == null) || (!this.activity.parseVersionXml(versionXml)))
				return;
			this.activity.runOnUiThread(() -> {
				// The dialog is skipped if the activity is finishing by the time the fetch
				// completes.
				if (this.activity.isFinishing())
					return;
				int currentCode = AppVersionUtils.getVersionCode(this.activity);
				// The comparison is strictly greater, so equal codes fall through to the
				// up-to-date dialog.
				if (this.activity.latestVersionCode > currentCode) {
					SettingsActivity.showUpdateDialog(this.activity);
				} else {
					// 显示对话框
					AlertDialog about = new AlertDialog.Builder(this.activity)
							.setTitle("软件更新")
							.setMessage(
									"当前版本:"
											+ AppVersionUtils
													.getVersionName(this.activity)
											+ " Code:"
											+ AppVersionUtils
													.getVersionCode(this.activity)
											+ ",\n已是最新版,无需更新!")
							.setPositiveButton("确定",
									new CloseDialogListener(this.activity)).create();
					about.show();
				}
			});
		}).start();
	}
}
