package com.pellelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.pellelor.model.MediaDetail;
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

/**
 * Process-wide player that plays one file at a time, loads its lyrics and reports its state
 * through broadcasts.
 */
public final class MusicPlayer {
	private static MusicPlayer instance;
	/**
	 * Lyric entries keyed 0, 1, 2... in start-time order. Each Setting holds the start in ms
	 * (mode), the length in ms (index) and the text (label).
	 */
	TreeMap lyrics = new TreeMap();
	private boolean registered = false;
	public Context context;
	private BroadcastReceiver receiver;
	public Handler progressHandler;
	private IntentFilter filter;
	public MediaPlayer player;
	public SurfaceHolder display;
	public int duration, position;
	private static MediaDetail lrcParser = null;

	private MusicPlayer(Context paramContext) {
		if (player == null) {
			player = new MediaPlayer();
			lrcParser = new MediaDetail();
		}
		context = paramContext;
	}

	/**
	 * The context passed on the first call is kept; contexts passed on later calls are ignored.
	 */
	public static synchronized MusicPlayer getInstance(Context paramContext) {
		if (instance == null)
			instance = new MusicPlayer(paramContext);
		return instance;
	}

	/**
	 * Formats milliseconds as mm:ss, e.g. 754000 -> 754 s -> "12:34". Minutes are taken modulo 60,
	 * so 3725000 gives "02:05".
	 */
	public static String formatTime(int paramInt) {
		int i = paramInt / 1000;
		int j = i / 60;
		int k = i % 60;
		return String.format("%02d:%02d", new Object[] { Integer.valueOf(j % 60), Integer.valueOf(k) });
	}

	void sendState(String paramString) {
		Intent localIntent = new Intent();
		localIntent.setAction("com.mediaplayer.state");
		localIntent.putExtra("state", paramString);
		this.context.sendBroadcast(localIntent);
	}

