/*
 * Runs a full-screen home screen with three panels: a paged grid of installed apps read from the
 * appInfo table, an audio and video player built on folder albums and saved play records in
 * SQLite, and a gauge panel fed by replies from a Bluetooth serial link. onCreate finds the views,
 * wires the listeners, brings back the last play record through restorePlayback, and starts a
 * background update check. Touches go through a GestureDetector. A fling pages the app grid
 * through loadAppsPage and showAppPage, and a long press swaps the grid for the gauge panel,
 * starting Bluetooth when needed. Album and track navigation share albumList, musicList,
 * currentPage, currentIndex, currentTrack and currentMedia, which loadTracks, buildMediaPlaylist,
 * sendMediaPath and saveCurrentMedia read and rewrite in turn. The parse methods turn reply
 * strings into gauge text and keep the last good reading whenever a reply does not fit.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pellelor.activity.screen.PlayerScreen;
import com.pellelor.activity.screen.Screen;
import com.pellelor.activity.ui.ViewScaleUtils;
import com.pellelor.dao.AlbumDao;
import com.pellelor.dao.AppInfoDao;
import com.pellelor.dao.MediaFileDao;
import com.pellelor.dao.PlayInfoDao;
import com.pellelor.filebrowse.AndroidFileBrowser;
import com.pellelor.filebrowse.FileListAdapter;
import com.pellelor.model.Clip;
import com.pellelor.model.MediaDetail;
import com.pellelor.model.SelectedPath;
import com.pellelor.model.TrackInfo;
import com.pellelor.update.AppVersionUtils;
import com.pellelor.update.BitmapDecoder;
import com.pellelor.update.DbHelper;
import com.pellelor.update.NetworkUtils;
import com.pellelor.update.UpdateChecker;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own gesture listener. onTouchEvent hands every touch to gestureDetector, which calls
 * back onFling to page the app grid and onLongPress to swap panels. The other gesture callbacks
 * return false or do nothing, so they never consume the event.
 */
