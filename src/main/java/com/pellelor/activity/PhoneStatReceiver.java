/*
 * Relays broadcasts to MediaMainActivity. A ringing call pauses the player and an idle line after
 * it resumes it. Player broadcasts update the play button, progress bar, time labels and lyric
 * line, and two timer broadcasts set or clear the activity's timer flags. Each intent is checked
 * against every action in turn, and at most one matches.
 */
package com.pellelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStatReceiver extends BroadcastReceiver {
    private MediaMainActivity activity;
    /**
     * Set when a call rings and cleared on idle or an outgoing call, so only a call that rang
     * resumes playback.
     */
    private boolean wasInCall;
    private String incomingNumber;

    public PhoneStatReceiver(final MediaMainActivity activity) {
        super();
        this.wasInCall = false;
        this.incomingNumber = null;
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // An outgoing call clears the flag, so the idle state after it leaves the player as it
            // is.
            this.wasInCall = false;
        }
        else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    // togglePlayPause flips the state, so the isPlaying check keeps it from
                    // pausing a player that is already running again.
                    if (this.wasInCall && !this.activity.player.isPlaying()) {
                        this.activity.player.togglePlayPause();
                    }
                    this.wasInCall = false;
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    this.activity.player.togglePlayPause();
                    this.activity.player.registerReceiver(); // the pause let go of this receiver: the call's end must reach it
                    this.wasInCall = true;
                    this.incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    break;
                }
                default:
                    break;
            }
        }
        if (intent.getAction().equals("com.mediaplayer.state")) {
            final String stringExtra = intent.getStringExtra("state");
            // The button shows what the next tap does: the play image while paused, the pause
            // image while playing.
            if (stringExtra.equals("pause")) {
                this.activity.playerButton.setBackgroundResource(R.drawable.player);
            }
            else if (stringExtra.equals("start")) {
                this.activity.playerButton.setBackgroundResource(R.drawable.pause);
            }
            else if (stringExtra.equals("complete")) {
                this.activity.playNext();
            }
        }
        if (intent.getAction().equals("com.mediaplayer.duration")) {
            // The bar's maximum is the duration, so currentPosition values set as progress use the
            // same scale; a missing extra gives 0.
            this.activity.progressBar.setMax(intent.getIntExtra("mDuration", 0));
            this.activity.durationText.setText(MusicPlayer.formatTime(intent.getIntExtra("mDuration", 0)));
        }
        if (intent.getAction().equals("com.mediaplayer.currentPosition")) {
            final int intExtra = intent.getIntExtra("mCurrentPosition", 0);
            this.activity.progressBar.setProgress(intExtra);
            this.activity.playTimeText.setText(MusicPlayer.formatTime(intExtra));
        }
        if (intent.getAction().equals("com.mediaplayer.lrcbody")) {
            this.activity.lyricText.setText(intent.getStringExtra("lrcBody"));
        }
        if (intent.getAction().equals("com.mediaplayer.stop")) {
            this.activity.player.stop();
            System.out.println("广播发送停止");
        }
        if (intent.getAction().equals("com.pellelor.useTimer")) {
            // Both flags are always set together here, and the stop broadcast below clears both
            // together.
            this.activity.timerRequested = true;
            this.activity.timerActive = true;
        }
        if (intent.getAction().equals("com.pellelor.sotpTimer")) {
            this.activity.timerRequested = false;
            this.activity.timerActive = false;
        }
    }
}