	/**
	 * Rebuilds lyrics from a GBK-encoded .lrc file. If the file is missing, a placeholder text is
	 * broadcast instead and lyrics stays empty.
	 */
	private void loadLrc(String paramString) {
		this.lyrics.clear();
		TreeMap localTreeMap = new TreeMap();
		File localFile = new File(paramString);
		if (!localFile.exists()) {
			Intent localIntent = new Intent();
			localIntent.setAction("com.mediaplayer.lrcbody");
			localIntent.putExtra("lrcBody", "歌词文件不存在...");
			this.context.sendBroadcast(localIntent);
		} else {
			FileInputStream localFileInputStream = null;
			BufferedReader localBufferedReader = null;
			try {
				localFileInputStream = new FileInputStream(localFile);
				localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream, "GBK"));
			} catch (FileNotFoundException localFileNotFoundException) {
				localFileNotFoundException.printStackTrace();
				return;
			} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
				localUnsupportedEncodingException.printStackTrace();
				return;
			}
			try {
				while (true) {
					String str2 = localBufferedReader.readLine();
					if (str2 == null) {
						break;
					}
					// Only lines shaped like "[mm:ss.xx]..." are parsed. The index checks assume
					// the bracket is at position 0.
					if ((str2.length() > 6) && (str2.charAt(3) == ':') && (str2.charAt(6) == '.')) {
						// "[01:23.45][02:34.5]Hello" gives the tags "[01:23.45][02:34.5]", the times
						// "01:23:45" and "02:34:5" and the text "Hello". "01:23:45" gives 1*60+23 = 83 s,
						// then 83000 + .45 s = 83450 ms.
						String str3 = str2.replaceFirst("^((\\[\\d+:\\d+\\.\\d+\\])*).*", "$1");
						String[] arrayOfString = str3.replace("[", "").replace(".", ":").split("]", -1);
						// Each time tag before the text starts an entry with that text.
						String str4 = str2.substring(str3.length());
						for (int i = 0; i < arrayOfString.length - 1; i++) {
							String[] arrayOfString2 = arrayOfString[i].split(":");
							int j = Integer.parseInt(arrayOfString2[0]);
							int k = Integer.parseInt(arrayOfString2[1]);
							int m = Integer.parseInt((arrayOfString2[2] + "00").substring(0, 3));
							k += j * 60;
							k *= 1000;
							m += k;
							Setting localSetting2 = new Setting();
							localSetting2.setMode(m);
							localSetting2.setLabel(str4);
							// Keys are start times, so a later line with the same time replaces
							// the earlier one, and iteration runs in time order.
							localTreeMap.put(Integer.valueOf(m), localSetting2);
						}
					}
				}
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			} finally {
				try {
					localFileInputStream.close();
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			}
			this.lyrics.clear();
			Setting localSetting1 = null;
			Iterator localIterator = localTreeMap.keySet().iterator();
			int n = 0;
			while (true) {
				if (!localIterator.hasNext()) {
					// The last line has no next one: it lasts until the track ends.
					if (localSetting1 != null) {
						localSetting1.setIndex(getDuration() - localSetting1.getMode());
						this.lyrics.put(new Integer(n), localSetting1);
					}
					return;
				}
				Object localObject = localIterator.next();
				Setting localSetting3 = (Setting) localTreeMap.get(localObject);
				// An entry is stored only after the next one is read, because its length is the
				// gap to the next start.
				if (localSetting1 == null)
					localSetting1 = localSetting3;
				else {
					Setting localSetting4 = new Setting();
					localSetting1.setIndex(localSetting3.getMode() - localSetting1.getMode());
					this.lyrics.put(new Integer(n), localSetting1);
					localSetting1 = localSetting3;
					n++;
				}
			}
		}
	}

	final void registerReceiver() {
		if (!this.registered) {
			this.context.registerReceiver(this.receiver, this.filter);
			this.registered = true;
		}
	}

	public final int getPosition() {
		if (this.player == null)
			return 0;
		return this.player.getCurrentPosition();
	}

	/**
	 * After seeking, playback restarts if it was running, and the resulting state is broadcast.
	 */
	public final void seekTo(int paramInt) {
		if (this.player != null) {
			this.player.seekTo(paramInt);
			if (isPlaying()) {
				this.player.start();
				sendState("start");
			} else {
				sendState("pause");
			}
		}
	}

	/**
	 * Stores the receiver and filter that registerReceiver() uses from now on. The registered flag
	 * prevents a second registration.
	 */
	public final void registerPlaybackReceiver(BroadcastReceiver paramBroadcastReceiver) {
		this.receiver = paramBroadcastReceiver;
		this.filter = new IntentFilter();
		this.filter.addAction("android.intent.action.PHONE_STATE");
		this.filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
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
	 * Releases any previous player, prepares and starts the file, then loads matching lyrics and
	 * starts position updates. Errors are only logged.
	 */
	public final void play(String paramString) {
		try {
			stop();
			this.player = new MediaPlayer();
			CompletionListener localCompletionListener = new CompletionListener(this);
			this.player.setOnCompletionListener(localCompletionListener);
			this.player.reset();
			// 3 is AudioManager.STREAM_MUSIC.
			this.player.setAudioStreamType(3);
			this.player.setDisplay(this.display);
			this.player.setDataSource(paramString);
			// prepare() blocks until the source is ready; start() is not allowed before it.
			this.player.prepare();

			registerReceiver();
			this.player.start();
			sendState("start");
			// Swaps the extension for the lyric file, e.g. "/music/a.mp3" -> "/music/a.lrc"; a name
			// without one gets it added, e.g. "/music/a" -> "/music/a.lrc".
			int i = paramString.lastIndexOf(".");
			String str = i > paramString.lastIndexOf("/") ? paramString.substring(0, i) : paramString;
			loadLrc(str + ".lrc");

			if (progressHandler != null)
				progressHandler.removeMessages(1);

			duration = getDuration();

			Intent localIntent1 = new Intent();
			localIntent1.setAction("com.mediaplayer.duration");
			localIntent1.putExtra("mDuration", this.duration);
			this.context.sendBroadcast(localIntent1);

			if (progressHandler != null)
				progressHandler.removeMessages(1);
			// Each track gets a fresh handler. Message 1 starts its one-second position loop.
			this.progressHandler = new ProgressHandler(this);
			this.progressHandler.sendEmptyMessage(1);
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} catch (SecurityException localSecurityException) {
			localSecurityException.printStackTrace();
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	public final int getDuration() {
		if (this.player == null)
			return 0;
		return this.player.getDuration();
	}

	public final boolean isPlaying() {
		return (this.player != null) && (this.player.isPlaying());
	}

	/**
	 * Pausing unregisters the receiver after broadcasting "pause". Resuming registers it again
	 * before starting.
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
	 * The receiver is unregistered only if the player was playing. Pending progress messages are
	 * always cleared, even when there is no player.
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
	 * Rebroadcasts a fixed "start" state, the placeholder lyric text and the cached duration and
	 * position. The player itself is not queried.
	 */
	public final void sendStatus() {
		Intent localIntent1 = new Intent();
		localIntent1.setAction("com.mediaplayer.state");
		localIntent1.putExtra("state", "start");
		this.context.sendBroadcast(localIntent1);

		Intent localIntent2 = new Intent();
		localIntent2.setAction("com.mediaplayer.lrcbody");
		localIntent2.putExtra("lrcBody", "歌词文件不存在...");
		this.context.sendBroadcast(localIntent2);

		Intent localIntent3 = new Intent();
		localIntent3.setAction("com.mediaplayer.duration");
		localIntent3.putExtra("mDuration", this.duration);
		this.context.sendBroadcast(localIntent3);

		Intent localIntent4 = new Intent();
		localIntent4.setAction("com.mediaplayer.currentPosition");
		localIntent4.putExtra("mCurrentPosition", this.position);
		this.context.sendBroadcast(localIntent4);
	}

	/**
	 * The flag makes repeat calls harmless, since Context.unregisterReceiver throws for a receiver
	 * that is not registered.
	 */
	public final void unregisterReceiver() {
		if (registered) {
			context.unregisterReceiver(receiver);
			System.out.println("取消注册监听器");
			registered = false;
		}
	}
}