public class MediaMainActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Static, so it holds for every instance in the process. It becomes true only after a version
     * document has been opened and parsed, so a failed check is tried again on the next onCreate.
     */
    private static boolean updateChecked = false;

    /**
     * Taken from MusicPlayer.getInstance with the application context in onCreate, so playback can
     * outlive this activity. Its inner player field is checked for null before positions or play
     * state are read from it.
     */
    public MusicPlayer player;
    /**
     * Created lazily in showMediaMain or onFling, where it also serves as the sign that the
     * appInfo table check has already run. Every query method still opens its own DbHelper and
     * closes the database afterwards.
     */
    DbHelper dbHelper;
    /**
     * Set while the media panel is open. It blocks the long-press panel swap, and the back key
     * clears it.
     */
    boolean settingsShown;
    boolean initialized;
    private String tempValue;
    TextView speedText;
    private Button addAlbumButton;
    private Button delAlbumButton;
    private Button outsideAlbumButton;
    private Button mediaSetButton;
    private LinearLayout albumLayout;
    TextView pageIndicator;
    RelativeLayout appMainLayout;
    private RelativeLayout obdMainLayout;
    private TextView albumTitleText;
    ImageButton playerButton;
    private ImageButton backMusicButton;
    private ImageButton nextMusicButton;
    private ImageButton addButton;
    private ImageButton decreaseButton;
    private ImageButton lightnessButton;
    Button listUpLevelButton;
    ImageButton musicModeButton;
    ImageButton soundButton;
    TextView playTimeText;
    TextView durationText;
    TextView pageText;
    ListView browseList;
    ListView mediaList;
    TextView connectionText;
    private ListView messageList;
    private ArrayAdapter messageAdapter;
    StringBuffer outBuffer;
    Button mediaPlayerButton;
    TextView rpmText;
    private LinearLayout tabContext1;
    private LinearLayout tabContext2;
    private GestureDetector gestureDetector;
    private LinearLayout contextLayout;
    private boolean mainVisible;
    private Screen playerScreen;
    TextView musicNameText;
    private ViewGroup.LayoutParams surfaceParams;
    private MusicListAdapter albumAdapter;
    SurfaceView mediaSurface;
    int maxVolume;
    int currentVolume;
    private int screenWidth;
    private int screenHeight;
    private float density;
    TextView temperatureText;
    TextView lyricText;
    LinearLayout mainContext;
    LinearLayout mediaMainLayout;
    ImageView musicBackground;
    /**
     * These hold the last accepted gauge readings. The parse methods return them unchanged when a
     * reply lacks its PID, has a result that is too long, or throws while parsing; they start
     * empty.
     */
    private String speedValue = "";
    private String rpmValue = "";
    private String coolantTemp = "";
    /**
     * startDeviceScan opens the device list only while this equals 1. It starts at -1, so no scan
     * is launched until something sets it.
     */
    int connectionState = -1;
    int disconnectCount = 0;
    /**
     * The pollers below are posted on this handler. sendMessage removes the speed, RPM and coolant
     * pollers as soon as a write is attempted while the service state is not 3.
     */
    Handler handler = new Handler();
    MediaSpeedRunnable speedPoller = new MediaSpeedRunnable(this);
    MediaRpmRunnable rpmPoller = new MediaRpmRunnable(this);
    MediaCoolantRunnable coolantPoller = new MediaCoolantRunnable(this);
    SpeedTestRunnable rpmTestTask = new SpeedTestRunnable(this);
    MediaProtocolAutoRunnable protocolTask = new MediaProtocolAutoRunnable(this);
    MediaResetRunnable resetTask = new MediaResetRunnable(this);
    ScheduleRunnable delayedPostTask = new ScheduleRunnable(this);
    byte[] readBuffer = null;
    String connectedDeviceName = null;
    private BluetoothAdapter bluetoothAdapter = null;
    BluetoothChatService bluetoothService = null;
    /**
     * currentMedia is the stored play record from tb_playInfo: path, album, progress, volume and
     * play state. currentTrack is the matching media file row. Several methods rebuild
     * currentTrack from currentMedia's path and album id.
     */
    public TrackInfo currentMedia = null;
    public MediaDetail currentTrack = null;
    public List<SelectedPath> albumList = null;
    public List<MediaDetail> musicList = null;
    /**
     * currentPage is 1-based and names the album in albumList being shown. updateAlbumTitle reads
     * albumList.get(currentPage - 1), so it must stay between 1 and the album count.
     */
    public int pageCount = 0;
    public int currentPage = 1;
    public SeekBar progressBar = null;
    /**
     * playNext and playPrevious handle the values 1 to 3 in their own branches. Every other value,
     * including the default 4, takes their last branch, which walks the list without wrapping.
     */
    int playMode = 4;
    int currentIndex = 0;
    /**
     * A value of 1 selects the audio layout, with the background image and the surface hidden; 2
     * selects the video layout with the surface shown. The folder albums used by the file browser
     * are looked up with 11 for 1 and 12 for any other value.
     */
    int mediaType = 1;
    int savedProgress = 0;
    /**
     * onRestart reloads the last play record with the video layout only while this is 1, and then
     * sets it back to 0.
     */
    int restartFlag = 0;
    MediaFileScanner fileScanner = null;
    File currentDir = null;
    List fileList = new ArrayList<>();
    AudioManager audioManager = null;
    boolean volumeFlag = true;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private PhoneStatReceiver phoneReceiver = null;
    /**
     * Six slots, one per tab id in showAppPage. Each call to showAppPage looks them up again.
     */
    private LinearLayout[] contextTabs = new LinearLayout[6];
    private TextView[] contextNames = new TextView[6];
    private ImageView[] contextIcons = new ImageView[6];
    Dialog dialog = null;
    /**
     * pageSize is the number of app tiles per page. lastPage is the index of the final app page,
     * computed by countApps. pageIndex -1 is the built-in page holding the media and gauge
     * entries. For example, 13 apps give pages 0 to 2 plus the built-in page.
     */
    private int pageSize = 6;
    protected int lastPage = -1;
    private int appCount = 0;
    protected int pageIndex = -1;
    List appList = null;
    ImageButton settingButton = null;
    int brightnessLevel = 0;
    Timer timer = null;
    boolean timerFirst = true;
    /**
     * timerActive gates the idle timer in resetIdleTimer. timerRequested brings timerActive back
     * on restart, and timerFirst makes sure only one Timer is ever created.
     */
    boolean timerActive = false;
    boolean timerRequested = false;
    int idleCount = 0;
    Handler brightnessHandler = new BrightnessHandler(this);
    TimerTask timerTask = null;

    /**
     * Swaps the folder browser for the track list and attaches a new adapter marking the playing
     * row. The row is found by file path, taken from currentTrack if it is set and otherwise from
     * currentMedia. When several rows match, the last one wins, and with no match row 0 is used. A
     * null list still switches the views but leaves the old adapter in place.
     */
    void buildMediaPlaylist(final List list) {
        int index = 0;
        this.browseList.setVisibility(View.GONE);
        this.mediaList.setVisibility(View.VISIBLE);
        this.listUpLevelButton.setVisibility(View.GONE);
        this.musicModeButton.setVisibility(View.VISIBLE);
        if (list != null) {
            int selected;
            if (this.currentTrack != null) {
                selected = 0;
                for (final MediaDetail mediaDetail : (List<MediaDetail>) list) {
                    selected = mediaDetail.getFilePath().equals(this.currentTrack.getFilePath()) ? index : selected;
                    index++;
                }
            } else if (this.currentMedia != null) {
                selected = 0;
                for (final MediaDetail mediaDetail : (List<MediaDetail>) list) {
                    selected = mediaDetail.getFilePath().equals(this.currentMedia.getPath()) ? index : selected;
                    index++;
                }
            } else {
                selected = 0;
            }
            // Callers rely on this write: playNext and playPrevious call
            // setSelection(currentIndex) right after this method. After a random pick, the
            // selection therefore follows the chosen track's path.
            this.currentIndex = selected;
            this.albumAdapter = new MusicListAdapter(this, list, selected);
            this.mediaList.setAdapter(this.albumAdapter);
        }
    }

    /**
     * Leaves a blank MediaDetail in currentTrack so later reads find an object even when no play
     * record exists. When a record with the given last flag is found, currentTrack is looked up
     * again from its path and album, and the play button shows the pause image.
     */
    void loadCurrentMedia(final int isLast) {
        if (this.currentTrack == null) {
            this.currentTrack = new MediaDetail();
        }
        this.currentMedia = PlayInfoDao.getPlayInfoByLastFlag(this, isLast);
        if (this.currentMedia != null) {
            this.currentTrack = MediaFileDao.getMediaFileByPathAndAlbum(this, this.currentMedia.getPath(), this.currentMedia.getAlbumId());
            this.playerButton.setBackgroundResource(R.drawable.pause);
        }
    }

    /**
     * Reads every play record stored for the album with a bound parameter and keeps only the last
     * row in cursor order as currentMedia, or null when there is none. For example, three rows
     * leave tracks.get(2). The cursor and the database are closed before the result is assigned.
     */
    void loadAlbumTracks(final int albumId) {
        final SQLiteDatabase readableDatabase = new DbHelper(this, DbHelper.version).getReadableDatabase();
        final List<TrackInfo> tracks = new ArrayList<>();
        final Cursor rawQuery = readableDatabase.rawQuery(new StringBuffer("select * from ").append("tb_playInfo").append(" where album_id=?").toString(), new String[] { String.valueOf(albumId) });
        final int count = rawQuery.getCount();
        while (rawQuery.moveToNext()) {
            final TrackInfo track = new TrackInfo();
            track.setIsLast(rawQuery.getInt(rawQuery.getColumnIndex("is_last")));
            track.setName(rawQuery.getString(rawQuery.getColumnIndex("mediaFile_name")));
            track.setFileSign(rawQuery.getString(rawQuery.getColumnIndex("file_sign")));
            track.setProgress(rawQuery.getInt(rawQuery.getColumnIndex("play_duration")));
            track.setVolume(rawQuery.getInt(rawQuery.getColumnIndex("play_volume")));
            track.setPath(rawQuery.getString(rawQuery.getColumnIndex("file_path")));
            track.setAlbumId(rawQuery.getInt(rawQuery.getColumnIndex("album_id")));
            track.setAlbumType(rawQuery.getInt(rawQuery.getColumnIndex("album_type")));
            track.setState(rawQuery.getInt(rawQuery.getColumnIndex("play_state")));
            tracks.add(track);
        }
        rawQuery.close();
        readableDatabase.close();
        this.currentMedia = count > 0 ? tracks.get(count - 1) : null;
    }

    /**
     * Writes a command to the Bluetooth link. If the service state is anything but 3, nothing is
     * written: a toast is shown, the three pollers are removed from the handler, and the gauges go
     * back to zeros. With a live link, an empty message is ignored. Otherwise its bytes in the
     * platform default charset are written and outBuffer is emptied.
     */
    void sendMessage(final String message) {
        if (this.bluetoothService.getState() != 3) {
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            this.handler.removeCallbacks(this.speedPoller);
            this.handler.removeCallbacks(this.rpmPoller);
            this.handler.removeCallbacks(this.coolantPoller);
            this.resetGauges();
        } else if (message.length() > 0) {
            final byte[] bytes = message.getBytes();
            this.bluetoothService.write(bytes);
            this.outBuffer.setLength(0);
        }
    }

    /**
     * Reloads the albums of the given type. pageCount ends equal to their number, so an empty list
     * gives 0 pages and the page indicator shows "0/0" in reloadCurrentAlbum.
     */
    void updateMediaDisplay(final int albumType) {
        this.albumList = new AlbumDao().listEntries(this, albumType);
        this.pageCount = this.albumList.size() == 0 ? 0 : this.albumList.size() + 1;
        this.pageCount = this.albumList.size();
    }

    /**
     * Hides the track list and lists the files of the folder that the scanner returns for the
     * current media type. Each call replaces the item click listener and the adapter. The scanned
     * items must be mutually comparable for the in-place sort below.
     */
    void showFileBrowser(final String path) {
        this.mediaList.setVisibility(View.GONE);
        this.browseList.setVisibility(View.VISIBLE);
        this.listUpLevelButton.setVisibility(View.VISIBLE);
        this.musicModeButton.setVisibility(View.GONE);
        this.currentDir = new File(path);
        this.fileList = this.fileScanner.scanDirectory(this.currentDir, this.mediaType);
        this.browseList.setOnItemClickListener(new FileItemClickListener(this));
        Collections.sort(this.fileList);
        final FileListAdapter adapter = new FileListAdapter(this);
        adapter.setItems(this.fileList);
        this.browseList.setAdapter(adapter);
    }

    /**
     * Replaces the stored play record with a snapshot of currentTrack: the records of the given
     * album id are deleted first, then the new one is inserted. The inserted album id comes from
     * currentTrack, not from the argument. Nothing is written when currentTrack is null, so
     * onPause and the back key can call it freely.
     */
    void saveCurrentMedia(final int albumId) {
        final int isPlaying = this.player.isPlaying() ? 1 : 0;
        if (this.currentTrack != null) {
            PlayInfoDao.deletePlayInfoByAlbum(this, albumId);
            this.currentMedia = new TrackInfo();
            this.currentMedia.setAlbumId(this.currentTrack.getAlbumId());
            this.currentMedia.setAlbumType(this.currentTrack.getFileType());
            this.currentMedia.setPath(this.currentTrack.getFilePath());
            this.currentMedia.setFileSign(this.currentTrack.getFileSign());
            this.currentMedia.setIsLast(this.currentTrack.getFileType());
            this.currentMedia.setName(this.currentTrack.getTitle());
            // Progress is 0 when no inner player exists, so the record can be written before
            // anything has played.
            this.currentMedia.setProgress(this.player.player == null ? 0 : this.player.getPosition());
            this.currentMedia.setVolume(this.currentVolume);
            this.currentMedia.setState(isPlaying);
            PlayInfoDao.insertPlayInfo(this, this.currentMedia);
        }
    }

    /**
     * Reloads the albums of the current type and picks up the stored record again. When albums
     * exist, currentMedia must be non-null, since its album id is read without a check. With no
     * albums, playback stops, musicList is emptied (so it must not be null), and clearPlayback
     * resets the rest.
     */
    void reloadCurrentAlbum() {
        this.updateMediaDisplay(this.mediaType);
        if (this.albumList != null && this.albumList.size() > 0) {
            int page = 0;
            // The page of the record's album is its 1-based position; the loop runs to the end, so
            // the last album with that id wins. With no match, currentPage keeps its old value,
            // and the clamp below sends a page past the end back to 1.
            for (final SelectedPath album : this.albumList) {
                page++;
                if (album.getId() == this.currentMedia.getAlbumId()) {
                    this.currentPage = page;
                }
            }
            if (this.pageCount != 0) {
                if (this.currentPage > this.pageCount) {
                    this.currentPage = 1;
                }
                this.pageIndicator.setText(this.currentPage + "/" + this.pageCount);
            } else {
                this.pageIndicator.setText("0/0");
            }
            this.loadTracks(this.currentMedia.getAlbumId());
            this.currentTrack = MediaFileDao.getMediaFileByPathAndAlbum(this, this.currentMedia.getPath(), this.currentMedia.getAlbumId());
            this.buildMediaPlaylist(this.musicList);
            this.mediaList.setSelection(this.currentIndex);
            this.savedProgress = this.currentMedia.getProgress();
            this.sendMediaPath(this.currentMedia.getPath());
            // sendMediaPath always starts playback, so a record saved as not playing (state 0) is
            // toggled back to paused right away.
            if (this.currentMedia.getState() == 0) {
                this.player.togglePlayPause();
            }
            this.musicNameText.setText(this.currentMedia.getName());
            this.updateAlbumTitle();
            return;
        }
        // Reached only when no album of the current type is left, for example after the last one
        // was deleted.
        this.stopPlayback();
        this.musicList.clear();
        this.clearPlayback();
    }

    /**
     * Starts the file and jumps to savedProgress. Callers set that value first: the restore paths
     * set it to the stored progress, and playNext and playPrevious set it to 0. Any exception is
     * printed and swallowed, so a file that cannot be opened leaves the UI as it was.
     */
    void sendMediaPath(final String path) {
        try {
            this.player.play(path);
            this.player.seekTo(this.savedProgress);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Page -1 skips the query and keeps the previous appList, because showAppPage fills that page
     * from resources. Any other page reads pageSize rows ordered by status, skipping page *
     * pageSize rows. For example, page 2 with pageSize 6 builds "limit 12,6". showAppPage runs in
     * every case.
     */
    private void loadAppsPage(final int page) {
        if (page != -1) {
            final int pageSize = this.pageSize;
            final SQLiteDatabase readableDatabase = new DbHelper(this, DbHelper.version).getReadableDatabase();
            final List<Clip> list = new ArrayList<>();
            final Cursor rawQuery = readableDatabase.rawQuery(new StringBuffer("select * from appInfo").append(AppInfoDao.getBuiltInWhereClause(this)).append(" order by status  limit ").append(page * pageSize).append(",").append(pageSize).toString(), null);
            while (rawQuery.moveToNext()) {
                final Clip clip = new Clip();
                clip.setAppId(rawQuery.getInt(rawQuery.getColumnIndex("app_id")));
                clip.setAppName(rawQuery.getString(rawQuery.getColumnIndex("appName")));
                clip.setAppIcon(rawQuery.getBlob(rawQuery.getColumnIndex("appIcon")));
                clip.setPackageName(rawQuery.getString(rawQuery.getColumnIndex("packageName")));
                clip.setVersionCode(rawQuery.getInt(rawQuery.getColumnIndex("versionCode")));
                clip.setVersionName(rawQuery.getString(rawQuery.getColumnIndex("versionName")));
                clip.setBuiltIn(rawQuery.getInt(rawQuery.getColumnIndex("built_in")));
                clip.setStatus(rawQuery.getInt(rawQuery.getColumnIndex("status")));
                list.add(clip);
            }
            rawQuery.close();
            readableDatabase.close();
            this.appList = list;
        }
        this.showAppPage(page);
    }

    /**
     * Used by onCreate when the shared player is already playing. It rebuilds the album, page
     * indicator, track list and title from the last stored record without calling sendMediaPath.
     * If no album of the current type exists, it opens the browser on the first folder album
     * instead, which must exist for get(0).
     */
    private void loadLastAlbum() {
        this.currentMedia = PlayInfoDao.getLastPlayInfo(this);
        if (this.currentMedia != null) {
            final MediaFileDao mediaFileDao = new MediaFileDao();
            final AlbumDao albumDao = new AlbumDao();
            this.musicList = mediaFileDao.listEntries(this, this.currentMedia.getAlbumId());
            this.currentTrack = MediaFileDao.getMediaFileByPathAndAlbum(this, this.currentMedia.getPath(), this.currentMedia.getAlbumId());
            this.albumList = albumDao.listEntries(this, this.mediaType);
            if (this.albumList != null && this.albumList.size() > 0) {
                int page = 0;
                for (final SelectedPath selectedPath : this.albumList) {
                    page++;
                    if (selectedPath.getId() == this.currentMedia.getAlbumId()) {
                        this.currentPage = page;
                    }
                }
                this.pageIndicator.setText(this.currentPage + "/" + this.albumList.size());
                this.buildMediaPlaylist(this.musicList);
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.updateAlbumTitle();
                return;
            }
            this.showFileBrowser(((SelectedPath) new AlbumDao().listEntries(this, this.mediaType == 1 ? 11 : 12).get(0)).getPath());
            this.pageIndicator.setText("0/0");
        }
    }

    /**
     * Fills the six tiles for one grid page. The indicator shows page + 2 over lastPage + 2, so
     * the built-in page -1 shows 1. With lastPage 2, page 0 shows "2/4". Every tile is blanked and
     * stripped of listeners before it is filled, so a short last page never keeps stale icons or
     * clicks.
     */
    private void showAppPage(final int page) {
        this.pageText.setText((page + 2) + "/" + (this.lastPage + 2));
        for (int i = 0; i < 6; i++) {
            int nameId;
            int iconId;
            int tabId;
            switch (i + 1) {
                case 1:
                    tabId = R.id.btn_context1;
                    iconId = R.id.icon1;
                    nameId = R.id.appName1;
                    break;
                case 2:
                    tabId = R.id.btn_context2;
                    iconId = R.id.icon2;
                    nameId = R.id.appName2;
                    break;
                case 3:
                    tabId = R.id.btn_context3;
                    iconId = R.id.icon3;
                    nameId = R.id.appName3;
                    break;
                case 4:
                    tabId = R.id.btn_context4;
                    iconId = R.id.icon4;
                    nameId = R.id.appName4;
                    break;
                case 5:
                    tabId = R.id.btn_context5;
                    iconId = R.id.icon5;
                    nameId = R.id.appName5;
                    break;
                case 6:
                    tabId = R.id.btn_context6;
                    iconId = R.id.icon6;
                    nameId = R.id.appName6;
                    break;
                default:
                    nameId = 0;
                    iconId = 0;
                    tabId = 0;
                    break;
            }
            this.contextTabs[i] = (LinearLayout) this.findViewById(tabId);
            this.contextIcons[i] = (ImageView) this.findViewById(iconId);
            this.contextNames[i] = (TextView) this.findViewById(nameId);
            this.contextTabs[i].setBackgroundResource(R.drawable.maincontextbutton);
            this.contextIcons[i].setImageBitmap(null);
            this.contextNames[i].setText("");
            this.contextTabs[i].setOnClickListener(null);
            this.contextTabs[i].setOnLongClickListener(null);
            if (page != -1) {
                if (i < this.appList.size()) {
                    final Clip clip = (Clip) this.appList.get(i);
                    final String padOrTruncate = ViewScaleUtils.padOrTruncate(clip.getAppName());
                    final Bitmap bitmap = BitmapDecoder.decode(clip.getAppIcon());
                    this.contextIcons[i].refreshDrawableState();
                    this.contextIcons[i].setImageBitmap(bitmap);
                    // The package name rides on the tile's tag, where the shared launch listener
                    // can read it from the clicked view. The long-click listener gets the status,
                    // name and slot position instead.
                    this.contextTabs[i].setTag(clip.getPackageName());
                    this.contextTabs[i].setOnClickListener(new AppLaunchListener(this));
                    this.contextTabs[i].setOnLongClickListener(new AppLongClickListener(this, clip.getStatus(), clip.getAppName(), i));
                    this.contextNames[i].setText(padOrTruncate);
                } else {
                    this.contextIcons[i].setImageBitmap(null);
                    this.contextNames[i].setText("");
                    this.contextTabs[i].setOnClickListener(null);
                }
            } else {
                // the first page holds the built-in entries
                switch (i) {
                    case 0:
                        this.contextIcons[i].setImageResource(R.drawable.media_logo);
                        this.contextNames[i].setText("媒体");
                        this.contextTabs[i].setOnClickListener(new ViewSwitchClickListener(this));
                        break;
                    case 1:
                        this.contextIcons[i].setImageResource(R.drawable.obd_logo);
                        this.contextNames[i].setText("行车数据");
                        this.contextTabs[i].setOnClickListener(new ObdClickListener(this));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Brings the UI and the player back to the stored record. currentMedia must be non-null, and
     * nothing happens when its path is null. The record's album type decides the layout and
     * becomes mediaType. When albums of that type exist, the file is started at the stored
     * progress and paused again if it was saved as not playing. Otherwise the browser opens on the
     * first folder album.
     */
    final void restorePlayback() {
        if (this.currentMedia.getPath() != null) {
            final AlbumDao albumDao = new AlbumDao();
            this.mediaType = this.currentMedia.getAlbumType();
            switch (this.mediaType) {
                case 1:
                    this.mediaPlayerButton.setBackgroundResource(R.drawable.musicplayer);
                    this.mediaSurface.setVisibility(View.GONE);
                    this.musicBackground.setVisibility(View.VISIBLE);
                    this.mediaPlayerButton.setTag("1");
                    break;
                case 2:
                    this.mediaPlayerButton.setBackgroundResource(R.drawable.mediaplayer);
                    this.mediaSurface.setVisibility(View.VISIBLE);
                    this.musicBackground.setVisibility(View.GONE);
                    this.mediaPlayerButton.setTag("2");
                    break;
                default:
                    break;
            }
            this.musicList = new MediaFileDao().listEntries(this, this.currentMedia.getAlbumId());
            this.currentTrack = MediaFileDao.getMediaFileByPathAndAlbum(this, this.currentMedia.getPath(), this.currentMedia.getAlbumId());
            this.albumList = albumDao.listEntries(this, this.mediaType);
            if (this.albumList != null && this.albumList.size() > 0) {
                int page = 0;
                for (final SelectedPath selectedPath : this.albumList) {
                    page++;
                    if (selectedPath.getId() == this.currentMedia.getAlbumId()) {
                        this.currentPage = page;
                    }
                }
                // Matches with endsWith against currentTrack's path, so currentTrack must be found
                // by the lookup just above. buildMediaPlaylist then recomputes the index by exact
                // path.
                int index = 0;
                for (final MediaDetail mediaDetail : this.musicList) {
                    if (mediaDetail.getFilePath().endsWith(this.currentTrack.getFilePath())) {
                        this.currentIndex = index;
                    }
                    index++;
                }
                this.pageIndicator.setText(this.currentPage + "/" + this.albumList.size());
                this.buildMediaPlaylist(this.musicList);
                this.savedProgress = this.currentMedia.getProgress();
                this.sendMediaPath(this.currentMedia.getPath());
                this.musicNameText.setText(this.currentMedia.getName());
                if (this.currentMedia.getState() == 0) {
                    this.player.togglePlayPause();
                }
                // The bar's range is the track's stored file length. Progress is written both
                // before and after player.sendStatus, so the bar ends on savedProgress whatever
                // that call does to it.
                this.progressBar.setMax(this.currentTrack.getFileLength());
                this.progressBar.setProgress(this.savedProgress);
                this.player.sendStatus();
                this.updateAlbumTitle();
                this.progressBar.setProgress(this.savedProgress);
                return;
            }
            this.showFileBrowser(((SelectedPath) new AlbumDao().listEntries(this, this.mediaType == 1 ? 11 : 12).get(0)).getPath());
            this.pageIndicator.setText("0/0");
        }
    }

    /**
     * Looks up the album controls, sizes the title, and attaches their listeners. The play-mode
     * button is styled only when a play record is loaded. It is called several times from
     * onCreate, and each call attaches new listener objects.
     */
    final void bindViews() {
        this.mediaPlayerButton = (Button) this.findViewById(R.id.btnMediaPlayer);
        this.albumLayout = (LinearLayout) this.findViewById(R.id.btnAlbum);
        this.addAlbumButton = (Button) this.findViewById(R.id.btnAddAlbum);
        this.delAlbumButton = (Button) this.findViewById(R.id.btnDelAlbum);
        this.albumTitleText = (TextView) this.findViewById(R.id.txtAblumTitle);
        this.albumTitleText.setTextSize(ViewScaleUtils.scale(this.screenWidth, this.density, 26));
        // The title takes 250/1024 of the screen width; for example, an 800-pixel-wide screen
        // gives 800 * 250 / 1024 = 195 pixels.
        this.albumTitleText.setWidth(this.screenWidth * 250 / 1024);
        this.outsideAlbumButton = (Button) this.findViewById(R.id.btnOutsideAlbum);
        this.mediaSetButton = (Button) this.findViewById(R.id.btnMediaSet);
        if (this.currentMedia != null) {
            switch (this.mediaType) {
                case 1:
                    this.mediaPlayerButton.setBackgroundResource(R.drawable.musicplayer);
                    this.mediaPlayerButton.setTag("1");
                    this.mediaSurface.setVisibility(View.GONE);
                    this.musicBackground.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.mediaPlayerButton.setBackgroundResource(R.drawable.mediaplayer);
                    this.mediaPlayerButton.setTag("2");
                    this.mediaSurface.setVisibility(View.VISIBLE);
                    this.musicBackground.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        this.mediaPlayerButton.setOnClickListener(new ModeToggleClickListener(this));
        this.albumLayout.setOnClickListener(new PageNavClickListener(this));
        this.addAlbumButton.setOnClickListener(new ShowListClickListener(this));
        this.delAlbumButton.setOnClickListener(new DeleteAlbumClickListener(this));
    }

    /**
     * Does nothing while albumList is null. Otherwise currentPage must lie between 1 and the list
     * size, or get throws.
     */
    final void updateAlbumTitle() {
        if (this.albumList != null) {
            this.albumTitleText.setText(this.albumList.get(this.currentPage - 1).getName());
        }
    }

    /**
     * Drops every playback reference and resets the labels, time texts and progress bar. The
     * browser is opened on the first folder album of the current type when one exists, so the user
     * can pick files again.
     */
    final void clearPlayback() {
        this.musicList = null;
        this.albumList = null;
        this.currentTrack = null;
        this.currentMedia = null;
        this.pageIndicator.setText("0/0");
        if (!new AlbumDao().listEntries(this, this.mediaType == 1 ? 11 : 12).isEmpty()) { // the folder's browser was left with back
            this.showFileBrowser(((SelectedPath) new AlbumDao().listEntries(this, this.mediaType == 1 ? 11 : 12).get(0)).getPath());
        }
        this.musicNameText.setText("暂无播放");
        this.playTimeText.setText("00:00");
        this.durationText.setText("00:00");
        this.progressBar.setProgress(0);
    }

    /**
     * Stops the player and resets only the display. The lists and the current track stay, so the
     * next/previous code can call it before loading another file.
     */
    final void stopPlayback() {
        this.player.stop();
        this.playTimeText.setText("00:00");
        this.durationText.setText("00:00");
        this.progressBar.setProgress(0);
        this.playerButton.setBackgroundResource(R.drawable.player);
    }

    /**
     * Two separate Animation objects are loaded so that each tab container runs its own instance.
     */
    private void animateSlideLeft() {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left);
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.push_left);
        this.tabContext1.setAnimation(loadAnimation);
        this.tabContext2.setAnimation(loadAnimation2);
    }

    void animateSlideRight() {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right);
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.push_right);
        this.tabContext1.setAnimation(loadAnimation);
        this.tabContext2.setAnimation(loadAnimation2);
    }

    /**
     * Creates the message adapter and the Bluetooth service, whose events go to a BluetoothHandler
     * bound to this activity. It is called when a device is picked, after Bluetooth is enabled,
     * and on the first long press with Bluetooth on.
     */
    private void setupChat() {
        Log.d("BluetoothChat", "setupChat()");
        this.messageAdapter = new ArrayAdapter<>(this, R.layout.message);
        this.messageList = (ListView) this.findViewById(R.id.in);
        this.messageList.setAdapter(this.messageAdapter);
        this.bluetoothService = new BluetoothChatService(new BluetoothHandler(this));
        this.outBuffer = new StringBuffer("");
    }

    private void setupSettingButton() {
        this.settingButton.setBackgroundResource(R.drawable.setting);
        this.settingButton.setOnClickListener(new SettingsOpenClickListener(this));
    }

    /**
     * Counts the app rows and derives the index of the final grid page by rounding up and
     * subtracting one. For example, 13 apps give 3 pages and lastPage 2, 12 apps give 2 pages and
     * lastPage 1, and 0 apps give -1. With -1, flinging never leaves the built-in page.
     */
    private void countApps() {
        final SQLiteDatabase readableDatabase = new DbHelper(this, DbHelper.version).getReadableDatabase();
        final Cursor rawQuery = readableDatabase.rawQuery(new StringBuffer("select count(*) from appInfo").append(AppInfoDao.getBuiltInWhereClause(this)).toString(), null);
        final int count = rawQuery.moveToNext() ? rawQuery.getInt(0) : 0;
        rawQuery.close();
        readableDatabase.close();
        this.appCount = count;
        this.lastPage = this.appCount % this.pageSize != 0 ? this.appCount / this.pageSize + 1 : this.appCount / this.pageSize;
        --this.lastPage;
    }

    /**
     * Moves to the next album, wrapping from the last page to 1. With pageCount 3, page 3 goes to
     * 1. If the new album has a stored record, its track is resumed at the saved position and
     * paused again when it was saved as not playing. Otherwise the first track starts. A single
     * album restarts its first track, which must exist, and no albums clear everything.
     */
    void switchToNextAlbum() {
        this.updateMediaDisplay(this.mediaType);
        if (this.albumList != null && this.albumList.size() > 1) {
            if (this.currentPage < this.pageCount) {
                this.currentPage++;
            } else {
                this.currentPage = 1;
            }
            this.pageIndicator.setText(this.currentPage + "/" + this.pageCount);
            this.loadTracks(this.albumList.get(this.currentPage - 1).getId());
            this.buildMediaPlaylist(this.musicList);
            if (this.musicList != null && this.musicList.size() > 0) {
                // Looks up this album's own stored record, which replaces currentMedia, or null
                // when the album has never been played.
                this.loadAlbumTracks(this.musicList.get(0).getAlbumId());
                if (this.currentMedia != null) {
                    for (final MediaDetail mediaDetail : this.musicList) {
                        if (mediaDetail.getFilePath().equals(this.currentMedia.getPath()) && mediaDetail.getAlbumId() == this.currentMedia.getAlbumId()) {
                            this.currentTrack = mediaDetail;
                        }
                    }
                    this.buildMediaPlaylist(this.musicList);
                    this.savedProgress = this.currentMedia.getProgress();
                    this.sendMediaPath(this.currentMedia.getPath());
                    if (this.currentMedia.getState() == 0) {
                        this.player.togglePlayPause();
                    }
                    this.musicNameText.setText(this.currentMedia.getName());
                    this.updateAlbumTitle();
                    return;
                }
                // Reached when the album has tracks but no stored record, so playback starts at
                // index 0 from the beginning.
                this.buildMediaPlaylist(this.musicList);
                this.currentIndex = 0;
                this.currentTrack = this.musicList.get(this.currentIndex);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.updateAlbumTitle();
            }
        } else if (this.albumList.size() == 1) {
            this.loadTracks(this.albumList.get(0).getId());
            this.currentTrack = this.musicList.get(0);
            this.buildMediaPlaylist(this.musicList);
            this.musicNameText.setText(this.currentTrack.getTitle());
            this.sendMediaPath(this.currentTrack.getFilePath());
            this.pageIndicator.setText("1/1");
            this.currentPage = 1;
            this.updateAlbumTitle();
        } else {
            this.clearPlayback();
        }
    }

    /**
     * Opens the media panel. The setting button turns into a home button with the panel toggle
     * listener. On first use the appInfo table is filled if it is missing. If albums exist and the
     * inner player exists, playback is either restored from the stored record or, while a file is
     * playing, only synced to the bar and the list. With no albums, the folder picker opens.
     */
    void showMediaMain() {
        this.settingButton.setBackgroundResource(R.drawable.home);
        this.settingButton.setOnClickListener(new PanelToggleListener(this));
        if (this.dbHelper == null) {
            this.dbHelper = new DbHelper(this, DbHelper.version);
            if (!this.dbHelper.tableIsExist("appInfo")) {
                this.scanInstalledApps();
            }
        }
        // Only the number of rows is used here: any stored album, audio or video, counts as set
        // up.
        final SQLiteDatabase readableDatabase = new DbHelper(this, DbHelper.version).getReadableDatabase();
        final Cursor rawQuery = readableDatabase.rawQuery(new StringBuffer("select album_id from ").append("tb_album").toString(), null);
        int count = rawQuery.getCount();
        rawQuery.close();
        readableDatabase.close();
        if (this.currentMedia == null && PlayInfoDao.getLastPlayInfo(this) == null && new AlbumDao().listEntries(this, 11).isEmpty()) {
            count = 0; // no play state and no music folder (an AddVideo album alone): ask as on first use
        }
        if (count > 0) {
            if (this.player.player != null) {
                if (!this.player.isPlaying()) {
                    if (this.currentMedia == null) {
                        this.currentMedia = PlayInfoDao.getLastPlayInfo(this);
                        if (this.currentMedia == null) {
                            this.pageIndicator.setText("0/0");
                            this.showFileBrowser(((SelectedPath) new AlbumDao().listEntries(this, 11).get(0)).getPath());
                        } else {
                            this.restorePlayback();
                        }
                    } else {
                        this.restorePlayback();
                    }
                } else {
                    this.progressBar.setMax(this.player.getDuration());
                    this.savedProgress = this.player.getPosition();
                    this.loadCurrentMedia(this.mediaType);
                    if (this.currentMedia != null) {
                        this.musicList = new MediaFileDao().listEntries(this, this.currentMedia.getAlbumId());
                        this.buildMediaPlaylist(this.musicList);
                    }
                }
            }
        } else {
            // no album yet: ask for the music folder first
            this.mediaType = 1;
            final Intent intent = new Intent(this, AndroidFileBrowser.class);
            intent.putExtra("type", 11);
            intent.putExtra("titlemsg", "请设置音乐目录");
            this.startActivityForResult(intent, 1);
            this.bindViews();
            this.pageIndicator.setText("0/0");
        }
    }

    void pausePlayback() {
        this.player.togglePlayPause();
    }

    /**
     * Steps back according to playMode, with savedProgress set to 0 so the new file starts at its
     * beginning. Mode 1 wraps from index 0 to the last track. Mode 2 replays the current index.
     * Mode 3 picks a random track. Any other mode steps back and replays the first track once
     * index 0 is reached.
     */
    void playPrevious() {
        this.savedProgress = 0;
        if (this.musicList == null || this.musicList.size() == 0) {
            return;
        }
        if (this.playMode == 1) {
            if (this.musicList != null && this.musicList.size() > 0) {
                if (this.currentIndex > 0) {
                    this.currentIndex--;
                } else {
                    this.currentIndex = this.musicList.size() - 1;
                }
                this.stopPlayback();
                this.currentTrack = this.musicList.get(this.currentIndex);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.buildMediaPlaylist(this.musicList);
                this.mediaList.setSelection(this.currentIndex);
            }
        } else if (this.playMode == 2) {
            this.stopPlayback();
            this.currentTrack = this.musicList.get(this.currentIndex);
            this.sendMediaPath(this.currentTrack.getFilePath());
            this.musicNameText.setText(this.currentTrack.getTitle());
            this.buildMediaPlaylist(this.musicList);
            this.mediaList.setSelection(this.currentIndex);
        } else if (this.playMode == 3) {
            final Random random = new Random();
            if (this.musicList.size() > 1) {
                this.currentTrack = this.musicList.get(random.nextInt(this.musicList.size()));
            } else {
                this.currentTrack = this.musicList.get(0);
            }
            this.sendMediaPath(this.currentTrack.getFilePath());
            this.musicNameText.setText(this.currentTrack.getTitle());
            this.buildMediaPlaylist(this.musicList);
            this.mediaList.setSelection(this.currentIndex);
        } else if (this.musicList != null && this.musicList.size() > 0) {
            if (this.currentIndex > 0) {
                this.currentIndex--;
                this.stopPlayback();
                this.currentTrack = this.musicList.get(this.currentIndex);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.buildMediaPlaylist(this.musicList);
                this.mediaList.setSelection(this.currentIndex);
            } else {
                this.currentTrack = this.musicList.get(0);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.buildMediaPlaylist(this.musicList);
                this.mediaList.setSelection(this.currentIndex);
            }
        }
    }

    /**
     * Mirrors playPrevious: mode 1 wraps from the last track to 0, modes 2 and 3 behave the same,
     * and any other mode stops after the last track instead of wrapping.
     */
    void playNext() {
        this.savedProgress = 0;
        if (this.musicList == null || this.musicList.size() == 0) {
            return;
        }
        if (this.playMode == 1) {
            if (this.musicList != null && this.musicList.size() > 0) {
                if (this.currentIndex < this.musicList.size() - 1) {
                    this.currentIndex++;
                } else {
                    this.currentIndex = 0;
                }
                this.stopPlayback();
                this.currentTrack = this.musicList.get(this.currentIndex);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.buildMediaPlaylist(this.musicList);
                this.mediaList.setSelection(this.currentIndex);
            }
        } else if (this.playMode == 2) {
            this.stopPlayback();
            this.currentTrack = this.musicList.get(this.currentIndex);
            this.sendMediaPath(this.currentTrack.getFilePath());
            this.musicNameText.setText(this.currentTrack.getTitle());
            this.buildMediaPlaylist(this.musicList);
            this.mediaList.setSelection(this.currentIndex);
        } else if (this.playMode == 3) {
            final Random random = new Random();
            if (this.musicList.size() > 1) {
                this.currentTrack = this.musicList.get(random.nextInt(this.musicList.size()));
            } else {
                this.currentTrack = this.musicList.get(0);
            }
            this.sendMediaPath(this.currentTrack.getFilePath());
            this.musicNameText.setText(this.currentTrack.getTitle());
            this.buildMediaPlaylist(this.musicList);
            this.mediaList.setSelection(this.currentIndex);
        } else if (this.musicList != null && this.musicList.size() > 0) {
            if (this.currentIndex < this.musicList.size() - 1) {
                this.currentIndex++;
                this.stopPlayback();
                this.currentTrack = this.musicList.get(this.currentIndex);
                this.sendMediaPath(this.currentTrack.getFilePath());
                this.musicNameText.setText(this.currentTrack.getTitle());
                this.buildMediaPlaylist(this.musicList);
                this.mediaList.setSelection(this.currentIndex);
            } else {
                this.stopPlayback();
            }
        }
    }

    // OBD-II response "410C": engine speed = ((A * 256) + B) / 4
    public final String parseRpm(final String reply) {
        // Takes the four hex digits after the PID and divides by 4. For example, "410C1AF8" gives
        // "1AF8" = 6904, and 6904 / 4 = 1726. Results longer than four digits are rejected, and
        // any parse or substring failure, such as a reply cut short, returns the previous value.
        String result;
        try {
            if (reply.indexOf("410C") == -1) {
                result = this.rpmValue;
            } else {
                this.tempValue = reply.substring(reply.indexOf("410C") + 4, reply.indexOf("410C") + 6) + reply.substring(reply.indexOf("410C") + 6, reply.indexOf("410C") + 8);
                this.tempValue = String.valueOf(Integer.parseInt(this.tempValue, 16) / 4);
                if (this.tempValue.length() > 4) {
                    result = this.rpmValue;
                } else {
                    this.rpmValue = this.tempValue;
                    result = this.rpmValue;
                }
            }
        } catch (Exception ex) {
            result = this.rpmValue;
        }
        return result;
    }

    /**
     * Fills appInfo with one row per installed package inside a single transaction, storing each
     * icon as bytes through BitmapDecoder. Values go in as bound arguments. An SQLException is
     * printed and the database is closed in the finally block.
     */
    protected final void scanInstalledApps() {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = new DbHelper(this, DbHelper.version).getWritableDatabase();
            writableDatabase.beginTransaction();
            final List<PackageInfo> installedPackages = this.getPackageManager().getInstalledPackages(0);
            final StringBuffer sb = new StringBuffer("");
            int nextStatus = 1;
            for (int i = 0; i < installedPackages.size(); ++i) {
                final PackageInfo packageInfo = installedPackages.get(i);
                final Bitmap drawableToBitmap = BitmapDecoder.toBitmap(packageInfo.applicationInfo.loadIcon(this.getPackageManager()));
                // system apps are stored as built_in 2 with status 1000, user apps as 3 numbered in order
                int builtIn = 2;
                int status = 1000;
                // Bit 1 of applicationInfo.flags is ApplicationInfo.FLAG_SYSTEM. User apps get
                // status 1, 2, 3 in scan order, so sorting loadAppsPage by status puts them before
                // the system apps.
                if ((packageInfo.applicationInfo.flags & 1) == 0) {
                    builtIn = 3;
                    status = nextStatus++;
                }
                sb.append(" insert into ");
                sb.append("appInfo");
                sb.append("(appName,packageName,appIcon,versionName,versionCode,built_in,status) values (?,?,?,?,?,?,?);");
                final Object[] args = { packageInfo.applicationInfo.loadLabel(this.getPackageManager()).toString(), packageInfo.packageName, BitmapDecoder.toByteArray(drawableToBitmap), packageInfo.versionName, packageInfo.versionCode, builtIn, status };
                writableDatabase.execSQL(sb.toString(), args);
            }
            // Rows are committed only once every package has been inserted.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            System.out.println("事务插入成功");
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Replaces musicList with the album's files. The previous list object is cleared in place
     * first.
     */
    public final void loadTracks(final int albumId) {
        final MediaFileDao mediaFileDao = new MediaFileDao();
        if (this.musicList != null) {
            this.musicList.clear();
        }
        this.musicList = mediaFileDao.listEntries(this, albumId);
    }

    // OBD-II response "410D": vehicle speed = A
    public final String parseSpeed(final String reply) {
        // Takes the two hex digits after the PID as km/h; for example, "410D3C" gives 0x3C = 60. A
        // missing PID or a parse failure returns the previous value.
        String result;
        try {
            if (reply.indexOf("410D") == -1) {
                result = this.speedValue;
            } else {
                this.tempValue = reply.substring(reply.indexOf("410D") + 4, reply.indexOf("410D") + 6);
                this.tempValue = String.valueOf(Integer.parseInt(this.tempValue, 16));
                if (this.tempValue.length() > 3) {
                    result = this.speedValue;
                } else {
                    this.speedValue = this.tempValue;
                    result = this.speedValue;
                }
            }
        } catch (Exception ex) {
            result = this.speedValue;
        }
        return result;
    }

    /**
     * Opens the device picker with request code 8 only while the adapter is on and connectionState
     * is 1. onActivityResult connects to the chosen address.
     */
    public final void startDeviceScan() {
        if (this.bluetoothAdapter.isEnabled() && this.connectionState == 1) {
            this.startActivityForResult(new Intent(this, DeviceListActivity.class), 8);
        }
    }

    // OBD-II response "4105": coolant temperature = A - 40
    public final String parseCoolantTemp(final String reply) {
        // Takes two hex digits and subtracts 40; for example, "41057B" gives 123 - 40 = 83, and
        // "410500" gives -40, which still passes the three-character limit.
        String result;
        try {
            if (reply.indexOf("4105") == -1) {
                result = this.coolantTemp;
            } else {
                this.tempValue = reply.substring(reply.indexOf("4105") + 4, reply.indexOf("4105") + 6);
                this.tempValue = String.valueOf(Integer.parseInt(this.tempValue, 16) - 40);
                if (this.tempValue.length() > 3) {
                    result = this.coolantTemp;
                } else {
                    this.coolantTemp = this.tempValue;
                    result = this.coolantTemp;
                }
            }
        } catch (Exception ex) {
            result = this.coolantTemp;
        }
        return result;
    }

    /**
     * Both listeners get this activity, so the confirm and cancel handling can act on its state.
     */
    protected final void showConnectDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否连接?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * The placeholder widths are 3, 4 and 2 digits for speed, RPM and temperature.
     */
    public final void resetGauges() {
        this.speedText.setText("000");
        this.rpmText.setText("0000");
        this.temperatureText.setText("00");
    }

    /**
     * Puts the app grid in front: main visible, settings closed, page text shown. It fills the
     * grid for the current pageIndex (the built-in page -1 on first call) and creates the
     * GestureDetector that onTouchEvent relies on.
     */
    public final void initMainViews() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pellelor.intent.action.media_music");
        this.appMainLayout = (RelativeLayout) this.findViewById(R.id.appMain);
        this.contextLayout = (LinearLayout) this.findViewById(R.id.context);
        this.tabContext1 = (LinearLayout) this.findViewById(R.id.tab_context1);
        this.tabContext2 = (LinearLayout) this.findViewById(R.id.tab_context2);
        this.mainVisible = true;
        this.settingsShown = false;
        ((TextView) this.findViewById(R.id.txtPage)).setVisibility(View.VISIBLE);
        this.loadAppsPage(this.pageIndex);
        this.appMainLayout.setBackgroundResource(R.drawable.mainbg1);
        this.setupSettingButton();
        this.gestureDetector = new GestureDetector(this);
    }

    /**
     * When timerActive is set, idleCount goes back to 0. The first such call also starts a Timer
     * that runs RefreshTimerTask after 10 seconds and every 10 seconds after that. timerFirst
     * keeps it to a single Timer. The brightness check below runs on every call.
     */
    public final void resetIdleTimer() {
        if (this.timerActive) {
            this.idleCount = 0;
            if (this.timerFirst) {
                this.timerTask = new RefreshTimerTask(this);
                this.timer = new Timer();
                this.timer.schedule(this.timerTask, 10000L, 10000L);
                this.timerFirst = false;
            }
        }
        // restore the brightness if the screen was dimmed
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Only the exact dimmed value 0.004 is raised to 0.55; any other brightness is left as the
        // user set it.
        if (attributes.screenBrightness == 0.004f) {
            attributes.screenBrightness = 0.55f;
            this.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Any returning activity first resets the idle timer. Request 8 connects to the picked device,
     * creating the service if needed. Request 9 sets up the service when Bluetooth was enabled and
     * otherwise finishes the activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.resetIdleTimer();
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK) {
                    final String address = intent.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    final BluetoothDevice remoteDevice = this.bluetoothAdapter.getRemoteDevice(address);
                    if (this.bluetoothService == null) {
                        this.setupChat();
                    }
                    this.bluetoothService.connect(remoteDevice);
                }
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    this.setupChat();
                    break;
                }
                Log.d("BluetoothChat", "BT not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                this.finish();
                break;
            default:
                break;
        }
        // Request 1 chains the first-use folder setup. After the audio folder (type 11), the video
        // folder picker is opened with type 12. After that, the browser shows the first audio
        // folder album.
        if (requestCode == 1 && intent != null && intent.getAction().equals("settingPath")) {
            final int intExtra = intent.getIntExtra("type", 1);
            if (intExtra == 11) {
                final Intent browserIntent = new Intent(this, AndroidFileBrowser.class);
                browserIntent.putExtra("type", 12);
                browserIntent.putExtra("titlemsg", "请设置视频目录");
                this.startActivityForResult(browserIntent, 1);
            } else {
                final SelectedPath selectedPath = (SelectedPath) new AlbumDao().listEntries(this, 11).get(0);
                this.showFileBrowser(selectedPath.getPath());
            }
        }
    }

    /**
     * Builds the full-screen, keep-screen-on window and wires every panel. Pagination for the app
     * grid is counted before initMainViews draws it. Playback state is brought back at the end,
     * once the player singleton, the surface and the lists exist.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        Log.i("XXOOXX", "oncreate");
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.main);
        this.pageText = (TextView) this.findViewById(R.id.txtPage);
        this.fileScanner = new MediaFileScanner(this);
        this.playerScreen = new PlayerScreen(this);
        this.playerScreen.bindViews();
        this.initialized = true;
        this.mainContext = (LinearLayout) this.findViewById(R.id.context);
        this.mainContext.setVisibility(View.VISIBLE);
        this.mediaMainLayout = (LinearLayout) this.findViewById(R.id.mediaMainLay);
        this.mediaMainLayout.setVisibility(View.GONE);
        this.countApps();
        this.settingButton = (ImageButton) this.findViewById(R.id.btn_setting);
        this.initMainViews();
        this.bindViews();
        this.updateAlbumTitle();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.density = displayMetrics.density;
        ((ImageButton) this.findViewById(R.id.btnLogo)).setOnClickListener(new WebsiteClickListener(this));
        this.lightnessButton = (ImageButton) this.findViewById(R.id.btn_lighteness);
        this.lightnessButton.setOnClickListener(new BrightnessClickListener(this));
        ((Button) this.findViewById(R.id.btnRadiogram)).setOnClickListener(new MediaMainClickListener(this));
        ((Button) this.findViewById(R.id.btnChannel)).setOnClickListener(new MediaMainClickListener(this));
        ((Button) this.findViewById(R.id.btnOutsideAlbum)).setOnClickListener(new MediaMainClickListener(this));
        ((Button) this.findViewById(R.id.btnMediaSet)).setOnClickListener(new MediaMainClickListener(this));
        this.appMainLayout = (RelativeLayout) this.findViewById(R.id.appMain);
        this.obdMainLayout = (RelativeLayout) this.findViewById(R.id.obdMain);
        this.connectionText = (TextView) this.findViewById(R.id.connection);
        this.speedText = (TextView) this.findViewById(R.id.txtSpeed);
        this.rpmText = (TextView) this.findViewById(R.id.txtRpm);
        this.temperatureText = (TextView) this.findViewById(R.id.txtTemp);
        this.connectionText.setOnClickListener(new ControlClickListener(this));
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.appMainLayout.setBackgroundResource(R.drawable.mainbg1);
        this.pageIndicator = (TextView) this.findViewById(R.id.txtAblum);
        this.progressBar = (SeekBar) this.findViewById(R.id.seekbar);
        this.playerButton = (ImageButton) this.findViewById(R.id.btn_player);
        this.backMusicButton = (ImageButton) this.findViewById(R.id.btn_backmusic);
        this.nextMusicButton = (ImageButton) this.findViewById(R.id.btn_nextmusic);
        this.playTimeText = (TextView) this.findViewById(R.id.playtime);
        this.durationText = (TextView) this.findViewById(R.id.duration);
        this.addButton = (ImageButton) this.findViewById(R.id.btn_add);
        this.decreaseButton = (ImageButton) this.findViewById(R.id.btn_decrease);
        this.soundButton = (ImageButton) this.findViewById(R.id.btn_sound);
        this.mediaSurface = (SurfaceView) this.findViewById(R.id.mediaSurface);
        this.musicBackground = (ImageView) this.findViewById(R.id.musicbg);
        this.musicNameText = (TextView) this.findViewById(R.id.musicName);
        this.listUpLevelButton = (Button) this.findViewById(R.id.listuplevel);
        this.musicModeButton = (ImageButton) this.findViewById(R.id.musicMode);
        this.listUpLevelButton.setVisibility(View.GONE);
        this.musicModeButton.setVisibility(View.VISIBLE);
        this.lyricText = (TextView) this.findViewById(R.id.musicWords);
        this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.mediaSurface.getHolder().setFixedSize(174, 285);
        this.mediaSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.mediaSurface.getHolder().addCallback(new SurfaceCallback(this));
        final PlayerControlClickListener controlListener = new PlayerControlClickListener(this);
        this.playerButton.setOnClickListener(controlListener);
        this.backMusicButton.setOnClickListener(controlListener);
        this.nextMusicButton.setOnClickListener(controlListener);
        this.addButton.setOnClickListener(controlListener);
        this.decreaseButton.setOnClickListener(controlListener);
        this.soundButton.setOnClickListener(controlListener);
        this.mediaSurface.setOnClickListener(controlListener);
        this.listUpLevelButton.setOnClickListener(controlListener);
        this.musicModeButton.setOnClickListener(controlListener);
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.surfaceParams = this.mediaSurface.getLayoutParams();
        this.surfaceWidth = this.surfaceParams.width;
        this.surfaceHeight = this.surfaceParams.height;
        this.phoneReceiver = new PhoneStatReceiver(this);
        // The player singleton gets the phone receiver and the surface holder, so video renders
        // into this activity's surface even when the player came from an earlier instance.
        this.player = MusicPlayer.getInstance(this.getApplicationContext());
        this.player.registerPlaybackReceiver(this.phoneReceiver);
        this.player.display = this.mediaSurface.getHolder();
        this.browseList = (ListView) this.findViewById(R.id.browseList);
        this.mediaList = (ListView) this.findViewById(R.id.mediaList);
        this.mediaList.setOnItemClickListener(new MediaItemClickListener(this));
        this.mediaList.setVisibility(View.GONE);
        this.musicList = new ArrayList<>();
        this.bindViews();
        this.updateAlbumTitle();
        // Starts the mode button's tag in step with the "1" or "2" strings that bindViews and
        // restorePlayback set.
        this.mediaPlayerButton.setTag(String.valueOf(this.mediaType));
        // Playback still running from before, for example after the activity was rebuilt: the UI
        // is rebuilt from the last record, and currentMedia is then set.
        if (this.player.isPlaying()) {
            this.player.sendStatus();
            this.loadLastAlbum();
        }
        // Whichever way currentMedia was obtained, a record with a path goes through
        // restorePlayback, which starts its file again at the stored position. Without a usable
        // record, only the indicator is reset to "0/0".
        if (this.currentMedia == null) {
            this.currentMedia = PlayInfoDao.getLastPlayInfo(this);
            if (this.currentMedia != null) {
                if (this.currentMedia.getPath() != null) {
                    this.restorePlayback();
                } else {
                    this.pageIndicator.setText("0/0");
                }
            } else {
                this.pageIndicator.setText("0/0");
            }
        } else if (this.currentMedia.getPath() != null) {
            this.restorePlayback();
        } else {
            this.pageIndicator.setText("0/0");
        }
        // The version check runs off the main thread. The dialog is posted back through handler so
        // it is shown on the UI thread, and it is skipped if the activity is finishing by then.
        // Only a newer version code triggers it.
        if (!updateChecked && NetworkUtils.isNetworkAvailable(this)) {
            final UpdateChecker updateChecker = new UpdateChecker(this);
            new Thread(() -> {
                final InputStream openStream = UpdateChecker.openStream("http://updates.example/download/rk.xml");
                if (openStream != null && updateChecker.parseVersionXml(openStream)) {
                    final int versionCode = AppVersionUtils.getVersionCode(this);
                    if (updateChecker.newVersionCode > versionCode) {
                        this.handler.post(() -> {
                            if (!this.isFinishing()) {
                                updateChecker.showUpdateDialog();
                            }
                        });
                    }
                    updateChecked = true;
                }
            }).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    /**
     * When nothing is playing, the whole process is killed. While something is playing, the
     * process stays up so the shared player can keep going.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!this.player.isPlaying()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        this.player.unregisterReceiver();
    }

    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        return false;
    }

    /**
     * The first fling also makes sure appInfo exists and counts the pages. Horizontal travel of
     * more than 100 pixels turns pages, and only while the app grid is showing.
     */
    @Override
    public boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
        if (this.dbHelper == null) {
            this.dbHelper = new DbHelper(this, DbHelper.version);
            if (!this.dbHelper.tableIsExist("appInfo")) {
                this.scanInstalledApps();
            }
            this.countApps();
        }
        // Moving right steps back: -1 wraps to lastPage, and otherwise the index drops by one.
        // With lastPage 2, repeated right swipes give 2, 1, 0, -1. The animations run only when
        // there is more than the built-in page.
        if (start.getX() - end.getX() < -100.0f && this.mainVisible) {
            if (this.pageIndex == -1) {
                this.pageIndex = this.lastPage;
            } else {
                --this.pageIndex;
            }
            System.out.println("currentPageNo=" + this.pageIndex);
            if (this.lastPage >= 0) {
                this.animateSlideLeft();
                this.animateSlideRight();
            }
            this.loadAppsPage(this.pageIndex);
            return true;
        }
        // Moving left steps forward and wraps from lastPage back to -1.
        if (start.getX() - end.getX() > 100.0f && this.mainVisible) {
            if (this.pageIndex == this.lastPage) {
                this.pageIndex = -1;
            } else {
                ++this.pageIndex;
            }
            System.out.println("currentPageNo=" + this.pageIndex);
            if (this.lastPage >= 0) {
                this.animateSlideRight();
                this.animateSlideLeft();
            }
            this.loadAppsPage(this.pageIndex);
            return true;
        }
        return false;
    }

    /**
     * On the first back press, the activity finishes if the grid is showing. An open media panel
     * is closed, the grid is restored and the current track is saved. The gauge panel is closed
     * back to the grid. It always returns false after calling super.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        super.onKeyDown(keyCode, keyEvent);
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (this.mainContext.getVisibility() == View.VISIBLE) {
                this.finish();
            }
            if (this.settingsShown) {
                this.settingsShown = false;
                this.pageText.setVisibility(View.VISIBLE);
                this.mainContext.setVisibility(View.VISIBLE);
                this.mediaMainLayout.setVisibility(View.GONE);
                this.appMainLayout.setBackgroundResource(R.drawable.mainbg1);
                this.setupSettingButton();
                if (this.currentTrack != null) {
                    this.saveCurrentMedia(this.currentTrack.getAlbumId());
                }
            }
            if (this.obdMainLayout.getVisibility() == View.VISIBLE) {
                this.mainContext.setVisibility(View.VISIBLE);
                this.obdMainLayout.setVisibility(View.GONE);
                this.appMainLayout.setBackgroundResource(R.drawable.mainbg1);
                this.pageText.setVisibility(View.VISIBLE);
                this.mainVisible = true;
            }
        }
        return false;
    }

    /**
     * With timerActive cleared, resetIdleTimer only restores the brightness here. Outside the
     * media panel, a long press swaps the app grid and the gauge panel.
     */
    @Override
    public void onLongPress(final MotionEvent motionEvent) {
        this.timerActive = false;
        this.resetIdleTimer();
        if (!this.settingsShown) {
            final TextView txtPage = (TextView) this.findViewById(R.id.txtPage);
            if (this.mainVisible) {
                this.mainContext.setVisibility(View.GONE);
                this.obdMainLayout.setVisibility(View.VISIBLE);
                this.appMainLayout.setBackgroundResource(R.drawable.mainbg2);
                txtPage.setVisibility(View.INVISIBLE);
                this.mainVisible = false;
                // Bluetooth setup when the gauges open. With no adapter, the activity finishes.
                // With the adapter off, enabling is requested with code 9. Otherwise the service
                // is created and started once, and a device scan is offered.
                if (this.bluetoothAdapter == null) {
                    Toast.makeText(this, "蓝牙设备无发使用", Toast.LENGTH_LONG).show();
                    this.finish();
                } else if (!this.bluetoothAdapter.isEnabled()) {
                    this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 9);
                } else {
                    if (this.bluetoothService == null) {
                        this.setupChat();
                        this.bluetoothService.start();
                    }
                    this.startDeviceScan();
                }
            } else {
                this.mainContext.setVisibility(View.VISIBLE);
                this.obdMainLayout.setVisibility(View.GONE);
                this.appMainLayout.setBackgroundResource(R.drawable.mainbg1);
                txtPage.setVisibility(View.VISIBLE);
                this.mainVisible = true;
            }
        }
    }

    /**
     * The scan item opens the device picker with code 8 directly, without the checks in
     * startDeviceScan.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.scan: {
                this.startActivityForResult(new Intent(this, DeviceListActivity.class), 8);
                return true;
            }
            case R.id.discoverable: {
                Log.d("BluetoothChat", "ensure discoverable");
                // 23 is BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE. If the device is not
                // already discoverable, a 300-second discoverable window is requested.
                if (this.bluetoothAdapter.getScanMode() != 23) {
                    final Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
                    intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
                    this.startActivity(intent);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Stops the idle timer from being rescheduled. For video, playback is paused, the position
     * saved and the player stopped, since the surface goes away. Audio is saved but keeps playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.n.a(this);
        this.timerActive = false;
        if (this.currentTrack != null) {
            if (this.mediaType == 2) {
                if (this.player.isPlaying()) {
                    this.player.togglePlayPause();
                }
                this.saveCurrentMedia(this.currentTrack.getAlbumId());
                this.player.stop();
            } else {
                this.saveCurrentMedia(this.currentTrack.getAlbumId());
            }
        }
    }

    /**
     * Re-enables the idle timer if it was requested, and redraws the grid from the built-in page
     * after recounting apps, which may have been installed or removed meanwhile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.timerRequested) {
            this.timerActive = true;
            this.resetIdleTimer();
        }
        if (this.mainContext.getVisibility() == View.VISIBLE) {
            Log.i("XXOOXX", "onrestart");
            if (this.mainContext.getVisibility() == View.VISIBLE) {
                this.countApps();
                this.pageIndex = -1;
                this.loadAppsPage(-1);
            }
        }
        // restartFlag 1 rebinds the surface holder and reloads the last record in video mode
        // without restarting the file.
        if (this.restartFlag == 1) {
            this.player.display = this.mediaSurface.getHolder();
            this.currentMedia = PlayInfoDao.getLastPlayInfo(this);
            this.mediaType = 2;
            this.restartFlag = 0;
            if (this.currentMedia != null) {
                this.savedProgress = this.currentMedia.getProgress();
                this.currentTrack = MediaFileDao.getMediaFileByPathAndAlbum(this, this.currentMedia.getPath(), this.currentMedia.getAlbumId());
                this.buildMediaPlaylist(this.musicList);
                this.musicNameText.setText(this.currentMedia.getName());
            }
        }
    }

    /**
     * Starts the Bluetooth service again when one exists and its state reads 0.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        com.a.a.n.b(this);
        Log.e("BluetoothChat", "+ ON RESUME +");
        if (this.bluetoothService != null && this.bluetoothService.getState() == 0) {
            this.bluetoothService.start();
        }
    }

    @Override
    public boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    /**
     * Every touch first resets the idle timer and restores the brightness, then goes to the
     * gesture detector, whose result is returned.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        this.resetIdleTimer();
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
