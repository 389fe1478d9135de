/*
 * Whatever view is clicked, shows a long toast centered both ways on screen, with a notice that
 * the feature is still in testing. The toast is built from the application context.
 */
package com.pellelor.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public final class UnderDevelopmentClickListener implements View.OnClickListener {
	private InstallFileList activity;

	public UnderDevelopmentClickListener(InstallFileList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Toast toast = Toast.makeText(activity.getApplicationContext(), "功能测试中，敬请期待", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

}
