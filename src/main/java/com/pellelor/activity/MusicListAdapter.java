/*
 * Feeds a list view with one row per media item, showing the title, the performer and a mm:ss
 * duration. The constructor reads the screen metrics once. getView then uses the width and density
 * to scale the fonts of each row it builds. The row at the focused index is drawn in green with a
 * scrolling marquee title, and every row gets the same key listener.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellelor.activity.ui.ViewScaleUtils;
import com.pellelor.model.MediaDetail;

import java.util.List;

public final class MusicListAdapter extends BaseAdapter {
	
	private Activity activity;
	private List musicList = null;//音乐列表
	/**
	 * Position of the row drawn as the current one; the value -1 matches no position, so no row is
	 * highlighted.
	 */
	private int focusedIndex = -1;//目前的焦点在第几个地方

	private int screenWidth;//屏幕宽度
	private int screenHeight;//屏幕高度
	private float density;//屏幕像素密度

	private Handler handler = new Handler();
	/**
	 * A single key listener instance, shared by every row that getView builds.
	 */
	private View.OnKeyListener keyListener = new IgnoreKeyListener(this);
	
	public MusicListAdapter(Activity activity, List musicList, int focusedIndex) {
		this.activity = activity;
		this.musicList = musicList;
		this.focusedIndex = focusedIndex;
		
		//获得当前屏幕高度,宽度,像素密度
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	@Override
	public final int getCount() {
		return musicList == null ? 0 : musicList.size();	
	}

	@Override
	public final Object getItem(int position) {
		// Returns null instead of throwing when the list is null or empty, or when the position is
		// out of range.
		return musicList != null && musicList.size() > 0 && position >= 0 && position < musicList.size() ? musicList.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// For a position out of range, or with no list, the position itself is returned as the id.
		return musicList != null && musicList.size() > 0 && position >= 0 && position < musicList.size() ? ((MediaDetail)musicList.get(position)).getId() : position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// Every call inflates a new row and does not use convertView, so all of the setup below
		// runs for each row shown.
		View item = layoutInflater.inflate(R.layout.music_list, null);
		
        TextView time = (TextView)item.findViewById(R.id.time);
        TextView music = (TextView)item.findViewById(R.id.music1);
        TextView singer = (TextView)item.findViewById(R.id.singer);
        
        //设置字体大小
        music.setTextSize(ViewScaleUtils.scale(screenWidth, density, 28));
        singer.setTextSize(ViewScaleUtils.scale(screenWidth, density, 20));
		
        //时长换算为秒，再拆分为分和秒
        int length = ((MediaDetail)musicList.get(position)).getFileLength()/1000;
		int minutes = length/60;
		int seconds = length%60;
		
		// %02d pads each part to two digits, so 4 and 5 are shown as 04:05.
		String timeString = String.format("%02d:%02d", minutes%60, seconds);//设置时间
		time.setText(timeString);
		
		// Only the focused row becomes focusable and selected; the selected state is what lets the
		// marquee title scroll, here at most six times.
		if(focusedIndex == position){//当前选中的歌曲
			music.setTextColor(Color.GREEN);
			music.setFocusable(true);
			music.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			music.setMarqueeRepeatLimit(6);//重复滚动的次数
			music.setSelected(true);
		}
		else{
			music.setFocusable(false);
		}
		try{
			music.setText(((MediaDetail)musicList.get(position)).getTitle());//设置歌名
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		//设置歌手
		if(((MediaDetail)musicList.get(position)).getActor().equals("<unknown>")){
			singer.setText("未知艺术家");//替换为未知艺术家
		}
		else{
			singer.setText(((MediaDetail)musicList.get(position)).getActor());//设置歌手
		}
		
		item.setOnKeyListener(keyListener);
		return item;
	}
}
