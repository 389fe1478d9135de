package com.pellelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.pellelor.activity.screen.SettingScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 安装列表：外部存储中的.apk文件。点击一行由InstallFileClickListener弹出安装对话框。
 */
public class InstallFileList extends Activity {

	int screenWidth;
	float density;

	/** Set by InstallFileClickListener, hidden by DismissClickListener. */
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);

		// FileListAdapter scales its rows from these two values.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		density = dm.density;

		new SettingScreen(this).bindViews();

		ArrayList files = new ArrayList();
		findApkFiles(Environment.getExternalStorageDirectory(), files);
		Collections.sort(files);

		ListView fileListView = (ListView) findViewById(R.id.appList);
		fileListView.setAdapter(new FileListAdapter(this, this, files));

		Button saveButton = (Button) findViewById(R.id.btn_saveSet);
		Button backButton = (Button) findViewById(R.id.btn_backSet);
		saveButton.setOnClickListener(new UnderDevelopmentClickListener(this));
		backButton.setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// DismissClickListener only hides the dialog, so it is let go here.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Walks the folder and its subfolders and adds every file ending in ".apk". Folders that
	 * cannot be read are skipped.
	 */
	private static void findApkFiles(File dir, ArrayList files) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File f : children) {
			if (f.isDirectory()) {
				findApkFiles(f, files);
			} else if (f.getName().toLowerCase().endsWith(".apk")) {
				files.add(f);
			}
		}
	}
}
