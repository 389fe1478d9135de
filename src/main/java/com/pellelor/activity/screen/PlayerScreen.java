/*
 * Fits the player screen's views to the current display. It looks up the texts, buttons, seek
 * bars, video surface and media panels in the activity's layout, along with six app shortcut tiles
 * and the gauge panels. Font sizes come from ViewScaleUtils.scale with the screen width and
 * density, box sizes from ViewScaleUtils.scaleViewSize with reference dimensions, and paddings are
 * computed as width*n/1024. bindViews only changes the views and keeps nothing, so it must run
 * after the layout holding every looked-up id has been set.
 */
package com.pellelor.activity.screen;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pellelor.activity.R;
import com.pellelor.activity.ui.ViewScaleUtils;

public final class PlayerScreen extends Screen {//有final说明无法继承

	public PlayerScreen(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews() {
		final TextView txtPlaytime = (TextView)activity.findViewById(R.id.playtime);//已播放时间
		final TextView txtAllTime = (TextView)activity.findViewById(R.id.duration);//总长度时间
		final TextView txtMusicName = (TextView)activity.findViewById(R.id.musicName);//歌名
		final TextView txtSysStatus = (TextView)activity.findViewById(R.id.sysStatus);
		final TextView txtTitle = (TextView)activity.findViewById(R.id.title);
		final TextView txtBroadcast = (TextView)activity.findViewById(R.id.broadcast);//广播
		final TextView txtWords = (TextView)activity.findViewById(R.id.musicWords);
		final TextView txtPage = (TextView)activity.findViewById(R.id.txtPage);
		final TextView txtAblum = (TextView)activity.findViewById(R.id.txtAblum);
        final TextView txtSpeed = (TextView)activity.findViewById(R.id.txtSpeed);
        final TextView txtUnit = (TextView)activity.findViewById(R.id.txtUnit);
        final TextView txtRpm = (TextView)activity.findViewById(R.id.txtRpm);
        final TextView txtTemp = (TextView)activity.findViewById(R.id.txtTemp);
        final ImageButton btnDecrease = (ImageButton) activity
        		.findViewById(R.id.btn_decrease);
        final ImageButton btnAdd = (ImageButton) activity.findViewById(R.id.btn_add);
        // 声音
        final ImageButton btnSound = (ImageButton) activity
        		.findViewById(R.id.btn_sound);
        final ImageButton btnSwitch = (ImageButton) activity
        		.findViewById(R.id.btn_backmusic);
        final ImageButton btnBack = (ImageButton) activity
        		.findViewById(R.id.btn_player);
        final ImageButton btnNext = (ImageButton) activity
        		.findViewById(R.id.btn_nextmusic);
        final ImageButton btnLight = (ImageButton) activity
        		.findViewById(R.id.btn_lighteness);
        // 设置
        final ImageButton btnSet = (ImageButton) activity.findViewById(R.id.btn_setting);
        final ImageButton btnLogo = (ImageButton) activity.findViewById(R.id.btnLogo);
		final Button btnMediaPlayer = (Button)activity.findViewById(R.id.btnMediaPlayer);
		final Button btnAddAlbum = (Button)activity.findViewById(R.id.btnAddAlbum);
		final LinearLayout btnAlbum = (LinearLayout)activity.findViewById(R.id.btnAlbum);
		final Button btnDelAlbum = (Button)activity.findViewById(R.id.btnDelAlbum);
		final Button btnOutsideAlbum = (Button)activity.findViewById(R.id.btnOutsideAlbum);
		final Button btnMediaSet = (Button)activity.findViewById(R.id.btnMediaSet);
		final Button btnListUpLevel = (Button)activity.findViewById(R.id.listuplevel);
		final Button btnRadiogram = (Button)activity.findViewById(R.id.btnRadiogram);
		final Button btnChannel = (Button)activity.findViewById(R.id.btnChannel);
		// btnii and btnkk hold the btn_back and btn_next buttons; further down they get a 75 by 90
		// reference box.
		final Button btnii = (Button)activity.findViewById(R.id.btn_back);
        final Button btnkk = (Button)activity.findViewById(R.id.btn_next);
		
		
		final SurfaceView mediaSurfaceView = (SurfaceView)activity.findViewById(R.id.mediaSurface);
		final ImageView musicBg = (ImageView)activity.findViewById(R.id.musicbg);
		final SeekBar seekBarx = (SeekBar)activity.findViewById(R.id.seekBarx);
		final SeekBar seekBar = (SeekBar)activity.findViewById(R.id.seekbar);
		
		
		final LinearLayout linMedia = (LinearLayout)activity.findViewById(R.id.linMedia);
		final LinearLayout mediaShow = (LinearLayout)activity.findViewById(R.id.mediaShow);
		
   	 	//设置滚动条的长度
	   	ViewScaleUtils.scaleViewSize(screenWidth, 750, 0, seekBar);
   	    ViewScaleUtils.scaleViewSize(screenWidth, 750, 0, seekBarx);
   	 	
   	    // These arrays are filled by the loop below, one slot per shortcut tile; their length of 6
   	    // matches the six cases of the switch.
   	    final LinearLayout[] linLayoutApp = new LinearLayout[6];
        final TextView[] txtAppName = new TextView[6];
        final ImageView[] imgAppIcon = new ImageView[6];
	
        
        // One scaled size is shared by the six status texts and, further down, by the list
        // up-level button.
        final float textSize = ViewScaleUtils.scale(screenWidth, density, 20);
        txtPlaytime.setTextSize(textSize);
        txtAllTime.setTextSize(textSize);
        txtMusicName.setTextSize(textSize);
        txtSysStatus.setTextSize(textSize);
        txtTitle.setTextSize(textSize);
        txtBroadcast.setTextSize(textSize);
        txtPage.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
        txtWords.setTextSize(ViewScaleUtils.scale(screenWidth, density, 24));
        txtSpeed.setTextSize(ViewScaleUtils.scale(screenWidth, density, 50));//设置字体大小
        txtUnit.setTextSize(ViewScaleUtils.scale(screenWidth, density, 26));//设置字体大小
        txtRpm.setTextSize(ViewScaleUtils.scale(screenWidth, density, 70));//设置字体大小
        txtTemp.setTextSize(ViewScaleUtils.scale(screenWidth, density, 50));//设置字体大小
        
        // Padding offsets are reference pixels for a 1024-wide screen; at width 1280, 65 becomes
        // 81 (81.25 truncated) and 280 becomes 350.
        txtSpeed.setPadding(screenWidth*65/1024,screenWidth*280/1024,0,0);//设置边距，消除调整字体大小的影响
        // txtUnit gets only a left offset of 70 reference pixels and no top padding; txtTemp gets
        // only a top offset.
        txtUnit.setPadding(screenWidth*70/1024,0,0,0);//设置边距，消除调整字体大小的影响
        txtTemp.setPadding(0,screenWidth*240/1024,0,0);//设置边距，消除调整字体大小的影响

        LinearLayout btnMediaLin1 = (LinearLayout)activity.findViewById(R.id.btnMediaLin1);
        LinearLayout btnMediaLin2 = (LinearLayout)activity.findViewById(R.id.btnMediaLin2);
        LinearLayout btnMediaLin3 = (LinearLayout)activity.findViewById(R.id.btnMediaLin3);

        // The three media button rows get the same top padding: 13 at width 1024, and 10 at width
        // 800 (10400/1024 truncated).
        btnMediaLin1.setPadding(0,screenWidth*13/1024,0,0);
        btnMediaLin2.setPadding(0,screenWidth*13/1024,0,0);
        btnMediaLin3.setPadding(0,screenWidth*13/1024,0,0);
        
        // The up-level button gets a 100 by 50 box and then the shared 20-based text size.
        ViewScaleUtils.scaleViewSize(screenWidth, 100, 50, btnListUpLevel);
        btnListUpLevel.setTextSize(textSize);
        
        txtAblum.setTextSize(ViewScaleUtils.scale(screenWidth, density, 16));
        
        // The artwork is 270 by 250 and the video surface 460 by 300. Four buttons share 103 by 65
        // and four others the narrower 75 by 65.
        ViewScaleUtils.scaleViewSize(screenWidth, 270, 250, musicBg);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 460, 300, mediaSurfaceView);
        ViewScaleUtils.scaleViewSize(screenWidth, 103, 65, btnMediaPlayer);
        ViewScaleUtils.scaleViewSize(screenWidth, 103, 65, btnAlbum);
        ViewScaleUtils.scaleViewSize(screenWidth, 103, 65, btnOutsideAlbum);
        ViewScaleUtils.scaleViewSize(screenWidth, 103, 65, btnRadiogram);
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 65, btnAddAlbum);
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 65, btnDelAlbum);
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 65, btnMediaSet);
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 65, btnChannel);
        ViewScaleUtils.scaleViewSize(screenWidth, 100, 100, btnLogo);
        
        // linMedia and mediaShow share the surface's 300 height; mediaShow also matches its 460
        // width.
        ViewScaleUtils.scaleViewSize(screenWidth, 350, 300, linMedia);
        ViewScaleUtils.scaleViewSize(screenWidth, 460, 300, mediaShow);
        
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 90, btnii);
        ViewScaleUtils.scaleViewSize(screenWidth, 75, 90, btnkk);
        
        
        // Five control buttons are 90 by 88; btnSwitch, btnBack and btnNext are wider, at 115 by
        // 88.
        ViewScaleUtils.scaleViewSize(screenWidth, 90, 88, btnDecrease);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 90, 88, btnAdd);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 90, 88, btnSound);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 90, 88, btnLight);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 90, 88, btnSet);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 115, 88, btnSwitch);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 115, 88, btnBack);//设置图片
        ViewScaleUtils.scaleViewSize(screenWidth, 115, 88, btnNext);//设置图片
        
        int index;
        // temp runs from 1 to 6 because index stops at the arrays' length, so every pass hits a
        // case of the switch and never looks up an id of 0.
        for (index = 0; index < linLayoutApp.length; ++index) {
            final int temp = index + 1;
            int btnContextId = 0;
            int imgLogoId = 0;
            int txtAppNameId = 0;
            switch (temp) {
            case 1:
                btnContextId = R.id.btn_context1;
                imgLogoId = R.id.icon1;
                txtAppNameId = R.id.appName1;
                break;

            case 2:
                btnContextId = R.id.btn_context2;
                imgLogoId = R.id.icon2;
                txtAppNameId = R.id.appName2;
                break;

            case 3:
                btnContextId = R.id.btn_context3;
                imgLogoId = R.id.icon3;
                txtAppNameId = R.id.appName3;
                break;

            case 4:
                btnContextId = R.id.btn_context4;
                imgLogoId = R.id.icon4;
                txtAppNameId = R.id.appName4;
                break;

            case 5:
                btnContextId = R.id.btn_context5;
                imgLogoId = R.id.icon5;
                txtAppNameId = R.id.appName5;
                break;

            case 6:
                btnContextId = R.id.btn_context6;
                imgLogoId = R.id.icon6;
                txtAppNameId = R.id.appName6;
                break;
            }
            // Each tile's views are stored in the arrays. Each label then gets a 30-based font,
            // each container a 274 by 112 box and each icon a 72 by 72 box.
            linLayoutApp[index] = (LinearLayout)activity.findViewById(btnContextId);
            imgAppIcon[index] = (ImageView)activity.findViewById(imgLogoId);
            txtAppName[index] = (TextView)activity.findViewById(txtAppNameId);
            
            //设置字体大小
            txtAppName[index].setTextSize(ViewScaleUtils.scale(screenWidth, density, 30));
            
            //设置大小
            ViewScaleUtils.scaleViewSize(screenWidth, 274, 112, linLayoutApp[index]);
            ViewScaleUtils.scaleViewSize(screenWidth, 72, 72, imgAppIcon[index]);
            
        }
     
        RelativeLayout rlObd = (RelativeLayout) activity
                .findViewById(R.id.obdMain);
        RelativeLayout rlSpeed = (RelativeLayout) activity
                .findViewById(R.id.relSpeed);
        RelativeLayout rlRpm = (RelativeLayout) activity.findViewById(R.id.relRpm);
        RelativeLayout rlTemp = (RelativeLayout) activity
                .findViewById(R.id.relTemp);

        //设置仪表盘的大小
        ViewScaleUtils.scaleViewSize(screenWidth, 0, 700, rlObd);
        ViewScaleUtils.scaleViewSize(screenWidth, 280, 0, rlSpeed);
        ViewScaleUtils.scaleViewSize(screenWidth, 392, 396, rlRpm);
        ViewScaleUtils.scaleViewSize(screenWidth, 340, 356, rlTemp);
        
        //设置TableLayout大小
        final TableLayout tabCenter = (TableLayout) activity
                .findViewById(R.id.tab_center);
   	    ViewScaleUtils.scaleViewSize(screenWidth, 0, 70, tabCenter);
   	    
   	    final RelativeLayout tabtop = (RelativeLayout) activity
                .findViewById(R.id.tab_top);
   	    ViewScaleUtils.scaleViewSize(screenWidth, 0, 150, tabtop);
   	    
   	    final RelativeLayout tabbottom = (RelativeLayout) activity
                .findViewById(R.id.tab_bottom);
   	    ViewScaleUtils.scaleViewSize(screenWidth, 0, 130, tabbottom);
	}
}
