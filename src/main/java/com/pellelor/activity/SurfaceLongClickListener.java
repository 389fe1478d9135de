/*
 * On a long press, saves the current video's album, path, file sign, title and playback position
 * as a play-info record. It then stops and releases the player and closes the full-screen screen.
 * The record is written before release because the position is read from the live player.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.PlayInfoDao;
import com.pellelor.model.TrackInfo;

final class SurfaceLongClickListener implements View.OnLongClickListener {
	private FullScreen screen;
	SurfaceLongClickListener(FullScreen screen) {
		this.screen=screen;
	}
	@Override
	public final boolean onLongClick(View v) {
		// The album's old entry is removed first, so only one resume point per album remains.
		PlayInfoDao.deletePlayInfoByAlbum(screen,
				screen.currentItem.getAlbumId());
		TrackInfo track = new TrackInfo();
		track.setAlbumId(screen.currentItem.getAlbumId());
		track.setAlbumType(2);
		track.setPath(screen.currentItem.getFilePath());
		track.setFileSign(screen.currentItem.getFileSign());
		track.setIsLast(2);
		track.setName(screen.currentItem.getTitle());
		track.setProgress(screen.mediaPlayer.getCurrentPosition());
		track.setState(1);
		PlayInfoDao.insertPlayInfo(screen, track);
		if (screen.mediaPlayer.isPlaying()) {
			screen.mediaPlayer.stop();
		}
		screen.mediaPlayer.release();
		screen.mediaPlayer = null;
		screen.finish();
		// Returning true consumes the long press.
		return true;
	}
}
