package com.pellelor.model;

import java.io.Serializable;

/**
 * Serializable holder for one tb_playInfo row, the play state of a track; every number starts at 0, so 0 cannot be told
 * apart from a value never set.
 */
public final class TrackInfo implements Serializable {

	private String name;
	private String fileSign;
	private String path;
	private int volume; //音量
	private int progress;
	private int albumId; //专辑
	private int albumType; //专辑类型
	private int isLast; //是否最后播放
	private int state; //播放状态	

	/**
	 * default constructor
	 */
	public TrackInfo() {
		// Leaves every field at its default; callers fill them through the setters.
		super();
	}

	/**
	 * 媒体名称
	 * @return
	 */
	public String getName() {
		return name;
	}
	/**
	 * 设置名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the fileSign
	 */
	public String getFileSign() {
		return fileSign;
	}

	/**
	 * 设置标记
	 * @param fileSign
	 */
	public void setFileSign(String fileSign) {
		this.fileSign = fileSign;
	}

	/**
	 * 获取播放进度
	 * @return
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * 设置播放进度
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 获取专辑id
	 * @return
	 */
	public int getAlbumId() {
		return albumId;
	}

	/**
	 * 设置专辑id
	 * @param albumId
	 */
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	/**
	 * 获取路径
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置路径
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取音量
	 * @return
	 */
	public int getVolume() {
		return volume;
	}

	/**
	 * 设置音量
	 * @param volume
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}


	/**
	 * 获取专辑类型
	 * @return
	 */
	public int getAlbumType() {
		return albumType;
	}

	/**
	 * 设置专辑类型
	 * @param albumType
	 */
	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	/**
	 * 获取最后播放标志
	 * @return
	 */
	public int getIsLast() {
		return isLast;
	}

	/**
	 * 设置最后播放标志
	 * @param isLast
	 */
	public void setIsLast(int isLast) {
		this.isLast = isLast;
	}

	/**
	 * 获取播放状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置播放状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

}
