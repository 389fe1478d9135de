package com.pellelor.filebrowse;

import android.graphics.drawable.Drawable;

/**
 * One row of the file list; path holds the shown text, which in RELATIVE mode is the part after
 * the current directory.
 */
public final class FileEntry implements Comparable {

	private String path = "";
	private boolean selectable = true;
	private boolean selected;
	private Drawable icon;
	private String parentPath;
	
	/**
	 * Constructor receiving icon, path and parent path info
	 * @param path
	 * @param icon
	 * @param parentPath
	 */
	public FileEntry(String path, Drawable icon, String parentPath) {
		this.icon = icon;
		this.path = path;
		this.parentPath = parentPath;
		this.selected = false;
	}

	/**
	 * 获取路径
	 * @return
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * 媒体文件icon
	 * @return
	 */
	public final Drawable getIcon() {
		return icon;
	}

	@Override
	public final int compareTo(Object another) {
		FileEntry other = (FileEntry) another;
		// Orders by path text; a null path throws, and an argument that is not a FileEntry throws
		// ClassCastException.
		if (path != null) {
			return path.compareTo(other.path); 
		} else {
			throw new IllegalArgumentException();
		}
	}

}
