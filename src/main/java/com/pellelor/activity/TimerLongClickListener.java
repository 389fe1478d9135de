/*
 * On a long press, broadcasts the action com.pellelor.useTimer, which is among the actions in
 * MusicPlayer's filter, and consumes the press.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.View;

final class TimerLongClickListener implements View.OnLongClickListener {
	private SettingsActivity activity;

	TimerLongClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.pellelor.useTimer");
		activity.sendBroadcast(intent);
		return true;
	}
}
