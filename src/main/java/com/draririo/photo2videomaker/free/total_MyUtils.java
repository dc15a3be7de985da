/*
 * Holds the picker's picture limit as a shared constant of 15.
 */
package com.draririo.photo2videomaker.free;

public class total_MyUtils {
	/** The most pictures the picker takes for one video. */
	public static final int IMAGE_LIMIT = 15;
}
