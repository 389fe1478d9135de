/*
 * Timer task that sends a message with what set to 1 to the activity's brightness handler on every
 * run. This hands the work from the timer thread to that handler's thread.
 */
package com.pellelor.activity;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask
{
  private MediaMainActivity activity;

  RefreshTimerTask(MediaMainActivity activity2)
  {
    this.activity = activity2;
  }

  public final void run()
  {
	  Message msg = new Message();
	  msg.what = 1;
	  activity.brightnessHandler.sendMessage(msg);
  }
}
