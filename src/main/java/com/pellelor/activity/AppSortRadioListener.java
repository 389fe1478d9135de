package com.pellelor.activity;

import android.view.View;
import android.view.View.OnClickListener;

public final class AppSortRadioListener implements OnClickListener
{

	private AppSort sort;

	public AppSortRadioListener(AppSort sort)
	{
		this.sort = sort;
	}

	/**
	 * action picks the branch AppSortActionListener runs. Only option 1 shows sortLayout. Other
	 * ids leave action unchanged.
	 */
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.radioBtn1:
				sort.action = 1;
				sort.sortLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.radioBtn2:
				sort.action = 2;
				sort.sortLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.radioBtn3:
				sort.action = 3;
				sort.sortLayout.setVisibility(View.INVISIBLE);

				break;

			default:
				break;
		}

	}
}
