/*
 * Abstract Activity base holding the Universal Image Loader singleton in a shared static field.
 */
package com.draririo.photo2videomaker.free;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class total_BaseActivity extends Activity {

	protected static ImageLoader imageLoader = ImageLoader.getInstance();
}
