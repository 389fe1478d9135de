package com.pellelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * The install button of the install dialog: the APK path comes from the button's tag (set by
 * InstallFileClickListener) and the file is handed to the system installer.
 */
public final class InstallButtonListener implements View.OnClickListener
{
	private InstallFileList installList;

	public InstallButtonListener(InstallFileList installList)
	{
		this.installList = installList;
	}

	@Override
	public final void onClick(View v)
	{
		String apkPath = v.getTag().toString();
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		try
		{
			installList.startActivity(installIntent);
		}
		catch (Exception e)
		{
			Toast.makeText(installList, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		installList.dialog.hide();
	}
}
