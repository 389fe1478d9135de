package com.pellelor.store;

import android.content.Context;

import com.pellelor.model.MediaDetail;

import java.util.List;

/**
 * Read side of the entry store; the type number selects which kind of record is listed, looked up
 * or cleared.
 */
public interface EntryReader {
	/**
	 * 查找列表
	 * @param context
	 * @param type Magic int for objects
	 * @return objects
	 */
	List listEntries(Context context, int type);
	
	/**
	 * 查询
	 * @param context
	 * @param value
	 * @param type
	 * @return
	 */
	MediaDetail findEntry(Context context, String value, int type);
	
	/**
	 * Remove entries from the database
	 * @param context
	 * @param type magic int for objects
	 */
	void clearEntries(Context context, int type);
}
