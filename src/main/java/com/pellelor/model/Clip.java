package com.pellelor.model;

/**
 * Plain mutable holder for one appInfo row (an app); every field keeps its Java default (null or
 * 0) until its setter runs.
 */
public final class Clip {

	private byte[] appIcon;
	private String packageName;
	private String appName;
	private String versionName;
	private int builtIn;
	private int versionCode;
	private int status;
	private int appId;
	
	/**
	 * Default constructor
	 */
	public Clip() {}

	/**
	 * Get the app icon (PNG bytes)
	 * @return byte[]
	 */
	public final byte[] getAppIcon() {
		return appIcon;
	}

	/**
	 * Set the app icon (PNG bytes)
	 * @param appIcon
	 */
	public final void setAppIcon(byte[] appIcon) {
		// Stores the caller's array itself, not a copy, so later changes to that array show
		// through getAppIcon.
		this.appIcon = appIcon;
	}

	/**
	 * 应用名称
	 * @return
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * 设置应用名称
	 * @param appName
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 版本名称
	 * @return
	 */
	public final String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * 包名
	 * @return
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * 设置包名
	 * @param packageName
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 桌面标志 built_in
	 * @return
	 */
	public final int getBuiltIn() {
		return builtIn;
	}

	public final void setBuiltIn(int builtIn) {
		this.builtIn = builtIn;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 应用序号 app_id
	 * @return
	 */
	public final int getAppId() {
		return appId;
	}

	public final void setAppId(int appId) {
		this.appId = appId;
	}

}
