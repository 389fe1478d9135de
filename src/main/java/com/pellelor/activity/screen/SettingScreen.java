/*
 * Scales the settings screen's save and back buttons and their operation bar to the display. The
 * views are read from the activity's current layout when bindViews is called.
 */
package com.pellelor.activity.screen;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellelor.activity.R;
import com.pellelor.activity.ui.ViewScaleUtils;

public final class SettingScreen extends Screen {//有final说明无法继承

	public SettingScreen(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews() {
        Button btn_SaveSet = (Button)activity.findViewById(R.id.btn_saveSet);
        Button btnBack_set = (Button)activity.findViewById(R.id.btn_backSet);
        LinearLayout linOperation = (LinearLayout)activity.findViewById(R.id.LinearLayout02);
        
        //设置button字体大小
    	btn_SaveSet.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
    	btnBack_set.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
    	
    	//设置button大小
    	ViewScaleUtils.scaleViewSize(screenWidth, 150, 65, btn_SaveSet);
    	ViewScaleUtils.scaleViewSize(screenWidth, 150, 65, btnBack_set);
    	
    	//设置线性布局大小
    	ViewScaleUtils.scaleViewSize(screenWidth, 0, 105, linOperation);
	}
}
