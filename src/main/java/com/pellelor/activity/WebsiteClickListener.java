/*
 * When a network is available, opens a fixed web page with an ACTION_VIEW intent. Otherwise, it
 * shows a short toast saying there is no internet connection and asking the user to check the
 * network.
 */
package com.pellelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pellelor.update.NetworkUtils;

final class WebsiteClickListener implements OnClickListener
{
	private MediaMainActivity activity;

	WebsiteClickListener(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		if (NetworkUtils.isNetworkAvailable(activity))
		{

			Uri uri = Uri.parse("http://www.vendor.example");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
			return;

		}
		else
		{
			Toast.makeText(activity, "无互联网连接！请检查是否连接网络", Toast.LENGTH_SHORT).show();
		}
	}
}
