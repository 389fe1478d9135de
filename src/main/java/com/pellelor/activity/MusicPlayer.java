/*
 * Wraps one MediaPlayer in an app-wide singleton that plays a file by path, loads a matching .lrc
 * lyric file and reports its state by broadcasts. play stops and releases any old player, prepares
 * a new one, starts it and broadcasts "start" and the duration. It then parses the lyrics and
 * starts a ProgressHandler that pushes the position and the current lyric each second. The
 * receiver given to registerPlaybackReceiver is registered when playback starts and unregistered
 * on pause or stop. The registered flag keeps registration and unregistration from being repeated.
 */
package com.pellelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.pellelor.model.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.TreeMap;

public final class MusicPlayer {
	/**
	 * The one shared instance, created on the first getInstance call with that call's context.
	 */
	private static MusicPlayer instance;
	/**
	 * Lyric entries keyed 0, 1, 2... in start-time order. Each Setting holds a line's start and
	 * length in ms and its text.
	 */
	TreeMap lyrics = new TreeMap();
	/**
	 * True while receiver is registered with context.
	 */
	private boolean registered = false;
	public Context context;
	private BroadcastReceiver receiver;
	/**
	 * Replaced by each play. stop and play remove its pending message 1, which ends the old loop
	 * of position updates.
	 */
	public Handler progressHandler;
	private IntentFilter filter;
	public MediaPlayer player;
	/**
	 * Surface handed to each new MediaPlayer in play; null plays the audio only.
	 */
	public SurfaceHolder display;
	/**
	 * duration is cached in play from getDuration. position is refreshed on each tick by
	 * ProgressHandler and sent by sendStatus.
	 */
	public int duration, position;

	/**
	 * Creates an initial MediaPlayer; play stops and releases it and builds a new one.
	 */
	private MusicPlayer(Context context) {
		if (player == null) {
			player = new MediaPlayer();
		}
		this.context = context;
	}

	/**
	 * synchronized so that concurrent first calls create one instance. Later calls ignore their
	 * context argument and keep the first one.
	 */
	public static synchronized MusicPlayer getInstance(Context context) {
		if (instance == null)
			instance = new MusicPlayer(context);
		return instance;
	}

	/**
	 * Formats milliseconds as minutes:seconds: 125000 ms is 125 s, or 2 min 5 s, giving "02:05".
	 * Minutes are taken mod 60, so 3723000 ms (62 min 3 s) shows as "02:03".
	 */
	public static String formatTime(int millis) {
		int i = millis / 1000;
		int j = i / 60;
		int k = i % 60;
		return String.format("%02d:%02d", j % 60, k);
	}

	/**
	 * Broadcasts the action com.mediaplayer.state with the state as an extra; the filter built in
	 * registerPlaybackReceiver includes this action.
	 */
	void sendState(String state) {
		Intent intent = new Intent();
		intent.setAction("com.mediaplayer.state");
		intent.putExtra("state", state);
		this.context.sendBroadcast(intent);
	}

