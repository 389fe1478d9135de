/*
 * Hides InstallFileList's dialog on click; hide keeps the dialog instance, so it can be shown
 * again.
 */
package com.pellelor.activity;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener
{
	private InstallFileList installList;
	
	public DismissClickListener(InstallFileList installList)
	{
		this.installList = installList;
	}
	
	@Override
	public final void onClick(View view)
	{
        installList.dialog.hide();
	}
}
