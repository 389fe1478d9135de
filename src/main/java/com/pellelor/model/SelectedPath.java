/*
 * Serializable holder for one chosen folder: its id, path, display name and type. Callers store
 * the folder's last path segment as the name and use type 2 for video folders or 11 and 12 for
 * picker choices.
 */
package com.pellelor.model;

import java.io.Serializable;

public final class SelectedPath implements Serializable {
	private int id;
	private String path;
	private String name;
	private int type;
	/**
	 * default constructor
	 */
	public SelectedPath() {
		super();
	}
	
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name){
		this.name = name;
	}


	public String getName() {
		return name;
	}


	public void setType(int type){
		this.type = type;
	}


	public void setPath(String mediaPath){
		this.path = mediaPath;
	}
	public String getPath(){
		return path;
	}
	
	public int getType(){
		return type;
	}
}
