package com.pellelor.filebrowse;

/**
 * 
 * An enum representating different behaviors
 * for getting directory paths
 *
 */
enum PathStyle {
	/**
	 * AndroidFileBrowser only uses RELATIVE; its loadDirectory does no work in ABSOLUTE.
	 */
	ABSOLUTE,
	RELATIVE;
}
