/*
 * Drives the player's once-a-second progress loop. Each message 1 reads the position, broadcasts
 * it, broadcasts the lyric line whose time span holds it, and schedules the next message after
 * 1000 ms. The loop stops once the position reaches the cached duration, or when stop or play
 * removes the pending message.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pellelor.model.Setting;

import java.util.Iterator;

final class ProgressHandler extends Handler {
	private MusicPlayer player;
	ProgressHandler(MusicPlayer player) {
		this.player=player;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			player.position = player.getPosition();
			if (player.position < player.duration) {
				Intent positionIntent = new Intent();
				positionIntent.setAction("com.mediaplayer.currentPosition");
				positionIntent.putExtra("mCurrentPosition", player.position);
				player.context.sendBroadcast(positionIntent);
				Iterator iterator = player.lyrics.keySet().iterator();
				while (iterator.hasNext()) {
					Object key = iterator.next();
					Setting line = (Setting) player.lyrics.get(key);
					if (line == null) {
						continue;
					}
					// Both ends are exclusive: a line starting at 83450 with a length of 6550
					// matches positions 83451 to 89999 only.
					if ((player.position <= line.getStartTime())
							|| (player.position >= line.getStartTime()
									+ line.getLength())) {
						continue;
					}
					Intent lyricIntent = new Intent();
					lyricIntent.setAction("com.mediaplayer.lrcbody");
					lyricIntent.putExtra("lrcBody", line.getText());
					player.context.sendBroadcast(lyricIntent);
					break;
				}
				player.progressHandler.sendEmptyMessageDelayed(1, 1000L);
			}
			break;
		default:
			break;
		}
	}
}
