/*
 * Builds the sort screen from the launching intent's extras. The 1-based page and slot numbers
 * become 0-based fields, are shown 1-based again in the info line, and are preselected in two
 * spinners whose listeners keep those fields current. The three radio buttons share one
 * AppSortRadioListener. The sure button hands the whole activity to AppSortActionListener, so the
 * fields as they stand at tap time are what it works with.
 */
package com.pellelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellelor.activity.screen.SortScreen;

/**
 * 应用排序：长按桌面应用打开。移动到某页某位置、从桌面取消或卸载，确定后由AppSortActionListener执行。
 * Extras from AppLongClickListener: sortNO, pageCount (pages of apps), appSize, packageName,
 * appName, currentPageNo and position (both 1-based).
 */
public class AppSort extends Activity {

	/** The chosen action (1 move, 2 take off the desktop, 3 uninstall), set by AppSortRadioListener. */
	int action = 1;
	/** Target page, 0-based (PageSelectListener). */
	int currentPageNo;
	/** Target slot on the page, 0-based (PositionSelectListener). */
	int position;
	/**
	 * Kept from the extras for the confirming listener; they are not changed on this screen.
	 */
	int sortNo;
	int appSize;
	String packageName;

	/** The page and slot spinners, shown only for the move action. */
	LinearLayout sortLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort);
		new SortScreen(this).bindViews();

		Intent intent = getIntent();
		sortNo = intent.getIntExtra("sortNO", 0);
		// Without the extra there is one page, so the page spinner always has at least one item.
		int pages = intent.getIntExtra("pageCount", 1);
		appSize = intent.getIntExtra("appSize", 0);
		packageName = intent.getStringExtra("packageName");
		String appName = intent.getStringExtra("appName");
		// Turning the number 0-based lets it serve directly as a spinner index; with the extra
		// absent, 1 becomes 0, the first page.
		currentPageNo = intent.getIntExtra("currentPageNo", 1) - 1;
		position = intent.getIntExtra("position", 1) - 1;

		TextView infoText = (TextView) findViewById(R.id.txtAppSortInfo);
		// Adds 1 back for display, so an app with currentPageNo 2 and position 4 in the extras
		// reads "第2页 第4个".
		infoText.setText(appName + "  当前位置：第" + (currentPageNo + 1) + "页 第" + (position + 1) + "个");

		sortLayout = (LinearLayout) findViewById(R.id.sortLayout);

		AppSortRadioListener radioListener = new AppSortRadioListener(this);
		RadioButton radioBtn1 = (RadioButton) findViewById(R.id.radioBtn1);
		RadioButton radioBtn2 = (RadioButton) findViewById(R.id.radioBtn2);
		RadioButton radioBtn3 = (RadioButton) findViewById(R.id.radioBtn3);
		radioBtn1.setOnClickListener(radioListener);
		radioBtn2.setOnClickListener(radioListener);
		radioBtn3.setOnClickListener(radioListener);
		// Matches the field's starting value of 1, so the move option is both shown and in effect
		// before any tap.
		radioBtn1.setChecked(true);

		// 页码
		String[] pageItems = new String[pages];
		for (int i = 0; i < pages; i++) {
			pageItems[i] = "第" + (i + 1) + "页";
		}
		ArrayAdapter<String> pageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pageItems);
		pageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner pageSpinner = (Spinner) findViewById(R.id.spinnerPage);
		pageSpinner.setAdapter(pageAdapter);
		// Preselecting the current page means confirming without touching the spinner keeps the
		// page; the selection also reaches PageSelectListener, which stores the same index.
		pageSpinner.setSelection(currentPageNo);
		pageSpinner.setOnItemSelectedListener(new PageSelectListener(this));

		// 每页6个位置
		String[] positionItems = new String[6];
		for (int i = 0; i < positionItems.length; i++) {
			positionItems[i] = "第" + (i + 1) + "个";
		}
		ArrayAdapter<String> positionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionItems);
		positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner positionSpinner = (Spinner) findViewById(R.id.spinnerPosition);
		positionSpinner.setAdapter(positionAdapter);
		// Same as for the page: the slot from the extras, already 0-based, is the spinner index.
		positionSpinner.setSelection(position);
		positionSpinner.setOnItemSelectedListener(new PositionSelectListener(this));

		Button sureButton = (Button) findViewById(R.id.btnSure);
		Button cancelButton = (Button) findViewById(R.id.btnCancle);
		// The sure button goes to the listener that carries out the chosen action; the cancel
		// button only leaves.
		sureButton.setOnClickListener(new AppSortActionListener(this));
		cancelButton.setOnClickListener(new AppSortFinishListener(this));
	}
}
