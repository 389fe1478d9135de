/*
 * Resizes the dashboard layout's text and panels to fit the current display. bindViews looks up
 * the header texts, the three temperature, three speed and four rpm readouts, and their panels in
 * the activity's current layout. It then scales the fonts from the screen width and density, sets
 * paddings as fractions of the width, and sizes the panels. It must run after the activity has set
 * a layout holding all these ids, or a lookup finds nothing.
 */
package com.pellelor.activity.screen;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelor.activity.R;
import com.pellelor.activity.ui.ViewScaleUtils;

public final class DashboardScreen extends Screen {//有final说明无法继承

	public DashboardScreen(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews() {
		final TextView txtTitle = (TextView)activity.findViewById(R.id.title);
		final TextView txtConnection = (TextView)activity.findViewById(R.id.connection);
		final TextView txtTime = (TextView)activity.findViewById(R.id.time);//显示时间
		final TextView txtAMPM = (TextView)activity.findViewById(R.id.timeStyle);//显示AM或者PM
		final TextView txtDate = (TextView)activity.findViewById(R.id.date);//显示日期
		final TextView txtDay = (TextView)activity.findViewById(R.id.day);//显示星期几
		
        final TextView txtTemp1 = (TextView)activity.findViewById(R.id.tempText1);
		final TextView txtTemp2 = (TextView)activity.findViewById(R.id.tempText2);
		final TextView txtTemp3 = (TextView)activity.findViewById(R.id.tempText3);
		
		final TextView txtSpeed1 = (TextView)activity.findViewById(R.id.speedText1);
		final TextView txtSpeed2 = (TextView)activity.findViewById(R.id.speedText2);
		final TextView txtSpeed3 = (TextView)activity.findViewById(R.id.speedText3);
		
		final TextView txtRpm1 = (TextView)activity.findViewById(R.id.rpmText1);
		final TextView txtRpm2 = (TextView)activity.findViewById(R.id.rpmText2);
		final TextView txtRpm3 = (TextView)activity.findViewById(R.id.rpmText3);
		final TextView txtRpm4 = (TextView)activity.findViewById(R.id.rpmText4);
		
		final RelativeLayout rlTop = (RelativeLayout)activity.findViewById(R.id.top);//最上面的横条区域
        final RelativeLayout rlTemp = (RelativeLayout)activity.findViewById(R.id.temperature);
        final RelativeLayout rlSpeed = (RelativeLayout)activity.findViewById(R.id.speed);
        final RelativeLayout rlRpm = (RelativeLayout)activity.findViewById(R.id.rpm);

        //设置字体大小
        txtTitle.setTextSize(ViewScaleUtils.scale(screenWidth, density, 40));
        txtConnection.setTextSize(ViewScaleUtils.scale(screenWidth, density, 40));
        txtTime.setTextSize(ViewScaleUtils.scale(screenWidth, density, 54));
        txtAMPM.setTextSize(ViewScaleUtils.scale(screenWidth, density, 44));//设置字体大小
        txtDate.setTextSize(ViewScaleUtils.scale(screenWidth, density, 40));
        txtDay.setTextSize(ViewScaleUtils.scale(screenWidth, density, 40));

        // One scaled size is computed once and shared by all ten gauge readouts, so they stay the
        // same size.
        final float textSize = ViewScaleUtils.scale(screenWidth, density, 50);
        txtTemp1.setTextSize(textSize);
        txtTemp2.setTextSize(textSize);
        txtTemp3.setTextSize(textSize);

        txtSpeed1.setTextSize(textSize);
        txtSpeed2.setTextSize(textSize);
        txtSpeed3.setTextSize(textSize);

        txtRpm1.setTextSize(textSize);
        txtRpm2.setTextSize(textSize);
        txtRpm3.setTextSize(textSize);
        txtRpm4.setTextSize(textSize);
        
        //设置边距，消除调整字体大小的影响
        txtTemp1.setPadding(screenWidth*150/1024, screenWidth*25/1024, 0, 0);//仪表盘数据
        txtTemp2.setPadding(screenWidth*30/1024, screenWidth*25/1024, 0, 0);//仪表盘数据
        txtTemp3.setPadding(screenWidth*30/1024, screenWidth*25/1024, 0, 0);//仪表盘数据
        // The speed readouts use a top padding of 28 where the temperature ones use 25, and their
        // left offsets are larger by 5.
        txtSpeed1.setPadding(screenWidth*155/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtSpeed2.setPadding(screenWidth*35/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtSpeed3.setPadding(screenWidth*35/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtRpm1.setPadding(screenWidth*150/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtRpm2.setPadding(screenWidth*22/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtRpm3.setPadding(screenWidth*22/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        txtRpm4.setPadding(screenWidth*22/1024, screenWidth*28/1024, 0, 0);//仪表盘数据
        
        //设置仪表盘和空白区域的显示
        ViewScaleUtils.scaleViewSize(screenWidth, 0, 150, rlTop);//顶部区域的显示
        ViewScaleUtils.scaleViewSize(screenWidth, 340, 145, rlTemp);//仪表盘
        ViewScaleUtils.scaleViewSize(screenWidth, 360, 150, rlSpeed);//仪表盘
        ViewScaleUtils.scaleViewSize(screenWidth, 380, 168, rlRpm);//仪表盘
        
	}
}
