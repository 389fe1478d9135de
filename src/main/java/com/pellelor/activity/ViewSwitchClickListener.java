/*
 * Switches the screen to the media view. It hides mainContext, shows mediaMainLayout over the
 * mainbg background and sets settingsShown true and initialized false. It hides the page text,
 * then runs the slide-right animation and showMediaMain.
 */
package com.pellelor.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ViewSwitchClickListener implements OnClickListener
{
	private MediaMainActivity activity;

	ViewSwitchClickListener(MediaMainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{

		activity.resetIdleTimer();
		activity.mainContext.setVisibility(View.GONE);
		activity.mediaMainLayout.setVisibility(View.VISIBLE);
		activity.appMainLayout.setBackgroundResource(R.drawable.mainbg);
		activity.settingsShown = true;
		activity.initialized = false;
		activity.pageText.setVisibility(View.INVISIBLE);
		activity.animateSlideRight();
		activity.showMediaMain();
	}
}
