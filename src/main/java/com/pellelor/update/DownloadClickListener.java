/*
 * Handles the confirm button of the update dialog by showing a spinner progress dialog and
 * starting a DownloadThread for the package file.
 */
package com.pellelor.update;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 更新对话框点击事件
 */
final class DownloadClickListener implements DialogInterface.OnClickListener
{

	private UpdateChecker checker;

	/** 构造方法，参数用来控制对话框UI更新 */
	DownloadClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored on the checker because the download callbacks later cancel this same dialog.
		checker.progressDialog = new ProgressDialog(checker.context);
		checker.progressDialog.setTitle("正在下载");
		checker.progressDialog.setMessage("请稍候...");
		checker.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String downloadXml = "http://downloads.example/download/rk.apk";
		System.out.println("下载路径：" + downloadXml);
		checker.progressDialog.show();
		new DownloadThread(checker, downloadXml).start();
	}

}