	/**
	 * Reads the lyric file as GBK text into lyrics. Entries are sorted by start time, and each
	 * entry's length runs up to the next entry's start.
	 */
	private void loadLrc(String path) {
		// Clearing first means a missing or unreadable file leaves no lyrics from the previous
		// track.
		this.lyrics.clear();
		TreeMap linesByTime = new TreeMap();
		File file = new File(path);
		// A missing file only broadcasts a not-found lyric text, so lyrics stays empty.
		if (!file.exists()) {
			Intent intent = new Intent();
			intent.setAction("com.mediaplayer.lrcbody");
			intent.putExtra("lrcBody", "歌词文件不存在...");
			this.context.sendBroadcast(intent);
		} else {
			FileInputStream inputStream = null;
			BufferedReader reader = null;
			try {
				inputStream = new FileInputStream(file);
				reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
			} catch (FileNotFoundException e) {
				// If the file cannot be opened, the method returns with lyrics empty.
				e.printStackTrace();
				return;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
			try {
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					// Needs a two-digit minute tag at the start: "[01:23.45]" has ':' at index 3
					// and '.' at index 6. "[1:23.45]" and untagged lines are skipped.
					if ((line.length() > 6) && (line.charAt(3) == ':') && (line.charAt(6) == '.')) {
						// "[01:23.45][02:34.5]Hello" gives the tags "[01:23.45][02:34.5]", the times
						// "01:23:45" and "02:34:5" and the text "Hello". "01:23:45" gives 1*60+23 = 83 s,
						// then 83000 + .45 s = 83450 ms.
						String tags = line.replaceFirst("^((\\[\\d+:\\d+\\.\\d+\\])*).*", "$1");
						String[] times = tags.replace("[", "").replace(".", ":").split("]", -1);
						// Each time tag before the text starts an entry with that text.
						String text = line.substring(tags.length());
						// split with limit -1 keeps the empty piece after the last ']':
						// "01:23:45]02:34:5]" gives three pieces, so times.length - 1 is the tag
						// count, 2.
						for (int i = 0; i < times.length - 1; i++) {
							String[] parts = times[i].split(":");
							int j = Integer.parseInt(parts[0]);
							int k = Integer.parseInt(parts[1]);
							// The fraction is padded and cut to three digits: "45" gives 450 ms,
							// "5" gives 500, "123" gives 123.
							int m = Integer.parseInt((parts[2] + "00").substring(0, 3));
							k += j * 60;
							k *= 1000;
							m += k;
							Setting entry = new Setting();
							entry.setStartTime(m);
							entry.setText(text);
							// Keys are start times, so two tags with the same time keep only the
							// line read last.
							linesByTime.put(m, entry);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			this.lyrics.clear();
			Setting previous = null;
			// Keys come out in ascending start time. Each entry is stored only once the next one
			// is known, so starts of 83450 and 90000 give the first a length of 6550.
			Iterator iterator = linesByTime.keySet().iterator();
			int n = 0;
			while (true) {
				if (!iterator.hasNext()) {
					// The last line has no next one: it lasts until the track ends.
					if (previous != null) {
						previous.setLength(getDuration() - previous.getStartTime());
						this.lyrics.put(n, previous);
					}
					return;
				}
				Object key = iterator.next();
				Setting current = (Setting) linesByTime.get(key);
				// The first entry is only held here; it is stored under key 0 when the second
				// arrives, and n then counts up from 1.
				if (previous == null)
					previous = current;
				else {
					previous.setLength(current.getStartTime() - previous.getStartTime());
					this.lyrics.put(n, previous);
					previous = current;
					n++;
				}
			}
		}
	}

	/**
	 * Registers receiver for filter once; later calls do nothing until unregisterReceiver clears
	 * the flag.
	 */
	final void registerReceiver() {
		if (!this.registered) {
			this.context.registerReceiver(this.receiver, this.filter);
			this.registered = true;
		}
	}

	/**
	 * Returns 0 when no player exists, as after stop.
	 */
	public final int getPosition() {
		if (this.player == null)
			return 0;
		return this.player.getCurrentPosition();
	}

	/**
	 * After the seek, a playing track is restarted and "start" is broadcast; a paused one stays
	 * paused and "pause" is broadcast. Nothing happens without a player.
	 */
	public final void seekTo(int millis) {
		if (this.player != null) {
			this.player.seekTo(millis);
			if (isPlaying()) {
				this.player.start();
				sendState("start");
			} else {
				sendState("pause");
			}
		}
	}

	/**
	 * Builds a filter of phone-state, outgoing-call, player and timer actions, then registers the
	 * receiver unless one is already registered.
	 */
	public final void registerPlaybackReceiver(BroadcastReceiver receiver) {
		this.receiver = receiver;
		this.filter = new IntentFilter();
		this.filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		this.filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		this.filter.addAction("com.mediaplayer.state");
		this.filter.addAction("com.mediaplayer.duration");
		this.filter.addAction("com.mediaplayer.currentPosition");
		this.filter.addAction("com.mediaplayer.lrcbody");
		this.filter.addAction("com.mediaplayer.stop");
		this.filter.addAction("com.pellelor.useTimer");
		this.filter.addAction("com.pellelor.sotpTimer");
		registerReceiver();
	}

	/**
	 * Plays the file at path from the start. prepare runs synchronously before start, and
	 * getDuration is read only after it, so the broadcast duration and the last lyric's length
	 * come from the loaded file. An exception from setDataSource or prepare is printed and skips
	 * the remaining steps, so no duration or progress is sent.
	 */
	public final void play(String path) {
		try {
			stop();
			this.player = new MediaPlayer();
			CompletionListener completionListener = new CompletionListener(this);
			this.player.setOnCompletionListener(completionListener);
			this.player.reset();
			this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.player.setDisplay(this.display);
			this.player.setDataSource(path);
			this.player.prepare();

			registerReceiver();
			this.player.start();
			sendState("start");
			// Swaps the extension for the lyric file, e.g. "/music/a.mp3" -> "/music/a.lrc"; a name
			// without one gets it added, e.g. "/music/a" -> "/music/a.lrc".
			int i = path.lastIndexOf(".");
			String basePath = i > path.lastIndexOf("/") ? path.substring(0, i) : path;
			loadLrc(basePath + ".lrc");

			if (progressHandler != null)
				progressHandler.removeMessages(1);

			duration = getDuration();

			Intent durationIntent = new Intent();
			durationIntent.setAction("com.mediaplayer.duration");
			durationIntent.putExtra("mDuration", this.duration);
			this.context.sendBroadcast(durationIntent);

			if (progressHandler != null)
				progressHandler.removeMessages(1);
			// A ProgressHandler is built on the calling thread's Looper, so play must run on a
			// thread that has one, such as the main thread. Its first message 1 starts the
			// once-a-second broadcasts.
			this.progressHandler = new ProgressHandler(this);
			this.progressHandler.sendEmptyMessage(1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int getDuration() {
		if (this.player == null)
			return 0;
		return this.player.getDuration();
	}

	/**
	 * False when no player exists.
	 */
	public final boolean isPlaying() {
		return (this.player != null) && (this.player.isPlaying());
	}

	/**
	 * Pausing also unregisters the receiver, and resuming registers it again before start. Nothing
	 * happens without a player.
	 */
	public final void togglePlayPause() {
		if (this.player != null)
			if (isPlaying()) {
				this.player.pause();
				sendState("pause");
				unregisterReceiver();
			} else {
				registerReceiver();
				this.player.start();
				sendState("start");
			}
	}

	/**
	 * Releases the player and sets it to null, so afterwards getPosition and getDuration return 0
	 * and isPlaying returns false. The receiver is unregistered only if the track was still
	 * playing, and any pending progress tick is removed.
	 */
	public final void stop() {
		if (this.player != null) {
			if (this.player.isPlaying()) {
				this.player.stop();
				sendState("pause");
				unregisterReceiver();
			}
			this.player.release();
			this.player = null;
		}
		if (this.progressHandler != null)
			this.progressHandler.removeMessages(1);
	}

	/**
	 * Broadcasts state "start", the not-found lyric text, the cached duration and the last
	 * position polled by ProgressHandler, without checking the player.
	 */
	public final void sendStatus() {
		Intent stateIntent = new Intent();
		stateIntent.setAction("com.mediaplayer.state");
		stateIntent.putExtra("state", "start");
		this.context.sendBroadcast(stateIntent);

		Intent lyricIntent = new Intent();
		lyricIntent.setAction("com.mediaplayer.lrcbody");
		lyricIntent.putExtra("lrcBody", "歌词文件不存在...");
		this.context.sendBroadcast(lyricIntent);

		Intent durationIntent = new Intent();
		durationIntent.setAction("com.mediaplayer.duration");
		durationIntent.putExtra("mDuration", this.duration);
		this.context.sendBroadcast(durationIntent);

		Intent positionIntent = new Intent();
		positionIntent.setAction("com.mediaplayer.currentPosition");
		positionIntent.putExtra("mCurrentPosition", this.position);
		this.context.sendBroadcast(positionIntent);
	}

	/**
	 * The flag check matters because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	public final void unregisterReceiver() {
		if (registered) {
			context.unregisterReceiver(receiver);
			System.out.println("取消注册监听器");
			registered = false;
		}
	}
}
