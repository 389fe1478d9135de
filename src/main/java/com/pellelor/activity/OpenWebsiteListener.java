/*
 * Dialog button handler that opens a fixed web address with whatever app handles a VIEW intent for
 * it, started from the owner's activity.
 */
package com.pellelor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenWebsiteListener implements
		android.content.DialogInterface.OnClickListener {
	private AboutClickListener owner;

	OpenWebsiteListener(AboutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		Uri uri = Uri.parse("http://www.vendor.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(intent);
	}
}
