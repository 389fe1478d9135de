/*
 * Serializable holder for one media file's details: title, actor, path, sign, length, play count,
 * type and album id.
 */
package com.pellelor.model;

import java.io.Serializable;

public final class MediaDetail implements Serializable {
	private String title;
	private String actor;
	private String filePath;
	private String fileSign;
	/**
	 * Has a getter but no setter, so it stays 0 unless it is restored by deserialization.
	 */
	private int id;
	/**
	 * The length (ms), file type and album id are stored as given; nothing here checks their range.
	 */
	private int fileLength;
	/**
	 * Starts at 0; nothing here increments it.
	 */
	private int playCount;
	private int fileType;
	private int albumId;
	
	public int getPlayCount() {
		return playCount;
	}
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public int getId() {
		return id;
	}
	public String getFileSign() {
		return fileSign;
	}
	public void setFileSign(String fileSign) {
		this.fileSign = fileSign;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public int getFileLength() {
		return fileLength;
	}
	public void setFileLength(int fileLength) {
		this.fileLength = fileLength;
	}
	public int getFileType() {
		return fileType;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	
}
