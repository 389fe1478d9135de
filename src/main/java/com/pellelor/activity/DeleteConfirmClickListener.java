/*
 * Asks for confirmation before a shortcut is deleted from TopAppManager: the positive button
 * passes the clicked view to ConfirmDeleteListener, and the neutral button goes to
 * DialogDismissListener.
 */
package com.pellelor.activity;

import android.app.AlertDialog;
import android.view.View;

public final class DeleteConfirmClickListener implements View.OnClickListener
{
	final TopAppManager manager;
	
	public DeleteConfirmClickListener(TopAppManager manager)
	{
		this.manager = manager;
	}
	
	public final void onClick(View v)
	{
        new AlertDialog.Builder(manager).setTitle("删除确认")
        .setMessage("是否要删除快方式!")
        .setPositiveButton("确定", new ConfirmDeleteListener(this, v))
        .setNeutralButton("取消", new DialogDismissListener(this)).create().show();
	}
}
