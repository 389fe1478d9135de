/*
 * Adjusts the app sort screen to the display. bindViews reads the title, the info text, the three
 * radio choices, the confirm and cancel buttons and the top bar from the current layout. It then
 * scales their fonts from the screen width and density and gives the top bar a scaled height. The
 * layout holding these ids must already be set.
 */
package com.pellelor.activity.screen;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pellelor.activity.R;
import com.pellelor.activity.ui.ViewScaleUtils;

public final class SortScreen extends Screen {//有final说明无法继承

	public SortScreen(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews() {
		
        final TextView sortTitle = (TextView)activity.findViewById(R.id.sortTitle);
        final TextView sortText = (TextView)activity.findViewById(R.id.txtAppSortInfo);
        
        //应用排序的3个框
        final RadioButton radioBtn1 = (RadioButton)activity.findViewById(R.id.radioBtn1);
        final RadioButton radioBtn2 = (RadioButton)activity.findViewById(R.id.radioBtn2);
        final RadioButton radioBtn3 = (RadioButton)activity.findViewById(R.id.radioBtn3);
        
        final Button sureBtn = (Button)activity.findViewById(R.id.btnSure);
        final Button cancleBtn = (Button)activity.findViewById(R.id.btnCancle);
        final LinearLayout lLayout=(LinearLayout)activity.findViewById(R.id.sortTop); 
        
        //设置字体大小
        sortTitle.setTextSize(ViewScaleUtils.scale(screenWidth, density, 40));
        sortText.setTextSize(ViewScaleUtils.scale(screenWidth, density, 26));
        radioBtn1.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
        radioBtn2.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
        radioBtn3.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
        sureBtn.setTextSize(ViewScaleUtils.scale(screenWidth, density, 30));//设置字体大小
        cancleBtn.setTextSize(ViewScaleUtils.scale(screenWidth, density, 30));
        
        //设置顶部布局大小
        ViewScaleUtils.scaleViewSize(screenWidth, 0, 105, lLayout);
        
	}
}
