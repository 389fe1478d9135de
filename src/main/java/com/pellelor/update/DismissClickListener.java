/*
 * Handles the "not now" button of the update dialog by closing the dialog; the click does not use
 * the stored checker.
 */
package com.pellelor.update;

import android.content.DialogInterface;

/**
 * 暂不更新点击事件
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{

	private UpdateChecker checker;

	/** 构造方法，参数用来控制对话框UI更新 */
	DismissClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
