/*
 * Handles the up and select buttons of AndroidFileBrowser by reading and driving its
 * package-private state. Up moves to currentDir's parent. Select may save currentAbsPath as a
 * SelectedPath, then returns result code 1 and closes the browser.
 */
package com.pellelor.filebrowse;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pellelor.activity.MediaMainActivity;
import com.pellelor.activity.R;
import com.pellelor.model.SelectedPath;

/**
 * 
 * Basic OnClickListener for buttons, called when a click event is noticed
 */
final class BrowseClickListener implements View.OnClickListener {

    private AndroidFileBrowser browser;
    
    /**
     * Default constructor
     * @param parent
     */
    BrowseClickListener(AndroidFileBrowser parent) {
        super();
        this.browser = parent;
    }
	/**
	 * The branch is chosen by the clicked view's id; other ids do nothing.
	 */
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.uplevel:
			// At the root getParent is null, so nothing happens.
			if (browser.currentDir.getParent() != null) {
				browser.loadDirectory(browser.currentDir.getParentFile());
			}
			break;
		case R.id.selectdir:
			// Only types 11 and 12 are saved, using the fileType as the entry type;
			// "/mnt/sdcard/Music" is stored with the name "Music".
			if(browser.fileType==11){
				String absPath = browser.currentAbsPath;
				Log.i("XXX", absPath);
				SelectedPath item = new SelectedPath();
				item.setName(absPath.substring(absPath.lastIndexOf("/")+1));
				item.setPath(absPath);
				item.setType(browser.fileType); //fileType==11
				browser.entryStore.saveEntry(browser, item);
			}else if(browser.fileType==12){
				String absPath = browser.currentAbsPath;
				Log.i("XXX", absPath);
				SelectedPath item = new SelectedPath();
				item.setName(absPath.substring(absPath.lastIndexOf("/")+1));
				item.setPath(absPath);
				item.setType(browser.fileType); //fileType==12
				browser.entryStore.saveEntry(browser, item);
			}	
			// Runs for every fileType, saved or not, and passes the type back to the caller.
			Intent intent = new Intent();
			intent.setClass(browser, MediaMainActivity.class);
			intent.setAction("settingPath");
			intent.putExtra("type", browser.fileType);
			browser.setResult(1, intent);
			browser.finish();
			break;
		}
	}
}
