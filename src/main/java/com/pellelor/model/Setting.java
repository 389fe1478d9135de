package com.pellelor.model;

/**
 * One lyric line: its text, its start time and its length (ms); all start as null or 0.
 */
public final class Setting {

	private String text;
	private int length;
	private int startTime;
	
	/**
	 * default constructor
	 */
	public Setting() {}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setText(String text){
		this.text = text;
	}
	public int getLength(){
		return length;
	}
	public void setLength(int length){
		this.length = length;
	}
	public String getText() {
		return text;
	}
}
