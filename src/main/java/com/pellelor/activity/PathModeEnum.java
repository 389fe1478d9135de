/*
 * Two path modes, absolute and relative, with no behavior attached to either.
 */
package com.pellelor.activity;

enum PathModeEnum {
	ABSOLUTE
	,RELATIVE
}
