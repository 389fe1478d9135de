/*
 * When run, asks the MediaMainActivity to show its connect dialog.
 */
package com.pellelor.activity;

final class MediaUpdateRunnable implements Runnable {
	private MediaMainActivity activity;

	MediaUpdateRunnable(MediaMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.showConnectDialog();
	}
}
