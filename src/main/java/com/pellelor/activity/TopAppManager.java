/*
 * Shows up to three apps returned by AppInfoDao.getAppsByBuiltIn(this, 6) in three fixed slots,
 * each made of a layout, an icon view and a name view. A filled slot carries its package name as
 * the layout's tag and opens DeleteConfirmClickListener on click; an empty slot is cleared. The
 * add button hands off to TopAppAddClickListener, and the back button to
 * TopAppManagerCloseListener.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelor.dao.AppInfoDao;
import com.pellelor.model.Clip;
import com.pellelor.update.BitmapDecoder;
import com.pellelor.update.DbHelper;

import java.util.List;

public class TopAppManager extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topapp_manager);
		// The helper is built and not kept, so only its constructor runs before the app list is
		// read.
		new DbHelper(this, DbHelper.version);
		loadAppShortcuts();
		Button addButton = (Button) this.findViewById(R.id.btn_to_add);
		addButton.setOnClickListener(new TopAppAddClickListener(this));
		Button back = (Button) findViewById(R.id.btn_backSet);
		back.setOnClickListener(new TopAppManagerCloseListener(this));

	
	}
	
	
	/**
	 * The three arrays share indexes: slot i uses appLayouts[i], appIconViews[i] and
	 * appNameViews[i].
	 */
	private LinearLayout[] appLayouts = new LinearLayout[3];
	private TextView[] appNameViews = new TextView[3];
	private ImageView[] appIconViews = new ImageView[3];
	
	final void loadAppShortcuts() {
		
		List<Clip> top_apps = AppInfoDao.getAppsByBuiltIn(this,6);
		
		
		int id_topApp_view = 0;
		int id_topApp_btn = 0;
		int id_topApp_btn_text = 0;
		// Slot i maps to the ids ending in i; for example, slot 2 uses addV2, AddBtn2 and addTV2.
		for (int i = 0; i < appLayouts.length;i++) {
			switch (i) {
			case 0:
				id_topApp_view = R.id.addV0;
				id_topApp_btn = R.id.AddBtn0;
				id_topApp_btn_text = R.id.addTV0;
				break;
			case 1:
				id_topApp_view = R.id.addV1;
				id_topApp_btn = R.id.AddBtn1;
				id_topApp_btn_text = R.id.addTV1;
				break;
			case 2:
				id_topApp_view = R.id.addV2;
				id_topApp_btn = R.id.AddBtn2;
				id_topApp_btn_text = R.id.addTV2;
				break;	
		
			}
			
			appLayouts[i] = (LinearLayout) findViewById(id_topApp_view);
			appIconViews[i] = (ImageView) findViewById(id_topApp_btn);
			appNameViews[i] = (TextView) findViewById(id_topApp_btn_text);
			// With two apps, slots 0 and 1 are filled and slot 2 is cleared; any app past the
			// third is not shown.
			if (i < top_apps.size() && i < 3) {
				appLayouts[i].setVisibility(1);
				Clip current = top_apps.get(i);
				Bitmap icon = BitmapDecoder.decode(current.getAppIcon());
				appIconViews[i].setImageBitmap(icon);
				// The tag carries the app's package name to DeleteConfirmClickListener.
				appLayouts[i].setTag(current.getPackageName());
				appLayouts[i].setOnClickListener(new DeleteConfirmClickListener(this));
				appNameViews[i].setText(current.getAppName());
			} else {
				// Clearing the icon, name and listener means a repeated call with a shorter list
				// leaves no stale entry; visibility is not changed here.
				appIconViews[i].setImageBitmap(null);
				appNameViews[i].setText("");
				appLayouts[i].setOnClickListener(null);
			}
		}
	}
}
