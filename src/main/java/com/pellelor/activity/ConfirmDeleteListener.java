/*
 * Confirms removal of an app shortcut. The package name comes from the tag of the view the dialog
 * was built for, and it is passed with 5 to AppInfoDao.updateBuiltInByPackage.
 */
package com.pellelor.activity;

import android.content.DialogInterface;
import android.view.View;

import com.pellelor.dao.AppInfoDao;

final class ConfirmDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	private DeleteConfirmClickListener owner;
	private final View view;

	ConfirmDeleteListener(DeleteConfirmClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppInfoDao.updateBuiltInByPackage(owner.manager,
				view.getTag().toString(), 5);
		// The shortcuts are reloaded after the update so the list shows the stored change.
		owner.manager.loadAppShortcuts();
	}
}
