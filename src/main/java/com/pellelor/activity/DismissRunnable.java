/*
 * Task that, each time it runs, closes the dialog held in the activity's dialog field.
 */
package com.pellelor.activity;

final class DismissRunnable implements Runnable {

	private MediaMainActivity activity;
	
	DismissRunnable(MediaMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.dialog.dismiss();//关闭对话框
	}	
}
