/*
 * Handles a click in the settings screen by checking network availability first. When offline it
 * shows a short toast and returns. When online it builds an about dialog whose positive button
 * uses an OpenWebsiteListener and whose neutral button uses a CancelDialogListener, both given
 * this listener.
 */
package com.pellelor.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.pellelor.update.NetworkUtils;

public final class AboutClickListener implements
		android.view.View.OnClickListener {
	final SettingsActivity activity;

	public AboutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The check comes first so the dialog never opens without a connection.
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "无互联网连接！请检查是否连接网络", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 显示对话框
		AlertDialog about = new AlertDialog.Builder(this.activity)
				.setTitle("关于 示例 ")
				.setMessage(
						"示例软件有限公司是立志于智能研发的高新科技公司，\n公司研发从基础做起，不断积累经验，通过多年的积累，\n公司已经具备了长足的科研开发实力和技术领先优势\n目前正在研发android平台智能车载系统.\n我们的产品不同于传统市场的车载导航，\n而是在今天最流行的android平台下集导航，媒体影音，娱乐游戏，OBD等... ")
				.setPositiveButton("打开官网", new OpenWebsiteListener(this))
				.setNeutralButton("取消", new CancelDialogListener(this)).create();
		about.show();
	}
}
