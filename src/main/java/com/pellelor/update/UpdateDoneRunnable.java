/*
 * Runs on the UI thread after a download finishes: it closes the progress dialog, broadcasts a
 * stop action and then opens the installer.
 */
package com.pellelor.update;

import android.content.Intent;

/**
 * 更新完成
 */
final class UpdateDoneRunnable implements Runnable {

	private UpdateChecker checker;

	/** 构造方法，参数用来控制对话框UI更新 */
	UpdateDoneRunnable(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		checker.progressDialog.cancel();
		Intent intent = new Intent();
		intent.setAction("com.mediaplayer.stop");
		checker.context.sendBroadcast(intent);
		checker.installApk();
	}

}
