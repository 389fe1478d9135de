/*
 * Copies the index of the item picked in a selector into the AppSort's position; clearing the
 * selection keeps the last index.
 */
package com.pellelor.activity;

import android.view.View;
import android.widget.AdapterView;

final class PositionSelectListener implements AdapterView.OnItemSelectedListener {
	private AppSort sort;

	PositionSelectListener(AppSort sort) {
		this.sort = sort;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		sort.position = position;
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
