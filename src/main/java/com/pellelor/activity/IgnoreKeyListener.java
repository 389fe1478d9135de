/*
 * Key listener that lets every key event through. onKey reads the event's action, then always
 * returns false, so the view's normal key handling still runs.
 */
package com.pellelor.activity;

import android.view.KeyEvent;
import android.view.View;

import com.pellelor.activity.MusicListAdapter;

final class IgnoreKeyListener implements View.OnKeyListener {
	private MusicListAdapter panel;

	IgnoreKeyListener(MusicListAdapter panel) {
		this.panel = panel;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Key events are passed on unhandled
		event.getAction();
		return false;
	}
}
