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
				Intent localIntent1 = new Intent();
				localIntent1.setAction("com.mediaplayer.currentPosition");
				localIntent1.putExtra("mCurrentPosition", player.position);
				player.context.sendBroadcast(localIntent1);
				Iterator localIterator = player.lyrics.keySet().iterator();
				while (localIterator.hasNext()) {
					Object localObject = localIterator.next();
					Setting localSetting = (Setting) player.lyrics.get(localObject);
					if (localSetting == null) {
						continue;
					}
					if ((player.position <= localSetting.getMode())
							|| (player.position >= localSetting.getMode()
									+ localSetting.getIndex())) {
						continue;
					}
					Intent localIntent2 = new Intent();
					localIntent2.setAction("com.mediaplayer.lrcbody");
					localIntent2.putExtra("lrcBody", localSetting.getLabel());
					player.context.sendBroadcast(localIntent2);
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
