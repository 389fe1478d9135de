/*
 * Robolectric tests of the media panel in MediaMainActivity and of the AndroidFileBrowser and
 * AddVideo folder pickers, run on small WAV and MP4 files that setUp writes to external storage.
 * Each file's length is also given to ShadowMediaPlayer, so playback follows the main looper's
 * clock: idle(ms) moves play time, lyric lines and track ends forward. Helpers act as the user
 * does: start the launcher activity, open the first tile, answer the two folder requests through
 * the browser and tap rows. The tests then check the panel's texts, the player's data source and
 * position, and what AlbumDao, MediaFileDao and PlayInfoDao stored.
 */
package com.pellelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pellelor.dao.AlbumDao;
import com.pellelor.dao.MediaFileDao;
import com.pellelor.dao.PlayInfoDao;
import com.pellelor.filebrowse.AddVideo;
import com.pellelor.filebrowse.AndroidFileBrowser;
import com.pellelor.filebrowse.FileEntry;
import com.pellelor.model.MediaDetail;
import com.pellelor.model.SelectedPath;
import com.pellelor.model.TrackInfo;
import com.pellelor.stub.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The media panel, AndroidFileBrowser and AddVideo on files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	/**
	 * Folders the test files go into; the panel is pointed at them through the folder browser.
	 */
	File music;
	File movies;
	/**
	 * Controller and activity of the panel under test, replaced by each start().
	 */
	ActivityController<MediaMainActivity> c;
	MediaMainActivity a;

	@Before
	public void setUp() throws Exception {
		// MusicPlayer is process-wide; Robolectric makes a new application (process) per test
		Field instance = MusicPlayer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Registers MediaStoreProvider under the "media" authority so the app's media queries
		// reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		// Three top-level tracks, one track in a subfolder, a lyric file for a.wav only and two
		// videos; a.wav is the longest at 3 s.
		wav(new File(music, "a.wav"), 3000);
		wav(new File(music, "b.wav"), 2000);
		wav(new File(music, "c.wav"), 2000);
		wav(new File(music, "Live/d.wav"), 2000);
		// GBK-encoded lyrics with two timed lines at 0.5 s and 1.5 s, which the lyric tests count
		// on.
		write(new File(music, "a.lrc"), "[00:00.50]甲\n[00:01.50]乙\n".getBytes(Charset.forName("GBK")));
		mp4(new File(movies, "v1.mp4"), 4000);
		mp4(new File(movies, "v2.mp4"), 3000);
	}

	// ---- files and host parts ----

	static void write(File f, byte[] b) throws IOException {
		// Parent folders are made first, so a path like Live/d.wav needs no separate mkdir.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(b);
		}
	}

	/** 8 kHz 8-bit mono WAV of ms milliseconds; the MediaPlayer shadow is told the same length. */
	static void wav(File f, int ms) throws IOException {
		// A 44-byte header plus ms*8 data bytes: at 8000 one-byte samples per second, 1 ms is 8
		// bytes, so 3000 ms gives 24000.
		ByteBuffer b = ByteBuffer.allocate(44 + ms * 8).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size is 36 plus the data size (the file size minus 8); the fmt chunk gives PCM
		// format 1, one channel, 8000 Hz, 8000 bytes/s, block align 1 and 8 bits.
		b.put("RIFF".getBytes()).putInt(36 + ms * 8).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(ms * 8);
		write(f, b.array());
		// The shadow player does not read the file, so this registered length is what sets its
		// duration and its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** An MP4 reduced to its moov/mvhd box (timescale 1000). */
	static void mp4(File f, int ms) throws IOException {
		// A 36-byte moov box holding a 28-byte mvhd: version/flags, creation and modification
		// times, timescale 1000 and then the duration, so the duration field reads directly as
		// milliseconds.
		write(f, ByteBuffer.allocate(36).putInt(36).put("moov".getBytes()).putInt(28).put("mvhd".getBytes())
				.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).array());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/**
	 * Moves the main looper's clock ahead by ms and runs everything due by then, including player
	 * progress and completion callbacks.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void surfaceCreated(SurfaceView view) {
		// The shadow holder does not fire its callbacks by itself. They are copied first, so a
		// callback that adds or removes one does not disturb the loop, and the idle runs what they
		// posted.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		idle(0);
	}

	// ---- the user's steps ----

	MediaMainActivity start() {
		c = Robolectric.buildActivity(MediaMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		return a = c.get();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void click(int id) {
		a.findViewById(id).performClick();
		// The 10 ms idle lets work posted by the click run before the test reads state.
		idle(10);
	}

	/**
	 * Paths as the browser shows them, relative to the listed folder, e.g. "/a.wav".
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((FileEntry) list.getAdapter().getItem(i)).getPath());
		}
		return names;
	}

	static void tap(ListView list, String name) {
		int i = names(list).indexOf(name);
		// A missing row fails with the rows that were listed.
		assertTrue(name + " in " + names(list), i >= 0);
		shadowOf(list).performItemClick(i);
		idle(10);
	}

	/** Climbs from /mnt/sdcard to / with the up button, then taps the folders down to dir. */
	static void browseTo(AndroidFileBrowser b, File dir) {
		// Three ups take the browser from its start folder to /. Each path part is then tapped,
		// the first without a slash because entries directly under / are listed without one.
		for (int i = 0; i < 3; i++) {
			b.findViewById(R.id.uplevel).performClick();
		}
		String[] parts = dir.getAbsolutePath().substring(1).split("/");
		for (int i = 0; i < parts.length; i++) {
			tap(b.getListView(), (i == 0 ? "" : "/") + parts[i]);
		}
	}

	/** Answers the folder browser the panel started for result with dir; returns the request. */
	Intent answer(File dir) {
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		AndroidFileBrowser b = Robolectric.buildActivity(AndroidFileBrowser.class, ask).setup().get();
		browseTo(b, dir);
		b.findViewById(R.id.selectdir).performClick();
		// Hands the browser's result code and intent back to the panel as the answer to its
		// request, as the system does when the picker finishes.
		shadowOf(a).receiveResult(ask, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		return ask;
	}

	/** Start, 媒体 tile, music and video folders: the panel lists the music folder. */
	void firstUse() {
		start();
		click(R.id.btn_context1);
		answer(music);
		answer(movies);
	}

	void play(String name) {
		firstUse();
		tap(a.browseList, name);
	}

	// ---- what the user does ----

	@Test
	public void firstUseAsksForMusicThenVideoFolderThenListsMusic() throws Exception {
		start();
		click(R.id.btn_context1);
		// 0 is View.VISIBLE: the panel is shown before any folder is set.
		assertEquals(0, a.mediaMainLayout.getVisibility());
		answer(music);
		// the video-folder browser left with back: media-set clears the music folder and asks again
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
		click(R.id.btnMediaPlayer); // video mode with no video folder: nothing to list
		click(R.id.btnAlbum);
		assertEquals("0/0", text(R.id.txtAblum));
		click(R.id.btnMediaPlayer);
		assertEquals(List.of("/Live", "/a.wav", "/b.wav", "/c.wav"), names(a.browseList));
		click(R.id.btnMediaSet);
		assertEquals(0, new AlbumDao().listEntries(a, 11).size());
		Intent ask = answer(music);
		assertEquals(11, ask.getIntExtra("type", 0));
		assertEquals("请设置音乐目录", ask.getStringExtra("titlemsg"));
		Intent ask2 = answer(movies);
		assertEquals(12, ask2.getIntExtra("type", 0));
		assertEquals(music.getAbsolutePath(), ((SelectedPath) new AlbumDao().listEntries(a, 11).get(0)).getPath());
		assertEquals(movies.getAbsolutePath(), ((SelectedPath) new AlbumDao().listEntries(a, 12).get(0)).getPath());
		assertEquals(List.of("/Live", "/a.wav", "/b.wav", "/c.wav"), names(a.browseList));
		assertEquals(0, a.browseList.getVisibility());
		// onCreate binds the album title twice, the second time after the screen size is read
		TextView title = a.findViewById(R.id.txtAblumTitle);
		// The title's maximum width scales 250 of a 1024 px wide screen to the real width with
		// integer division, e.g. a 512 px screen gives 125.
		assertEquals(a.getResources().getDisplayMetrics().widthPixels * 250 / 1024, title.getMaxWidth());
		assertFalse(Float.isNaN(title.getTextSize()));
		click(R.id.btnAlbum); // no album yet: the music folder stays listed
		assertEquals("0/0", text(R.id.txtAblum));
		assertEquals(0, a.browseList.getVisibility());
		// setUp writes the files again and clears the player singleton, so the next start acts as
		// a new launch that finds both folders stored.
		c.pause().stop().destroy();
		setUp();
		start(); // both folders set, nothing played yet: the tile lists the music folder
		click(R.id.btn_context1);
		assertEquals(List.of("/Live", "/a.wav", "/b.wav", "/c.wav"), names(a.browseList));
		assertEquals(0, a.browseList.getVisibility());
	}

	@Test
	public void tappingAnAudioFileMakesAnAlbumImportsAndPlaysWithLyrics() {
		firstUse();
		tap(a.browseList, "/Live");
		assertEquals(List.of("/d.wav"), names(a.browseList));
		// Browsing into a folder does not create an album.
		assertNull(new AlbumDao().findEntry(a, new File(music, "Live").getAbsolutePath(), 1)); // no album yet
		click(R.id.listuplevel);
		tap(a.browseList, "/a.wav");
		SelectedPath album = (SelectedPath) new AlbumDao().listEntries(a, 1).get(0);
		assertEquals("Music", album.getName());
		List<MediaDetail> tracks = new MediaFileDao().listEntries(a, album.getId());
		assertEquals(3, tracks.size());
		assertEquals(3000, tracks.get(0).getFileLength());
		assertTrue(a.player.isPlaying());
		assertEquals("a", text(R.id.musicName));
		assertEquals("00:03", text(R.id.duration));
		assertEquals("1/1", text(R.id.txtAblum));
		assertEquals("Music", text(R.id.txtAblumTitle));
		ListView list = a.findViewById(R.id.mediaList);
		assertEquals(3, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.music1);
		// The playing row is drawn green.
		assertEquals(Color.GREEN, row.getCurrentTextColor());
		// At 1 s the line tagged 0.5 s shows and the clock reads 00:01; at 2 s the line tagged 1.5
		// s shows.
		idle(1000);
		assertEquals("甲", text(R.id.musicWords));
		assertEquals("00:01", text(R.id.playtime));
		idle(1000);
		assertEquals("乙", text(R.id.musicWords));
	}

	@Test
	public void transportButtonsSeekVolumeAndTrackEnd() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Stream 3 is STREAM_MUSIC; starting at 5 makes one step down show 4 and two steps up show
		// 6.
		audio.setStreamVolume(3, 5, 0);
		play("/b.wav");
		click(R.id.btn_player);
		assertFalse(a.player.isPlaying());
		click(R.id.btn_player);
		assertTrue(a.player.isPlaying());
		assertEquals(R.drawable.pause, shadowOf(a.playerButton.getBackground()).getCreatedFromResId());
		// Next moves from the tapped row, b, to c; two steps back reach a.
		click(R.id.btn_nextmusic); // from the tapped row
		assertEquals("c", text(R.id.musicName));
		click(R.id.btn_backmusic);
		click(R.id.btn_backmusic);
		assertEquals("a", text(R.id.musicName));
		// Four mode clicks give 1, 2, 3, 4, so the panel starts in mode 4, the in-order mode.
		int[] modes = new int[4];
		for (int i = 0; i < 4; i++) {
			click(R.id.musicMode);
			modes[i] = a.playMode;
		}
		assertEquals("[1, 2, 3, 4]", Arrays.toString(modes));
		SeekBar bar = a.findViewById(R.id.seekbar);
		// A progress change with fromUser true seeks the player, here to 2500 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2500, true);
		idle(0);
		assertEquals(2500, a.player.getPosition());
		click(R.id.btn_decrease);
		assertEquals(4, audio.getStreamVolume(3));
		click(R.id.btn_add);
		click(R.id.btn_add);
		assertEquals(6, audio.getStreamVolume(3));
		click(R.id.btn_sound);
		assertEquals(0, audio.getStreamVolume(3));
		click(R.id.btn_sound);
		assertEquals(6, audio.getStreamVolume(3));
		// a.wav was sought to 2500 of its 3000 ms, so within 600 ms it ends, and mode 4 goes on to
		// the next track, b.
		idle(600);
		assertEquals("b", text(R.id.musicName));
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void albumsStepAddDeleteAndReset() throws Exception {
		wav(new File(music, "Road/e.wav"), 2000);
		wav(new File(music, "Road/f.wav"), 2000);
		play("/a.wav");
		click(R.id.btnAddAlbum);
		assertEquals(0, a.browseList.getVisibility());
		tap(a.browseList, "/Live");
		tap(a.browseList, "/d.wav");
		assertEquals("2/2", text(R.id.txtAblum));
		assertEquals("Live", text(R.id.txtAblumTitle));
		click(R.id.btnAddAlbum);
		tap(a.browseList, "/Road");
		tap(a.browseList, "/f.wav");
		click(R.id.btnAlbum); // saves Road at f
		click(R.id.btnAddAlbum);
		tap(a.browseList, "/b.wav"); // Music is already an album: its own page
		assertEquals("1/3", text(R.id.txtAblum));
		assertEquals("Music", text(R.id.txtAblumTitle));
		click(R.id.btnAlbum);
		click(R.id.btnAlbum);
		click(R.id.btnAlbum); // back to Music at b
		assertEquals("1/3", text(R.id.txtAblum));
		assertEquals("b", text(R.id.musicName));
		click(R.id.btn_nextmusic);
		assertEquals("c", text(R.id.musicName));
		int musicId = a.currentTrack.getAlbumId();
		click(R.id.btnDelAlbum); // moves on to Road at f
		assertEquals(0, new MediaFileDao().listEntries(a, musicId).size());
		assertEquals("2/2", text(R.id.txtAblum));
		assertEquals("Road", text(R.id.txtAblumTitle));
		assertEquals("f", text(R.id.musicName));
		ListView list = a.findViewById(R.id.mediaList);
		// Row 1, f, is highlighted as Road's resumed track.
		assertEquals(Color.GREEN, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.music1)).getCurrentTextColor());
		click(R.id.btnDelAlbum);
		List<SelectedPath> albums = new AlbumDao().listEntries(a, 1);
		assertEquals(1, albums.size());
		assertEquals("Live", albums.get(0).getName());
		assertEquals("1/1", text(R.id.txtAblum));
		assertEquals("Live", text(R.id.txtAblumTitle));
		assertEquals("d", text(R.id.musicName));
		assertTrue(a.player.isPlaying());
		click(R.id.btnMediaSet);
		assertEquals(0, new AlbumDao().listEntries(a, 11).size() + new AlbumDao().listEntries(a, 12).size());
		assertEquals("0/0", text(R.id.txtAblum));
		answer(music);
		answer(movies); // the new music folder is listed and shown
		assertEquals(List.of("/Live", "/Road", "/a.wav", "/b.wav", "/c.wav"), names(a.browseList));
		assertEquals(0, a.browseList.getVisibility());
	}

	@Test
	public void toggleSwitchesModeAlbumsAndSurface() {
		play("/a.wav");
		click(R.id.btnMediaPlayer);
		assertEquals(2, a.mediaType);
		assertEquals(0, a.mediaSurface.getVisibility());
		assertEquals(List.of("/v1.mp4", "/v2.mp4"), names(a.browseList));
		tap(a.browseList, "/v1.mp4");
		assertTrue(a.player.isPlaying());
		assertEquals(DataSource.toDataSource(new File(movies, "v1.mp4").getAbsolutePath()), shadowOf(a.player.player).getDataSource());
		assertEquals("Movies", text(R.id.txtAblumTitle));
		assertEquals("00:04", text(R.id.duration));
		click(R.id.btnMediaPlayer);
		assertEquals(1, a.mediaType);
		assertEquals(8, a.mediaSurface.getVisibility());
		assertEquals("Music", text(R.id.txtAblumTitle));
		assertEquals("a", text(R.id.musicName));
		assertEquals(DataSource.toDataSource(new File(music, "a.wav").getAbsolutePath()), shadowOf(a.player.player).getDataSource());
		click(R.id.btnMediaPlayer); // each mode comes back to its own album and item
		assertEquals("Movies", text(R.id.txtAblumTitle));
		assertEquals("v1", text(R.id.musicName));
		assertEquals(DataSource.toDataSource(new File(movies, "v1.mp4").getAbsolutePath()), shadowOf(a.player.player).getDataSource());
	}

	@Test
	public void fullScreenPlaysOnAndLongPressHandsThePositionBack() {
		firstUse();
		click(R.id.btnMediaPlayer);
		tap(a.browseList, "/v2.mp4");
		click(R.id.musicMode); // 1 loop all
		click(R.id.mediaSurface);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
		// The panel is paused and stopped, as it is while another activity covers it.
		c.pause().stop();
		ActivityController<FullScreen> fc = Robolectric.buildActivity(FullScreen.class, intent).setup();
		FullScreen f = fc.get();
		surfaceCreated(f.findViewById(R.id.fullSurface));
		assertEquals("v2", f.currentItem.getTitle()); // the tapped clip
		idle(4000);
		assertEquals("v1", f.currentItem.getTitle());
		idle(4000);
		assertEquals("v2", f.currentItem.getTitle());
		assertTrue(f.findViewById(R.id.fullSurface).performLongClick());
		assertTrue(f.isFinishing());
		TrackInfo saved = PlayInfoDao.getLastPlayInfo(a);
		assertEquals(new File(movies, "v2.mp4").getAbsolutePath(), saved.getPath());
		assertEquals(1000, saved.getProgress());
		assertEquals(2, saved.getAlbumType());
		fc.pause().stop().destroy();
		c.restart().resume();
		surfaceCreated(a.mediaSurface);
		assertEquals(DataSource.toDataSource(new File(movies, "v2.mp4").getAbsolutePath()), shadowOf(a.player.player).getDataSource());
		// The window above 1000 ms allows for play time that passes while the panel resumes.
		assertTrue(a.player.getPosition() >= 1000 && a.player.getPosition() < 1100);
		assertTrue(a.player.isPlaying());
		assertEquals("v2", text(R.id.musicName));
		ListView list = a.findViewById(R.id.mediaList);
		assertEquals(Color.GREEN, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.music1)).getCurrentTextColor());
		// Switching to audio before leaving makes the next restart stay in audio instead of
		// resuming the saved video.
		click(R.id.btnMediaPlayer); // to audio: a later restart stays in audio mode
		c.pause().stop().restart().resume();
		assertEquals(1, a.mediaType);
	}

	@Test
	public void leavingSavesAndTheNextStartRestores() throws Exception {
		play("/a.wav");
		idle(1200);
		click(R.id.btn_player);
		c.pause().stop().destroy();
		TrackInfo saved = PlayInfoDao.getLastPlayInfo(a);
		assertEquals(1200, saved.getProgress());
		assertEquals(0, saved.getState());
		setUp(); // the process ended with the panel (killProcess when not playing)
		start();
		assertEquals("1/1", text(R.id.txtAblum));
		assertEquals("Music", text(R.id.txtAblumTitle));
		assertEquals("a", text(R.id.musicName));
		assertEquals(DataSource.toDataSource(new File(music, "a.wav").getAbsolutePath()), shadowOf(a.player.player).getDataSource());
		assertFalse(a.player.isPlaying());
		// the shadow drops a seek that a pause follows at once; the player was asked for 1200
		assertEquals(1200, shadowOf(a.player.player).getPendingSeek());
		assertEquals(1200, a.progressBar.getProgress());
	}

	@Test
	public void homeButtonReturnsToTheDesktop() {
		play("/a.wav");
		assertEquals(R.drawable.home, shadowOf(a.settingButton.getBackground()).getCreatedFromResId());
		click(R.id.btn_setting);
		assertEquals(8, a.mediaMainLayout.getVisibility());
		assertEquals(0, a.mainContext.getVisibility());
		assertEquals(R.drawable.setting, shadowOf(a.settingButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void anIncomingCallPausesPlayback() {
		play("/a.wav");
		assertEquals(R.drawable.pause, shadowOf(a.playerButton.getBackground()).getCreatedFromResId());
		idle(1000);
		assertEquals("00:01", text(R.id.playtime));
		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		a.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "10086"));
		// Runs the single queued task, the broadcast delivery, without moving the clock.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(a.player.isPlaying());
		// answered, then the call ends: play goes on from where it was
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
		a.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(1000);
		assertFalse(a.player.isPlaying());
		assertEquals("00:01", text(R.id.playtime));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		a.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(10);
		assertTrue(a.player.isPlaying());
		// a call during which the user plays on himself: its end leaves the player playing
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		a.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(10);
		a.findViewById(R.id.btn_player).performClick();
		idle(10);
		assertTrue(a.player.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		a.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		idle(10);
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void fileBrowserClimbsFromSdcardAndReturnsTheChosenFolder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidFileBrowser.class)
				.putExtra("type", 11).putExtra("titlemsg", "请设置音乐目录");
		AndroidFileBrowser b = Robolectric.buildActivity(AndroidFileBrowser.class, intent).setup().get();
		assertEquals("请设置音乐目录", ((TextView) b.findViewById(R.id.bTitle)).getText().toString());
		browseTo(b, movies);
		b.findViewById(R.id.uplevel).performClick();
		assertTrue(names(b.getListView()).containsAll(List.of("/Movies", "/Music")));
		tap(b.getListView(), "/Music");
		assertEquals(List.of("/Live"), names(b.getListView()));
		b.findViewById(R.id.selectdir).performClick();
		SelectedPath saved = (SelectedPath) new AlbumDao().listEntries(b, 11).get(0);
		assertEquals("Music", saved.getName());
		assertEquals(music.getAbsolutePath(), saved.getPath());
		assertTrue(b.isFinishing());
		assertEquals(1, shadowOf(b).getResultCode());
		Intent result = shadowOf(b).getResultIntent();
		assertEquals("settingPath", result.getAction());
		assertEquals(11, result.getIntExtra("type", 0));
	}

	@Test
	public void addVideoSavesTheTappedVideosFolder() throws Exception {
		File dashcam = new File(Environment.getExternalStorageDirectory(), "Dashcam"); // not the video folder
		mp4(new File(dashcam, "cam1.mp4"), 3000);
		Context app = RuntimeEnvironment.getApplication(); // another program starts it before the panel was ever opened
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, AddVideo.class), 0).exported);
		AddVideo v = Robolectric.buildActivity(AddVideo.class,
				new Intent(app, AddVideo.class).putExtra("type", 2)).setup().get();
		// AddVideo starts at /, so the path is tapped from its first part.
		String[] parts = dashcam.getAbsolutePath().substring(1).split("/");
		for (int i = 0; i < parts.length; i++) {
			tap(v.getListView(), (i == 0 ? "" : "/") + parts[i]);
		}
		assertEquals(List.of("/cam1.mp4"), names(v.getListView()));
		tap(v.getListView(), "/cam1.mp4");
		SelectedPath saved = (SelectedPath) new AlbumDao().listEntries(v, 2).get(0);
		assertEquals("Dashcam", saved.getName());
		assertEquals(dashcam.getAbsolutePath(), saved.getPath());
		assertTrue(v.isFinishing());
		firstUse(); // the 媒体 tile still asks for the music, then the video folder
		click(R.id.btnMediaPlayer); // the panel's album button steps onto it, an album without tracks so far
		tap(a.browseList, "/v1.mp4");
		// Playing v1 makes Movies album 2 after Dashcam, so btnAlbum wraps to Dashcam, 1/2, whose
		// list is empty.
		assertEquals("2/2", text(R.id.txtAblum));
		click(R.id.btnAlbum);
		assertEquals("1/2", text(R.id.txtAblum));
		assertEquals("Dashcam", text(R.id.txtAblumTitle));
		assertEquals(0, a.mediaList.getAdapter().getCount());
	}

	// ---- the rules these rest on ----

	@Test
	public void playModesAtTheListsEnds() {
		firstUse();
		for (int i = 0; i < 4; i++) { // modes 1, 2, 3, 4 on the empty list: next and previous do nothing
			click(R.id.musicMode);
			click(R.id.btn_nextmusic);
			click(R.id.btn_backmusic);
		}
		assertFalse(a.player.isPlaying());
		tap(a.browseList, "/a.wav");
		ListView list = a.findViewById(R.id.mediaList);
		click(R.id.btn_backmusic); // 4 in order: previous on the first stays there
		assertEquals("a", text(R.id.musicName));
		shadowOf(list).performItemClick(2);
		click(R.id.btn_nextmusic); // 4: next on the last stops
		assertFalse(a.player.isPlaying());
		assertEquals("c", text(R.id.musicName));
		click(R.id.musicMode); // 1 loop all: both ends wrap
		click(R.id.btn_nextmusic);
		assertEquals("a", text(R.id.musicName));
		click(R.id.btn_backmusic);
		assertEquals("c", text(R.id.musicName));
		// c.wav lasts 2000 ms, so it ends within this idle.
		idle(2000); // the last track ends: loop all goes on with the first
		assertEquals("a", text(R.id.musicName));
		click(R.id.musicMode); // 2 repeat one
		click(R.id.btn_nextmusic);
		assertEquals("a", text(R.id.musicName));
		// a.wav lasts 3000 ms: it ends within the idle and starts again.
		idle(3000);
		assertEquals("a", text(R.id.musicName));
		assertTrue(a.player.isPlaying());
		click(R.id.musicMode); // 3 random: a track of the list
		click(R.id.btn_nextmusic);
		assertTrue(List.of("a", "b", "c").contains(text(R.id.musicName)));
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void lyricLinesFollowTheirHundredthsOfASecond() {
		play("/a.wav");
		SeekBar bar = a.findViewById(R.id.seekbar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 200, true);
		idle(1100); // at 1.3 s: [00:00.50] runs until [00:01.50]
		assertEquals("甲", text(R.id.musicWords));
		idle(1000); // at 2.3 s: the last line lasts until the track ends
		assertEquals("乙", text(R.id.musicWords));
	}

	@Test
	public void lyricLinesTakeEveryTimeTagAndOtherLyricFilesLeavePlayingOn() throws IOException {
		write(new File(music, "a.lrc"), "[00:00.50][00:01.900]甲...\n[00:01.50]乙\n".getBytes(Charset.forName("GBK")));
		new File(music, "b.lrc").mkdir(); // there, but it cannot be opened
		play("/a.wav");
		idle(1000);
		assertEquals("甲...", text(R.id.musicWords));
		idle(1000); // at 2 s: the line's second time, 1.9 s
		assertEquals("甲...", text(R.id.musicWords));
		shadowOf(a.mediaList).performItemClick(1);
		idle(10);
		assertEquals("b", text(R.id.musicName));
		assertEquals("00:02", text(R.id.duration));
		File e = new File(music, "e"); // a name without extension
		wav(e, 1000);
		a.player.play(e.getPath());
		assertEquals(1000, a.player.duration);
	}

	@Test
	public void albumPagingResumesEachAlbumsSavedTrack() {
		play("/a.wav");
		click(R.id.btnAddAlbum);
		tap(a.browseList, "/Live");
		tap(a.browseList, "/d.wav");
		idle(500);
		click(R.id.btnAlbum); // saves Live's track; Music has none saved: its first track
		assertEquals("a", text(R.id.musicName));
		click(R.id.btnAlbum); // from the last page back to Live, at d's saved place
		assertEquals("2/2", text(R.id.txtAblum));
		assertEquals("Live", text(R.id.txtAblumTitle));
		assertEquals("d", text(R.id.musicName));
		assertTrue(a.player.getPosition() >= 500);
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void browsersListPathsRelativeToTheirFolder() {
		firstUse();
		click(R.id.listuplevel); // the music folder is the panel browser's top: up shows the playlist
		assertEquals(8, a.browseList.getVisibility());
		assertEquals(0, a.mediaList.getVisibility());
		AndroidFileBrowser b = Robolectric.buildActivity(AndroidFileBrowser.class,
				new Intent(a, AndroidFileBrowser.class).putExtra("type", 1)).setup().get();
		browseTo(b, music);
		assertEquals(List.of("/Live", "/a.wav", "/b.wav", "/c.wav"), names(b.getListView()));
		// split gives one more element than the folder depth (the empty string before the first
		// slash), so the last click comes at / and must leave the browser there.
		for (int i = 0; i < music.getAbsolutePath().split("/").length; i++) {
			b.findViewById(R.id.uplevel).performClick(); // up to / and no further
		}
		// under / the name has no slash ("tmp"), below it one ("/Music"): folder + name is the path
		assertTrue(names(b.getListView()).contains(music.getAbsolutePath().substring(1).split("/")[0]));
		browseTo(b, music.getParentFile());
		assertTrue(names(b.getListView()).containsAll(List.of("/Movies", "/Music")));
	}
}
