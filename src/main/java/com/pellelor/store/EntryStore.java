package com.pellelor.store;

import android.content.Context;

import com.pellelor.model.SelectedPath;

import java.util.List;

/**
 * Class to manage database from one interface like
 * reading and writing records  to an arbitrary datastore
 */
public interface EntryStore {

	/**
	 * Insert SelectedPath into the database
	 * @param context
	 * @param item
	 */
	void saveEntry(Context context, SelectedPath item);
	
	/**
	 * Check if an entry exists in the database
	 * @param context
	 * @param type Magic int for paths
	 * @param value for entry in table
	 * @return boolean
	 */
	boolean hasEntry(Context context, int type, String value);
	
	/**
	 * 查询
	 * @param context
	 * @param value
	 * @param type
	 * @return
	 */
	SelectedPath findEntry(Context context, String value, int type);
	
	/**
	 * List entries into records
	 * @param context
	 * @param type magic int for paths
	 * @return List
	 */
	List listEntries(Context context, int type);
	
	/**
	 * Remove entries from the database
	 * @param context
	 * @param type magic int for paths
	 */
	void removeEntries(Context context, int type);

}
