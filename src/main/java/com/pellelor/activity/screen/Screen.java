/*
 * Base for the screen helpers. The constructor reads the default display's width, height and
 * density once, and subclasses use the width and density in bindViews to scale views.
 */
package com.pellelor.activity.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class Screen {
	Activity activity;
	int screenWidth;
	private int screenHeight;
	float density;
	
	public Screen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		
		this.activity = activity;
	}
	
	public abstract void bindViews();
}
