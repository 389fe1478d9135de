package com.pellelor.model;

/**
 * Plain mutable holder for one clip; every field keeps its Java default (null or 0) until its
 * setter runs.
 */
public final class Clip {

	private byte[] data;
	private String path;
	private String title;
	private String artist;
	private int position;
	private int rank;
	private int version;
	private int index;
	
	/**
	 * Default constructor
	 */
	public Clip() {}

	/**
	 * Get data for Clip
	 * @return byte[]
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Set data for clip
	 * @param data
	 */
	public final void setData(byte[] data) {
		// Stores the caller's array itself, not a copy, so later changes to that array show
		// through getData.
		this.data = data;
	}

	/**
	 * 截取歌名
	 * @return
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 截取歌名
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 截取歌手
	 * @return
	 */
	public final String getArtist() {
		return artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * 媒体路径
	 * @return
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * 设置媒体路径
	 * @param path
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * 播放位置
	 * @return
	 */
	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	/**
	 * 歌曲序号
	 * @return
	 */
	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

}
