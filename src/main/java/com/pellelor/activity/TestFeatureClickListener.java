/*
 * On click, broadcasts the action com.pellelor.sotpTimer. It then shows a long toast centred on
 * screen saying the feature is still being tested.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public final class TestFeatureClickListener implements
		android.view.View.OnClickListener {
	private SettingsActivity activity;

	public TestFeatureClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.pellelor.sotpTimer");
		activity.sendBroadcast(intent);
		// The toast uses the application context, and setGravity centres it with zero x and y
		// offsets.
		Toast testToast = Toast.makeText(activity.getApplicationContext(), "功能测试中，敬请期待", Toast.LENGTH_LONG);
		testToast.setGravity(Gravity.CENTER, 0, 0);
		testToast.show();
	}

}
