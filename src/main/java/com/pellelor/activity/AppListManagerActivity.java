package com.pellelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellelor.activity.screen.SettingScreen;
import com.pellelor.dao.AppInfoDao;
import com.pellelor.update.BitmapDecoder;

import java.util.ArrayList;

/**
 * 应用管理：列出用户应用（built_in > 2），点击一行弹出对话框，可添加到桌面、从桌面取消或卸载。
 * The dialog's listeners rebuild listAdapter and hide dialog themselves.
 */
public class AppListManagerActivity extends Activity {

	int screenWidth;
	float density;

	ListView appListView;
	AppListAdapter listAdapter;
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);

		// AppListAdapter scales its rows from these two values.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		density = dm.density;

		new SettingScreen(this).bindViews();

		appListView = (ListView) findViewById(R.id.appList);
		Button restoreButton = (Button) findViewById(R.id.btn_saveSet);
		Button backButton = (Button) findViewById(R.id.btn_backSet);
		restoreButton.setOnClickListener(new RestoreClickListener(this));
		backButton.setOnClickListener(new AppListFinishListener(this));
	}

	/**
	 * The list is read again each time the screen comes back, so an app removed by the system
	 * uninstaller (MyBroadcastReceiver deletes its row) is gone on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList list = AppInfoDao.getAppsWithBuiltInAboveTwo(this);
		listAdapter = new AppListAdapter(this, this, list);
		appListView.setAdapter(listAdapter);
	}

	@Override
	protected void onDestroy() {
		// The listeners only hide the dialog, so it is let go here.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * kind 1: the app is on the desktop, the first button takes it off (built_in 3);
	 * kind 2: it is not, the first button adds it. The second button uninstalls it.
	 * Both buttons carry the package name in their tag.
	 */
	final void showAppDialog(int kind, byte[] icon, String name, String packageName) {
		View root = getLayoutInflater().inflate(R.layout.mydialog_layout,
				(ViewGroup) findViewById(R.id.layout_root));

		ImageView iv = (ImageView) root.findViewById(R.id.dialog_ImageView01);
		iv.setImageBitmap(BitmapDecoder.decode(icon));

		TextView tx = (TextView) root.findViewById(R.id.dialog_tx);
		tx.setText(name);

		Button setButton = (Button) root.findViewById(R.id.btn_set);
		setButton.setTag(packageName);
		if (kind == 1) {
			setButton.setText("从桌面取消");
			setButton.setOnClickListener(new CancelAppClickListener(this));
		} else {
			setButton.setText("添加到桌面");
			// Opened from TopAppManager's add button, the app becomes a top app (built_in 6).
			if (getIntent().getBooleanExtra("topApp", false)) {
				setButton.setOnClickListener(new AddAppClickListener(this, icon, name, packageName));
			} else {
				setButton.setOnClickListener(new AppAddClickListener(this));
			}
		}

		Button uninstallButton = (Button) root.findViewById(R.id.btn_unnistall);
		uninstallButton.setText("卸载");
		uninstallButton.setTag(packageName);
		uninstallButton.setOnClickListener(new UninstallClickListener(this));

		// Each tap makes a new dialog; the one before was only hidden.
		if (dialog != null) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(root);
		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/** 居中显示提示 **/
	final void showMessage(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
