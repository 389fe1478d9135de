/*
 * Handles clicks on the media panel's volume, mute, play-mode, folder-up, transport and
 * video-surface controls, choosing the branch by the clicked view's id. It keeps no state of its
 * own: every branch reads and writes fields of the MediaMainActivity it was built with (volume
 * level and mute flag, play mode, current folder and file list, track list and current track) and
 * calls that activity's playback methods. Every click first restarts the activity's idle timer,
 * whichever control it hit.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.pellelor.dao.AlbumDao;
import com.pellelor.filebrowse.FileListAdapter;
import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryStore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PlayerControlClickListener implements View.OnClickListener {
	/**
	 * The panel that every branch acts on, set once by the constructor.
	 */
	private MediaMainActivity activity;

	PlayerControlClickListener(MediaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		// Runs before the switch, so even a click on an id not handled below counts as activity.
		this.activity.resetIdleTimer();
		switch (v.getId()) {
		case R.id.btn_sound:
			// Muting writes 0 to the stream but leaves currentVolume as it is, so unmuting
			// restores the earlier level: at 6, mute gives 0 and unmute gives 6 again.
			if (this.activity.volumeFlag) {
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				this.activity.soundButton
						.setBackgroundResource(R.drawable.sounddisable);
				this.activity.volumeFlag = false;
			} else {
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.activity.currentVolume, 0);
				this.activity.soundButton
						.setBackgroundResource(R.drawable.sound);
				this.activity.volumeFlag = true;
			}

			break;
		case R.id.btn_add:
			// Raises the stored level by one, capped at maxVolume; at the cap the stored level is
			// still written to the stream unchanged.
			if (this.activity.currentVolume < this.activity.maxVolume) {
				this.activity.currentVolume++;
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.activity.currentVolume, 0);
			} else {
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.activity.currentVolume, 0);
			}
			break;
		case R.id.btn_decrease:
			// Lowers by one but never below 0; at 0 the stored 0 is written back.
			if (this.activity.currentVolume > 0) {
				this.activity.currentVolume--;
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.activity.currentVolume, 0);
			} else {
				this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						this.activity.currentVolume, 0);
			}
			break;
		case R.id.listuplevel:
			// Reads the configured root folder for the current mode: the tests store the music
			// folder under type 11 and the video folder under 12, and mediaType 1 is audio.
			EntryStore store = new AlbumDao();
			List paths = store.listEntries(
					this.activity,
					this.activity.mediaType == 1 ? 11 : 12);
			// Only the first stored entry is used, so the mode's folder must already be set.
			SelectedPath path = (SelectedPath) paths.get(0);
			// The root is the top of the panel's browser: going up from it shows the playlist
			// built from musicList, if there is one, instead of a parent folder.
			if (this.activity.currentDir.getAbsolutePath().equals(path.getPath())) {
				if (this.activity.musicList != null) {
					this.activity.buildMediaPlaylist(this.activity.musicList);
				}
			} else {
				// Below the root, rescans the parent for files of the current media type, sorts
				// them and binds a fresh adapter; the item listener is set again so taps on the
				// new rows reach FileItemClickListener.
				this.activity.currentDir = new File(this.activity.currentDir.getParent());
				this.activity.fileList = this.activity.fileScanner.scanDirectory(
						this.activity.currentDir, this.activity.mediaType);
				this.activity.browseList.setOnItemClickListener(new FileItemClickListener(
						this.activity));
				Collections.sort(this.activity.fileList);
				FileListAdapter adapter = new FileListAdapter(this.activity);
				adapter.setItems(this.activity.fileList);
				this.activity.browseList.setAdapter(adapter);
			}
			break;
		case R.id.musicMode:
			// Cycles 1 → 2 → 3 → 4 → 1 and swaps the button image to match; any other value is
			// left as it is. The tests name 1 loop all, 2 repeat one, 3 random and 4 in order.
			if (this.activity.playMode == 1) {
				this.activity.playMode = 2;
				this.activity.musicModeButton
						.setBackgroundResource(R.drawable.mode_6);
			} else if (this.activity.playMode == 2) {
				this.activity.playMode = 3;
				this.activity.musicModeButton
						.setBackgroundResource(R.drawable.random);
			} else if (this.activity.playMode == 3) {
				this.activity.playMode = 4;
				this.activity.musicModeButton
						.setBackgroundResource(R.drawable.mode_4);
			} else if (this.activity.playMode == 4) {
				this.activity.playMode = 1;
				this.activity.musicModeButton
						.setBackgroundResource(R.drawable.mode_7);
			}
			break;
		case R.id.btn_player:
			// With no tracks loaded the click only shows the media panel, bringing it in over the
			// desktop if it is hidden; with tracks but no underlying player it starts currentTrack
			// from its path; otherwise pausePlayback runs, which the tests show toggling between
			// pause and play.
			if ((this.activity.musicList == null)
					|| (this.activity.musicList.size() == 0)) {
				this.activity.playerButton
						.setBackgroundResource(R.drawable.pause);
				if (this.activity.mediaMainLayout.getVisibility() == View.GONE) {
					this.activity.appMainLayout
							.setBackgroundResource(R.drawable.mainbg);
					this.activity.mainContext.setVisibility(View.GONE);
					this.activity.mediaMainLayout.setVisibility(View.VISIBLE);
				}

				this.activity.showMediaMain();
			} else if (this.activity.player.player == null) {
				this.activity.sendMediaPath(this.activity.currentTrack.getFilePath());
			} else {
				this.activity.pausePlayback();
			}

			break;
		case R.id.btn_backmusic:
			this.activity.playPrevious();

			break;
		case R.id.btn_nextmusic:
			this.activity.playNext();

			break;
		case R.id.mediaSurface:
			// With a track selected, sets restartFlag, sends the current path again and opens
			// FullScreen with the track list, current index and play mode.
			if (this.activity.currentTrack != null) {
				this.activity.restartFlag = 1;
				this.activity.sendMediaPath(this.activity.currentTrack.getFilePath());

				// musicList itself becomes element 0 of an outer list, so the whole track list
				// travels as one Serializable extra.
				List fileList = new ArrayList();
				fileList.add(this.activity.musicList);
				Intent fullScreenIntent = new Intent(this.activity,
						FullScreen.class);
				fullScreenIntent.putExtra("fileList", (Serializable) fileList);
				fullScreenIntent.putExtra("playIndex",
						this.activity.currentIndex);
				fullScreenIntent.putExtra("modeCode", this.activity.playMode);
				this.activity.startActivity(fullScreenIntent);
			}
		}
	}
}
