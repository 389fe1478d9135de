/*
 * Helpers that scale sizes against a 1024-unit reference width, and a fitter that pads or cuts
 * text by its byte count.
 */
package com.pellelor.activity.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 放大缩小的方法
 */
public final class ViewScaleUtils
{

	public static float scale(int screenWidth, float density, int baseSize) {
		// The integer steps run first: width 2048, base 10 and density 2 give 20480/1024 = 20,
		// then 10.0.
		return (screenWidth * baseSize / 1024 / density);
	}

	public static String padOrTruncate(String text) {
		String temp = text;
		if (text.getBytes().length > 10 && text.length() < 10) {
			// 截掉字符串
			String shortened = text.substring(0, 4);
			shortened += "..";
			return shortened;
		} else if (text.getBytes().length > 10 && text.length() > 10) {
			// 截掉字符串
			String shortened = text.substring(0, 8);
			shortened += "..";
			return shortened;
		} else {
			// This counts bytes, not chars, so "abc" is 3 bytes and gets 7 spaces.
			int padding = 10 - text.getBytes().length;
			for (int i = 0; i < padding; i++) {
				temp = temp + " ";
			}
			return temp;
		}
	}

	/**
	 * 放大缩小控件
	 */
	public static void scaleViewSize(int screenWidth, int width, int height,
			View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		if (width != 0) {
			// A zero leaves that side unchanged; 300 on a 2048-wide screen becomes 600.
			params.width = width * screenWidth / 1024;
		}
		if (height != 0) {
			params.height = height * screenWidth / 1024;
		}
		view.setLayoutParams(params);
	}

}
