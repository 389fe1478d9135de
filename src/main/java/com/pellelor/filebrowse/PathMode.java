package com.pellelor.filebrowse;

/**
 * An enum representating different behaviors
 * for getting directory paths
 *
 */
enum PathMode {
	/**
	 * AddVideo only uses RELATIVE; its loadDirectory does no work in ABSOLUTE.
	 */
	ABSOLUTE,
	RELATIVE;
}
