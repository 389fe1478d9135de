package com.pellelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.pellelor.model.MediaDetail;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * 全屏播放：从MediaMainClickListener2传来的列表（fileList的第一个元素）中第playIndex项开始播放，
 * 播完按modeCode（1 全部循环，2 单曲循环，3 随机，4 顺序）接着播。长按由SurfaceLongClickListener
 * 保存播放位置并关闭。
 */
public class FullScreen extends Activity {

	/** The item now playing; SurfaceLongClickListener saves it. */
	MediaDetail currentItem;
	MediaPlayer mediaPlayer;

	private List<MediaDetail> mediaList;
	private int playIndex;
	private int playMode;
	private SurfaceHolder surfaceHolder;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen);

		Intent intent = getIntent();
		List fileList = (List) intent.getSerializableExtra("fileList");
		mediaList = (List<MediaDetail>) fileList.get(0);
		playIndex = intent.getIntExtra("playIndex", 0);
		playMode = intent.getIntExtra("modeCode", 1);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.fullSurface);
		surfaceHolder = surfaceView.getHolder();
		// 3 is SURFACE_TYPE_PUSH_BUFFERS, as for the panel's surface.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new FullScreenSurfaceCallback(this));
		surfaceView.setOnLongClickListener(new SurfaceLongClickListener(this));
	}

	/**
	 * Called when the surface is created and when an item has finished. With no player yet the
	 * item at playIndex is played; after a finished item the next one is picked by playMode. In
	 * mode 4 the last item stays finished (the player is kept, so a long press can still save).
	 */
	final void startPlayback() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				// The surface was made again while playing: only the display changes.
				mediaPlayer.setDisplay(surfaceHolder);
				return;
			}
			switch (playMode) {
			case 1:
				playIndex = playIndex < mediaList.size() - 1 ? playIndex + 1 : 0;
				break;
			case 2:
				break;
			case 3:
				playIndex = new Random().nextInt(mediaList.size());
				break;
			default:
				if (playIndex >= mediaList.size() - 1) {
					return;
				}
				playIndex++;
				break;
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		currentItem = mediaList.get(playIndex);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new FullScreenCompletionListener(this));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setDataSource(currentItem.getFilePath());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving with back (no long press) stops the video as well.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
