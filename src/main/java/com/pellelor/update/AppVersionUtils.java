/*
 * Reads the version code and name of the package com.pellelor.activity from the package manager,
 * logging and falling back to a default when it is not installed.
 */
package com.pellelor.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 版本信息
 */
public final class AppVersionUtils {
	/** 获取软件版本号 **/
	public static int getVersionCode(Context context) {
		// Stays -1 when the lookup fails, so callers can tell a missing package from a real code.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.pellelor.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Config", e.getMessage());
		}
		return versionCode;
	}

	/** 获取软件版本名称 **/
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					"com.pellelor.activity", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Config", e.getMessage());
		}
		return versionName;
	}
}
