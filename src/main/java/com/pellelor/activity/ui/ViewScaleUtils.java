package com.pellelor.activity.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 放大缩小的方法
 */
public final class ViewScaleUtils
{

	public static float scale(int screenInfo, float asstPX, int minPX) {
		return (screenInfo * minPX / 1024 / asstPX);
	}

	public static String padOrTruncate(String Art_album) {
		String temp = Art_album;
		if (Art_album.getBytes().length > 10 && Art_album.length() < 10) {
			// 截掉字符串
			String RealStr = Art_album.substring(0, 4);
			RealStr += "..";
			return RealStr;
		} else if (Art_album.getBytes().length > 10 && Art_album.length() > 10) {
			// 截掉字符串
			String RealStr = Art_album.substring(0, 8);
			RealStr += "..";
			return RealStr;
		} else {
			int numa = 10 - Art_album.getBytes().length;
			for (int i = 0; i < numa; i++) {
				temp = temp + " ";
			}
			return temp;
		}
	}

	/**
	 * 放大缩小控件
	 */
	public static void scaleViewSize(int screenInfo, int width, int height,
			View vie) {
		ViewGroup.LayoutParams params = vie.getLayoutParams();

		if (width != 0) {
			params.width = width * screenInfo / 1024;
		}
		if (height != 0) {
			params.height = height * screenInfo / 1024;
		}
		vie.setLayoutParams(params);
	}

}
