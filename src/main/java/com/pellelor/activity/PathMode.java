/*
 * Plain enum with two path modes, ABSOLUTE and RELATIVE, and no members.
 */
package com.pellelor.activity;

enum PathMode
{
    ABSOLUTE, RELATIVE;
}
