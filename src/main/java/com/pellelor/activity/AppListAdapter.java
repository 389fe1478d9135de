/*
 * Shows Clip rows in a list whose contents are fixed when the adapter is built. getView reuses or
 * inflates a row, alternates its background, and scales text and icon to the activity's
 * screenWidth and density. It then decodes the icon bytes and attaches a click listener chosen by
 * built-in value. getItemId returns the position itself.
 */
package com.pellelor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelor.activity.ui.ViewScaleUtils;
import com.pellelor.model.Clip;
import com.pellelor.update.BitmapDecoder;

import java.util.ArrayList;

/**
 * Adapter for AppListManagerActivity. Each row shows a Clip, and the row's click behaviour depends
 * on its built_in.
 */
public final class AppListAdapter extends BaseAdapter
{
	private Context context;
	private AppListManagerActivity activity;
	private ArrayList items = new ArrayList();
	
	public AppListAdapter(AppListManagerActivity activity, Context c, ArrayList list)
	{
		this.activity = activity;
		context = c;
		items.clear();
		
		// Each element is cast to Clip, so a list holding anything else throws ClassCastException
		// here; the copy also means later changes to the caller's list appear only when a new
		// adapter is built.
		for(int i = 0; i < list.size(); ++ i)
		{
			items.add((Clip)list.get(i));
		}
	}
	
	public final int getCount() 
	{
		return items.size();
	}

	public final Object getItem(int position) 
	{
		return items.get(position);
	}

	public final long getItemId(int position) 
	{
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) 
	{
		Clip clip = (Clip) items.get(position);
		View view;
		
		// A recycled row keeps its old badge and listener until they are set again below, which
		// happens for every position, so no state from a previous row survives.
		if(convertView == null)
		{
			view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page, null);
            view.setClickable(true);
		}
		else
		{
			view = convertView;
		}
		
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.pageLin);
		
		// Even positions get pagebg01 and odd ones pagebg02, e.g. rows 0, 2 and 4 share one colour
		// and rows 1 and 3 the other.
		if(position % 2 == 0)
		{
			layout.setBackgroundResource(R.color.pagebg01);
		}
		else
		{
			layout.setBackgroundResource(R.color.pagebg02);
		}
		
		TextView txtTitle = (TextView) view.findViewById(R.id.TextView01);
        TextView txtIsHand = (TextView) view.findViewById(R.id.TextView02);
        ImageView icon = (ImageView) view.findViewById(R.id.ImageView01);

		// 20 and 14 are base text sizes and 50x50 the base icon size, each scaled by
		// ViewScaleUtils from the screen width (and density for text).
		txtTitle.setTextSize(ViewScaleUtils.scale(activity.screenWidth, activity.density, 20));
		txtIsHand.setTextSize(ViewScaleUtils.scale(activity.screenWidth, activity.density, 14));
		ViewScaleUtils.scaleViewSize(activity.screenWidth, 50, 50, icon);
		
		// Decoding runs on every bind, so each time a row scrolls into view its icon bytes are
		// decoded again.
		Bitmap oldIcon = BitmapDecoder.decode(clip.getAppIcon());
		
		// Apps with built_in above 4 (on the desktop) get the "aleady" badge and AppListActionListener. All others
		// get the "no" badge and AppActionClickListener.
		if(clip.getBuiltIn() > 4) 
        {
        	txtIsHand.setBackgroundResource(R.drawable.aleady);
        	view.setOnClickListener(new AppListActionListener(activity, clip.getAppIcon(), clip.getAppName(), clip.getAppId(), clip.getPackageName()));
        }
        else 
        {
        	txtIsHand.setBackgroundResource(R.drawable.no);
        	view.setOnClickListener(new AppActionClickListener(activity, clip.getAppIcon(), clip.getAppName(), clip.getAppId(), clip.getPackageName()));
        }
        
        txtTitle.setText(clip.getAppName());

        // The bitmap is set only when the row layout has ImageView01.
        if (icon != null) 
        {
            icon.setImageBitmap(oldIcon);
        }	
		
		return view;
	}
}
