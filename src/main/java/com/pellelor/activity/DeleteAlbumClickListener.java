/*
 * Deletes the album of the item in use. Playback stops first, then the play-info, media-file and
 * album records for that album id are removed, and the activity moves on to the next album.
 */
package com.pellelor.activity;

import android.view.View;

import com.pellelor.dao.AlbumDao;
import com.pellelor.dao.MediaFileDao;
import com.pellelor.dao.PlayInfoDao;

 final class DeleteAlbumClickListener implements View.OnClickListener {
	private MediaMainActivity activity;
	DeleteAlbumClickListener(MediaMainActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(View view) {
		activity.resetIdleTimer();
		AlbumDao albumDao = new AlbumDao();
		MediaFileDao mediaDao = new MediaFileDao();
		activity.stopPlayback();
		// currentTrack is checked before currentMedia. If both are null, nothing is deleted, but
		// switchToNextAlbum still runs.
		if (activity.currentTrack != null) {
			PlayInfoDao.deletePlayInfoByAlbum(activity, activity.currentTrack.getAlbumId());
			mediaDao.clearEntries(activity, activity.currentTrack.getAlbumId());
			albumDao.removeEntries(activity, activity.currentTrack.getAlbumId());
		} else if (activity.currentMedia != null) {
			PlayInfoDao.deletePlayInfoByAlbum(activity, activity.currentMedia.getAlbumId());
			mediaDao.clearEntries(activity, activity.currentMedia.getAlbumId());
			albumDao.removeEntries(activity, activity.currentMedia.getAlbumId());

		}
		activity.switchToNextAlbum();
	}
}
