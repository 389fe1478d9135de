/*
 * Button handler for the media main screen. btnMediaSet deletes the stored audio (11) and video
 * (12) folder entries, then opens the file browser with type 11 and a "请设置音乐目录" (set the music
 * folder) prompt. It then rebinds the views and resets the page indicator to 0/0. Any other button
 * shows a centred long toast saying the feature is still being tested.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.pellelor.dao.AlbumDao;
import com.pellelor.filebrowse.AndroidFileBrowser;
import com.pellelor.model.SelectedPath;
import com.pellelor.store.EntryStore;

import java.util.List;

final class MediaMainClickListener implements OnClickListener
{
	private MediaMainActivity activity;

	MediaMainClickListener(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.resetIdleTimer();
		switch (v.getId())
		{
			case R.id.btnMediaSet:
				EntryStore store = new AlbumDao();
				// Either folder may be missing (the browser left with back): null when none is stored.
				List audioPaths = store.listEntries(activity, 11);
				List videoPaths = store.listEntries(activity, 12);
				SelectedPath audioPath = audioPaths.isEmpty() ? null : (SelectedPath) audioPaths.get(0);
				SelectedPath videoPath = videoPaths.isEmpty() ? null : (SelectedPath) videoPaths.get(0);
				if (audioPath != null)
				{
					// Only the first stored entry of each kind is removed.
					store.removeEntries(activity, audioPath.getId());
				}
				if (videoPath != null)
				{
					store.removeEntries(activity, videoPath.getId());
				}
				// mediaType 1 is set before the browser opens, so the result handled for request
				// code 1 finds audio selected.
				activity.mediaType = 1;
				Intent intent1 = new Intent(activity, AndroidFileBrowser.class);
				intent1.putExtra("type", 11);
				intent1.putExtra("titlemsg", "请设置音乐目录");
				activity.startActivityForResult(intent1, 1);
				activity.bindViews();
				activity.pageIndicator.setText("0/0");
				break;
			default:
				// The toast uses this 30-size TextView as its view, so the centred message appears
				// larger than the default toast text.
				TextView txt = new TextView(activity);
				txt.setText("功能测试中，敬请期待");
				txt.setTextSize(30);
				Toast toastStart1 = Toast.makeText(activity.getApplicationContext(), "功能测试中，敬请期待", Toast.LENGTH_LONG);
				toastStart1.setGravity(Gravity.CENTER, 0, 0);
				toastStart1.setView(txt);
				toastStart1.show();

				break;
		}
	}
}
