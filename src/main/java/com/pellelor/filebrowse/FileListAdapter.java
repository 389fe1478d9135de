/*
 * Supplies list rows for the file browsers from a list of FileEntry objects. getView builds a
 * FileEntryView for each row or refills a recycled one.
 */
package com.pellelor.filebrowse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellelor.activity.R;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private FileEntry lastEntry = null;
	/**
	 * Empty until setItems, so getCount is 0 before then.
	 */
	private List items = new ArrayList();

	/**
	 * Constructor receiving a Context object
	 * @param context
	 */
	public FileListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Setter used to populate list
	 * @param items
	 */
	public final void setItems(List items){
		// Keeps the caller's list reference, not a copy, so later changes to that list show up in
		// the adapter.
		this.items = items;
	}
	
	/**
	 * 返回元素总数
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * 获取某一位置的数据
	 */
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 获取列表项的ID
	 */
	public final long getItemId(int position) {
		// Row ids are just positions.
		return position;
	}

	/**
	 * 获取列表内容
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileEntryView tv;
		// A new view takes its name and icon from the entry. A recycled view still shows its
		// previous row, so both must be set again.
		if ( convertView == null) {
			inflater.inflate(R.layout.browse, null);
			tv = new FileEntryView(this.context, (FileEntry) this.items.get(position));
		} else {
			tv = (FileEntryView) convertView;
			tv.setName(((FileEntry)this.items.get(position)).getPath());
			tv.setIcon(((FileEntry)this.items.get(position)).getIcon());
			this.lastEntry = ((FileEntry)this.items.get(position));
		}
		return tv;
	}
	
}
