/*
 * Cycles the window's screen brightness through three steps on each click: full (1), then 0.55,
 * then 0.004, then back to full. The current step is kept in the activity's brightnessLevel.
 */
package com.pellelor.activity;

import android.view.View;
import android.view.WindowManager;

final class BrightnessClickListener implements
		View.OnClickListener {
	private MediaMainActivity activity;
	BrightnessClickListener(MediaMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View view) {
		activity.resetIdleTimer();
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Level 0 goes to full, 1 to 0.55 and 2 to 0.004; any other value leaves brightness and
		// the level unchanged.
		if (activity.brightnessLevel == 0) {
			lp.screenBrightness = 1f;
			activity.getWindow().setAttributes(lp);
			activity.brightnessLevel = 1;
		} else if (activity.brightnessLevel == 1) {
			lp.screenBrightness = 0.55f;
			activity.getWindow().setAttributes(lp);
			activity.brightnessLevel = 2;
		} else if (activity.brightnessLevel == 2) {
			lp.screenBrightness = 0.004f;
			activity.getWindow().setAttributes(lp);
			activity.brightnessLevel = 0;
		}
	}
}
