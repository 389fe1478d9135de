package com.pellelor.model;

import java.io.Serializable;

/**
 * Serializable record of one media item, as returned by EntryReader.findEntry; the ints start at 0
 * until set.
 */
public final class MediaDetail implements Serializable {
	private String title;
	private String mime;
	private String artist;
	private String path;
	private int id;
	/**
	 * Rotation, width and height are stored as given; nothing here checks their range.
	 */
	private int rotation;
	private int size;
	private int width;
	private int height;
	
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getId() {
		return id;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMime() {
		return mime;
	}
	public void setMime(String mime) {
		this.mime = mime;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public int getRotation() {
		return rotation;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
}
