package com.pellelor.model;

/**
 * Mutable holder of a label, an index and a mode; all start as null or 0.
 */
public final class Setting {

	private String label;
	private int index;
	private int mode;
	
	/**
	 * default constructor
	 */
	public Setting() {}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setLabel(String label){
		this.label = label;
	}
	public int getIndex(){
		return index;
	}
	public void setIndex(int index){
		this.index = index;
	}
	public String getLabel() {
		return label;
	}
}
