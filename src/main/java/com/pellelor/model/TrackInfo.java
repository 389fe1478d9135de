package com.pellelor.model;

import java.io.Serializable;

/**
 * Serializable holder for one track's metadata; every number starts at 0, so 0 cannot be told
 * apart from a value never set.
 */
public final class TrackInfo implements Serializable {

	private String name;
	private String author;
	private String album;
	private int trackNumber; //序号
	private int duration;
	private int bitrate; //比特率
	private int sampleRate; //采样率
	private int channels; //音频频道
	/**
	 * The size is an int, so it holds at most 2147483647.
	 */
	private int size; //大小	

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
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * 设置作者
	 * @param author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * 获取时长
	 * @return
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * 设置时长
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * 获取位速
	 * @return
	 */
	public int getBitrate() {
		return bitrate;
	}

	/**
	 * 设置位速
	 * @param bitrate
	 */
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * 获取album
	 * @return
	 */
	public String getAlbum() {
		return album;
	}

	/**
	 * 设置album
	 * @param album
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * 获取序列号
	 * @return
	 */
	public int getTrackNumber() {
		return trackNumber;
	}

	/**
	 * 设置序列号
	 * @param trackNumber
	 */
	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}


	/**
	 * 获取采样率
	 * @return
	 */
	public int getSampleRate() {
		return sampleRate;
	}

	/**
	 * 设置采样率
	 * @param sampleRate
	 */
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/**
	 * 获取通道
	 * @return
	 */
	public int getChannels() {
		return channels;
	}

	/**
	 * 设置通道
	 * @param channels
	 */
	public void setChannels(int channels) {
		this.channels = channels;
	}

	/**
	 * 获取大小
	 * @return
	 */
	public int getSize() {
		return size;
	}

	/**
	 * 设置大小
	 * @param size
	 */
	public void setSize(int size) {
		this.size = size;
	}

}
