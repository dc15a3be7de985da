/*
 * Plain holder pairing an image's file path with a selected flag.
 */
package com.draririo.photo2videomaker.free;

public class total_CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false;
}
