package com.pellelor.filebrowse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Widget respesenting view elements to
 * render from retrieved file data
 *
 */
public final class FileEntryView extends LinearLayout {

	private ImageView icon;
	private TextView name;
	
	/**
	 * Constructor receiving a context and a FileEntry object
	 * @param context
	 * @param df
	 */
	public FileEntryView(Context context, FileEntry df) {
		// A row built in code: the icon, then the name to its right, both sized to their content.
		super(context);
		
		// 设置水平布局
		this.setOrientation(HORIZONTAL);
		this.icon = new ImageView(context);
		this.icon.setImageDrawable(df.getIcon());
		// Paddings are raw pixels, so they look smaller on denser screens.
		this.icon.setPadding(8, 12, 6, 12);
		this.addView(icon, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT
				,ViewGroup.LayoutParams.WRAP_CONTENT
		));
		this.name = new TextView(context);
		this.name.setText(df.getPath());
		this.name.setPadding(8, 6, 6, 10);
		// 26 is in scaled pixels, the default unit of setTextSize.
		this.name.setTextSize(26);
		this.addView(this.name, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT
				,ViewGroup.LayoutParams.WRAP_CONTENT
		));
	}
	
	/**
	 * 设置图片
	 * @param icon
	 */
	public final void setIcon(Drawable icon) {
		this.icon.setImageDrawable(icon);
	}
	
	/**
	 * 设置名称
	 * @param name
	 */
	public final void setName(String name) {
		this.name.setText(name);
	}
	
}
