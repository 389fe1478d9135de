/*
 * On click, builds and shows a dialog for one apk. The dialog shows the app name, an "安装"
 * (install) button and a "取消" (cancel) button. The install button carries the apk path as its tag
 * and is handled by InstallButtonListener; the cancel button is handled by DismissClickListener.
 * The dialog is stored on InstallFileList.
 */
package com.pellelor.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class InstallFileClickListener implements OnClickListener
{
	private InstallFileList installList;

	private String appName;
	private String apkPath;

	public InstallFileClickListener(InstallFileList installList, String appName,
			String apkPath)
	{
		this.installList = installList;
		this.appName = appName;
		this.apkPath = apkPath;
	}

	public final void onClick(View v)
	{

		LayoutInflater layoutInflater = installList.getLayoutInflater();

		View root = layoutInflater.inflate(R.layout.mydialog_layout,
				(ViewGroup) installList.findViewById(R.id.layout_root));

		ImageView iv = (ImageView) root.findViewById(R.id.dialog_ImageView01);

		iv.setImageBitmap(null);

		TextView tx = (TextView) root.findViewById(R.id.dialog_tx);

		tx.setText(appName);

		Button setButton = (Button) root.findViewById(R.id.btn_set);
		setButton.setText("安装");
		// InstallButtonListener is built with only installList, so the apk path reaches it through
		// the clicked button's tag.
		setButton.setTag(apkPath);

		Button titleButton = (Button) root.findViewById(R.id.btn_unnistall);

		titleButton.setText("取消");

		OnClickListener onClickListener = new InstallButtonListener(installList);
		setButton.setOnClickListener(onClickListener);

		OnClickListener closeClickListener = new DismissClickListener(
				installList);
		titleButton.setOnClickListener(closeClickListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(installList);
		builder.setView(root);

		// Stored on the activity, which is the only object the two button listeners hold.
		installList.dialog = builder.create();
		installList.dialog.show();

		// Set after show(); a tap outside the dialog cancels it.
		installList.dialog.setCanceledOnTouchOutside(true);
	}
}
