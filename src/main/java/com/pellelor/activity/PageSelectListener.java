/*
 * Copies each page spinner selection into AppSort's currentPageNo, the target page used when the
 * sort is confirmed, including the preselection set in onCreate.
 */
package com.pellelor.activity;

import android.view.View;
import android.widget.AdapterView;

final class PageSelectListener implements AdapterView.OnItemSelectedListener
{
	private AppSort sortActivity;
	
	PageSelectListener(AppSort sortActivity)
	{
		this.sortActivity = sortActivity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Stores the 0-based spinner position. Clearing the selection leaves currentPageNo
		// unchanged.
		sortActivity.currentPageNo = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {}
}
