/*
 * Plays a list of pictures as an animated slideshow and can record that slideshow into an MP4
 * file. Picture paths come from the intent extra "url", and the seconds per slide and the
 * animation name come from shared preferences. The runnable t2 shows one picture per run through
 * AnimateandSlideShow, which reposts t2 on mHandler until count reaches the number of paths.
 * videoTask restarts the slideshow at the first picture and sets two flags: the first slide then
 * starts t1, which saves the on-screen layout as numbered JPEG frames, and the last slide starts
 * CreateVideo. CreateVideo encodes those frames on a background thread and opens
 * total_ReleaseActivity with the video path.
 */
package com.draririo.photo2videomaker.free;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.YoYo.YoYoString;
import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.cpp.opencv_core;
import com.googlecode.javacv.cpp.opencv_highgui;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

 /**
  * Fields carry the state shared by the display, capture and encoding steps: the picture paths,
  * the slide index, the frame counter and the recording flags.
  */
 public class total_PreviewScreen extends ActionBarActivity{

	/**
	 * Both are filled only by createVideo: the output folder and the date-based file name of the
	 * MP4.
	 */
	String PathVideo, FileName;
	/**
	 * count is the index into separated of the next picture to show, and so also the number of
	 * pictures already handled. imagwidth and imageheight are the target decode size set by
	 * getAspectRatio. maxResolution is the display width.
	 */
	int count = 0, imagwidth, imageheight, screenwidth,
			screenheight, maxResolution;

	/**
	 * Created in onCreate on the main thread, so every runnable posted to it, including t1 and t2
	 * when they are reposted, runs on the main thread.
	 */
	Handler mHandler;
	/**
	 * Both are Thread objects, but after their first start they are used only as Runnables posted
	 * to mHandler; Thread.run then calls the wrapped runnable.
	 */
	Thread t1, t2;
	/**
	 * photoimage receives each new picture with the entrance animation; photoimage2 then gets the
	 * same bitmap and fades it out.
	 */
	ImageView photoimage, photoimage2;
	/**
	 * Shown by videoTask and dismissed in CreateVideo.onPostExecute.
	 */
	ProgressDialog pd;
	AnimationSet s;
	Animation fadeout, rotateimage;
	/**
	 * Picture paths in slideshow order, taken from the intent extra "url".
	 */
	String[] separated;
	HashMap<Integer, String> hashMap;
	Integer key;
	String value;
	String i;
	/**
	 * Compared case-insensitively with the animation string resources, and case-sensitively with
	 * "none".
	 */
	String animationstr;
	/**
	 * Made visible while a video is being made, and hidden again if creation fails.
	 */
	RelativeLayout dialog_lay;

	/**
	 * Delay in milliseconds between two frame captures by t1.
	 */
	private static final int INTERVAL = 20;
	/**
	 * Seconds each slide stays before the next one is scheduled. For example, 3 gives 3000 ms
	 * between slides and a 2400 ms delay before the fade-out starts.
	 */
	static int timeinterval;
	/**
	 * Number of the next frame file A_<n>.jpg. It is static, so onCreate, videoTask, onClick,
	 * onBackPressed and onDestroy each reset it to 0.
	 */
	static int imgname = 0;

	// yeo yeo library
	Techniques[] techniqarr = { Techniques.FadeIn, Techniques.ZoomIn,
			Techniques.FadeInUp, Techniques.FadeInDown, Techniques.FadeInRight,
			Techniques.FadeInLeft };
	/**
	 * Handles to the running entrance (rope) and fade-out (rope1) animations, kept so videoTask
	 * can stop them.
	 */
	private YoYoString rope, rope1;
	/**
	 * When true, reaching the last picture starts CreateVideo; only videoTask sets it.
	 */
	Boolean createvideoflag = false;

	/**
	 * Set by videoTask so that the next AnimateandSlideShow call starts frame capture on t1; that
	 * call clears it again, so later slides do not start capture.
	 */
	boolean cheakvideocallthread2 = false;

	boolean flagpause = false;

	/**
	 * Reads the inputs and preferences, clears frames left from an earlier run, builds the two
	 * runnables, and starts t2 once to show the first picture.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_effectlayout);

		// Replaces the action bar title with a single-line list item view that shows the activity
		// title in the action bar text color.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		
		actionBar.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.total_actionbar_color));
		 
		 LayoutInflater inflator = (LayoutInflater) this
		 .getSystemService
		 (Context.LAYOUT_INFLATER_SERVICE);
		 View v = inflator.inflate(android.R.layout.simple_list_item_1,
		          null);
		 
		 
		  //if you need to customize anything else about the text, do it here.
		  (  (TextView)v.findViewById(android.R.id.text1)).setText(getTitle());
		  (  (TextView)v.findViewById(android.R.id.text1)).setSingleLine(true); 
		  (  (TextView)v.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.total_actionbar_text)); 
		 
		 //assign the view to the actionbar
		 actionBar.setCustomView(v);
		 
		photoimage = (ImageView) findViewById(R.id.total_ImageView1);
		photoimage2 = (ImageView) findViewById(R.id.total_ImageView2);

		dialog_lay = (RelativeLayout) findViewById(R.id.total_dialog_lay);

		separated = getIntent().getStringArrayExtra("url");

		// Preference file "timeinteval", key "timevalue"; the default is 1 second.
		SharedPreferences preferences = getSharedPreferences("timeinteval",
				MODE_PRIVATE);
		timeinterval = preferences.getInt("timevalue", 1);
		Log.e("@onCreate-- ", "Time interval = " + timeinterval);

		Display display = getWindowManager().getDefaultDisplay();
		screenwidth = display.getWidth();
		screenheight = display.getHeight();
		// Longest side allowed for a decoded picture; getAspectRatio fits both sides within it.
		maxResolution = display.getWidth();

		SharedPreferences sp = getSharedPreferences("animpref", MODE_PRIVATE);
		// Defaults to "none", which shows the pictures without animation.
		animationstr = sp.getString("animationval", "none");

		mHandler = new Handler();

		// Removes old frames so the recorder sees only frames from this session.
		deleteAllFrame();
		imgname = 0;

		// captures one frame of the preview and reschedules itself
		t1 = new Thread(new Runnable() {

					@Override
					public void run() {
						// Capture runs on the UI thread because it reads a view's drawing cache.
						// After each frame the counter goes up and t1 reposts itself, so captures
						// repeat at least every 20 ms until removeCallbacks(t1) stops them.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("thread 1 call" + imgname);
								captureFrame();
								imgname++;
								mHandler.postDelayed(t1, INTERVAL);
							}
						});
					}
		});

		// shows the next slide
		t2 = new Thread(new Runnable() {

					@Override
					public void run() {
						// AnimateandSlideShow touches views, so it is posted to the UI thread. The
						// first t2.start() runs this on a background thread; later runs come from
						// mHandler on the main thread, where runOnUiThread runs the block at once.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AnimateandSlideShow();
							}
						});
						try {
							// The 100 ms sleep happens on whichever thread runs t2. When mHandler
							// reposts t2, that is the main thread.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
		});
		
		// Started once to show the first picture; every later slide comes from postDelayed(t2,
		// ...).
		t2.start();
	}

	/**
	 * Decodes a downsampled bitmap, rotates it by its EXIF orientation, sets it on photoimage,
	 * then plays the chosen entrance animation. count is advanced before the animation starts.
	 * When the animation ends, t2 is reposted after timeinterval seconds unless count has reached
	 * the end; in that case both runnables are removed and, during recording, CreateVideo starts.
	 * Any exception skips the picture in the catch block, which also moves the slideshow on.
	 */
	private void AnimateandSlideShow() {
		try {
			File imgFile = new File(separated[count]);

			// Capture starts with the first slide of a recording. t1's thread only posts to the UI
			// queue, so the first frame is taken after this call has set the picture.
			if (cheakvideocallthread2) {
				t1.start();
				cheakvideocallthread2 = false;
			}

			Log.e("@AnimateandSlideShow-- ",
					"Time interval = " + timeinterval);

			// A missing file is skipped like one that cannot be decoded, in the catch below.
			if (imgFile.exists()) {
				// Sets imagwidth and imageheight from the file's bounds; they become the requested
				// size for calculateInSampleSize.
				getAspectRatio(imgFile.getAbsolutePath());

				// The first pass reads only the dimensions; the second decodes with a power-of-two
				// sample size. Example: a 4000x3000 picture on a 1080-pixel-wide display gives a
				// request of 1080x810, a sample size of 2 and a 2000x1500 bitmap.
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
				options.inSampleSize = calculateInSampleSize(options, imagwidth,
						imageheight);

				options.inJustDecodeBounds = false;
				final Bitmap scaledImage = BitmapFactory.decodeFile(
						imgFile.getAbsolutePath(), options);

				ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());

				String attribute = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

				// A missing orientation tag counts as normal. Only the three plain rotation values
				// below change the angle; any other value leaves it at 0.
				int orientation = attribute != null ? Integer.parseInt(attribute): ExifInterface.ORIENTATION_NORMAL;

				int rotationAngle = 0;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
					rotationAngle = 90;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
					rotationAngle = 180;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
					rotationAngle = 270;

				Matrix matrix = new Matrix();
				// After the second decode, options.outWidth and outHeight hold the downsampled
				// size, so createBitmap uses the whole scaled bitmap. Its bounds follow the
				// rotation, so a 90 degree turn of 2000x1500 yields 1500x2000.
				matrix.setRotate(rotationAngle, (float) scaledImage.getWidth() / 2,
						(float) scaledImage.getHeight() / 2);

				final Bitmap rotatedBitmap = Bitmap
						.createBitmap(scaledImage, 0, 0, options.outWidth,
								options.outHeight, matrix, true);
				// An error while setting the bitmap only shows a toast; the animation and
				// scheduling below still run.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							photoimage.setImageBitmap(rotatedBitmap);
							Log.e("@AnimateandSlideShow-- ",
									"PreviewScreen.this.photoimage--Bitmap set successfully");
						} catch (OutOfMemoryError e) {
							Toast.makeText(total_PreviewScreen.this,
									"Picture too large", Toast.LENGTH_SHORT)
									.show();
						} catch (Exception e) {
							Toast.makeText(total_PreviewScreen.this,
									"load animation", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

				// Each branch increments count before animating, so the end-of-animation listener
				// compares the already-advanced count with separated.length.
				if (getResources().getString(R.string.total_fadein)
						.equalsIgnoreCase(animationstr)) {
					count++;
					rope = YoYo
							.with(Techniques.FadeIn)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// The next slide is posted first and cancelled right after if
									// this was the last picture. The check must follow the post;
									// otherwise t2 would run once more with count equal to the
									// array length.
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);

										if (createvideoflag)
											new CreateVideo().execute("");
									}
									// photoimage2 keeps the picture just shown and fades it out
									// over 2000 ms after a delay of timeinterval*800 ms, for
									// example 800 ms when the interval is 1 second.
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources().getString(R.string.total_zoom)
						.equalsIgnoreCase(animationstr)) {
					// Same sequence as the fade-in branch, with a zoom entrance.
					count++;
					rope = YoYo
							.with(Techniques.ZoomIn)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources().getString(R.string.total_slideup)
						.equalsIgnoreCase(animationstr)) {
					// Same sequence, entering with FadeInUp.
					count++;
					rope = YoYo
							.with(Techniques.FadeInUp)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources().getString(R.string.total_slidedown)
						.equalsIgnoreCase(animationstr)) {
					// Same sequence, entering with FadeInDown.
					count++;
					rope = YoYo
							.with(Techniques.FadeInDown)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources()
						.getString(R.string.total_slideright)
						.equalsIgnoreCase(animationstr)) {
					// The slide-right setting plays FadeInLeft; otherwise the sequence matches the
					// fade-in branch.
					count++;
					rope = YoYo
							.with(Techniques.FadeInLeft)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources().getString(R.string.total_slideleft)
						.equalsIgnoreCase(animationstr)) {
					// The slide-left setting plays FadeInRight; otherwise the sequence matches the
					// fade-in branch.
					count++;
					rope = YoYo
							.with(Techniques.FadeInRight)
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				} else if (getResources().getString(R.string.total_random)
						.equalsIgnoreCase(animationstr)) {
					// A new technique is drawn from the six in techniqarr for each picture.
					count++;
					rope = YoYo
							.with(techniqarr[new Random().nextInt(techniqarr.length)])
							.duration(2000)
							.interpolate(new AccelerateDecelerateInterpolator())
							.withListener(new AnimatorListener() {

								@Override
								public void onAnimationStart(Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									Log.e("length",
											String.valueOf(separated.length));
									Log.e("count", String.valueOf(count));

									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mHandler.postDelayed(t2, timeinterval * 1000);
									if (count == separated.length) {
										mHandler.removeCallbacks(t2);
										mHandler.removeCallbacks(t1);
										if (createvideoflag)
											new CreateVideo().execute("");
									}
									photoimage2.setImageBitmap(rotatedBitmap);
									rope1 = YoYo
											.with(Techniques.FadeOut)
											.duration(2000)
											.delay(timeinterval * 800)
											.interpolate(
													new AccelerateDecelerateInterpolator())
											.withListener(
													new AnimatorListener() {

														@Override
														public void onAnimationStart(
																Animator arg0) {
														}

														@Override
														public void onAnimationRepeat(
																Animator arg0) {
														}

														@Override
														public void onAnimationEnd(
																Animator arg0) {
														}

														@Override
														public void onAnimationCancel(
																Animator arg0) {
														}
													}).playOn(photoimage2);
								}

								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							}).playOn(photoimage);

				}

				else if (animationstr.equals("none")) {
					// Open slideshow one by one
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// With no animation there is no end callback, so the next slide is
							// scheduled right away, timeinterval seconds ahead, with the same end
							// check.
							count++;
							mHandler.postDelayed(t2, timeinterval * 1000);

							if (count == separated.length) {

								mHandler.removeCallbacks(t2);
								mHandler.removeCallbacks(t1);

								if (createvideoflag)
									new CreateVideo().execute("");

							}
						}
					});
				}
			} else {
				Log.e("Inside AnimateandSlideShow()---\t", " imgFile = "
						+ imgFile.toString());
				Log.e("Inside AnimateandSlideShow()---\t", " imgFile not exist");
				throw new FileNotFoundException(imgFile.toString());
			}
		} catch (Exception e) {
			Log.e("Exception @ AnimateandSlideShow() main try---\t",
					"Check log");
			e.printStackTrace();
			// The picture is skipped, so the slideshow and a recording still reach their end.
			count++;
			// Example: with 3 pictures and a failing third, count becomes 3, so no slide is
			// posted. Only t1 needs removing, since t2 is the runnable now executing and has
			// nothing pending.
			if (count < separated.length) {
				mHandler.postDelayed(t2, timeinterval * 1000);
			} else {
				mHandler.removeCallbacks(t1);
				if (createvideoflag)
					new CreateVideo().execute("");
			}
		}

	}

	/*******
	 * This method is use to delete all drawing view image before making
	 * slideshow
	 *************/
	private void deleteAllFrame() {

		// Deletes each entry of the Images folder on external storage, where save writes frames;
		// the folder itself stays.
		File directory = new File(
				Environment.getExternalStorageDirectory().getPath()
						+ File.separator + "Photo Video Maker" + File.separator
						+ "Images");

		if (directory.isDirectory()) {
			String st[] = directory.list();
			for (int i = 0; i < st.length; i++) {
				Log.e("Delete", i + "");
				File myFile = new File(directory, st[i]);
				if (myFile.exists())
					myFile.delete();
			}
		}
	}

	/** To visible video in gallery after a video formed **/
	@SuppressLint("NewApi")
	private void galleryAddVideo(File file) {

		// On KitKat and later, the given path is passed to MediaScannerConnection. Earlier
		// versions broadcast ACTION_MEDIA_MOUNTED for the external storage root. createVideo
		// passes the Video folder here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			String path = file.getPath();

			String[] paths = { path };

			OnScanCompletedListener listener = new OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
					Log.i("ExternalStorage", "Scanned " + path + ":");
					Log.i("ExternalStorage", "-> uri=" + uri);
				}
			};

			MediaScannerConnection.scanFile(this, paths, null, listener);

		} else {
			Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory()));
			sendBroadcast(intent);
		}

	}

	/**
	 * The longer side becomes maxResolution and the other side follows the aspect ratio. With
	 * maxResolution 1080: 4000x3000 gives 1080x810, 3000x4000 gives 810x1080, and a square picture
	 * takes the else branch and gives 1080x1080.
	 */
	private void getAspectRatio(String sourceFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourceFile, options);

		float ratio = (float) options.outWidth / options.outHeight;

		int x, y;
		if (ratio > 1) {
			x = maxResolution;
			y = (int) (x / ratio);
		} else {
			y = maxResolution;
			x = (int) (y * ratio);
		}

		imagwidth = x;
		imageheight = y;
	}

	/**
	 * Doubles the sample size while both halved dimensions, divided by it, stay strictly above the
	 * request. Example: 4000x3000 against 1080x810 has halves 2000x1500; at size 2 the height
	 * gives 750, not above 810, so the result is 2. A picture already within the request returns
	 * 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int sampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while (halfHeight / sampleSize > reqHeight
					&& halfWidth / sampleSize > reqWidth) {
				sampleSize = sampleSize * 2;
			}
		}

		return sampleSize;
	}

	/*************************** slide to video code start here **********************/
	public String createVideo() {


		// Path of the encoded file in Video_temp, returned to CreateVideo.
		String final_VidTempPath= "";
		try {
			String sdh = new SimpleDateFormat("E dd,MM,yyyy hh:mm a")
					.format(new Date());

			// Makes the formatted date usable as a file name: spaces become underscores, commas
			// dashes and colons percent signs.
			String date = sdh.replace(" ", "_");
			date = date.replace(",", "-");
			date = date.replace(":", "%");

			FileName = date + ".mp4";

			String PATH = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "Photo Video Maker" + File.separator
					+ "Images";

			PathVideo = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "Photo Video Maker" + File.separator
					+ "Video";
			String PathVideo_temp = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "Photo Video Maker"
					+ File.separator + "Video_temp";

			File newDir = new File(PATH);
			if (!newDir.exists()) {
				newDir.mkdirs();
			}
			File newDirLaps = new File(PathVideo + File.separator);
			if (!newDirLaps.exists()) {
				newDirLaps.mkdirs();
			}
			
			/**For temp.. path for video**/
			File newDirLaps_temp  = new File(PathVideo_temp + File.separator);
			if (!newDirLaps_temp.exists()) {
				newDirLaps_temp.mkdirs();
			}
			
			// The video is written to Video_temp, not to the Video folder created above, and this
			// is the path the next activity receives.
			final_VidTempPath = PathVideo_temp+ "/"+ FileName;

			File videofile = new File(PATH + File.separator);
			videofile.mkdirs();

			// Output is 640x480 at 7 frames per second. The bitrate scales with the slide
			// interval; for example, 3 seconds gives 3*1024*1024 = 3145728 bits per second.
			FFmpegFrameRecorder ffmpegframerecorder = new FFmpegFrameRecorder(
					PathVideo_temp + "/" + FileName, 640, 480);
			ffmpegframerecorder.setVideoCodec(13);
			ffmpegframerecorder.setFormat("mp4");
			ffmpegframerecorder.setPixelFormat(0);
			ffmpegframerecorder.setFrameRate(7);

			ffmpegframerecorder.setVideoBitrate(timeinterval * 1024 * 1024);
			ffmpegframerecorder.start();

			// Records A_1 through A_(imgname-1). imgname is one past the last saved frame, and
			// frame A_0 is not included.
			for (int i = 1; i <= imgname - 1; i++) {
				Log.e("No1", i + "");
				Log.e("jjjjjjjjjjj", imgname + "");
				opencv_core.IplImage iplimage = opencv_highgui.cvLoadImage(PATH
						+ "/A_" + i + ".jpg");

				System.out.println("name: A_" + i);
				Log.e("frame No", i + "");

				ffmpegframerecorder.record(iplimage);
				// Each frame is released right after recording, so only one loaded image is held
				// at a time.
				opencv_core.cvReleaseImage(iplimage);
			}

			ffmpegframerecorder.stop();
			// Add video to gallery
			galleryAddVideo(newDirLaps);

			// Frames are deleted only after a successful encode; after an exception they remain
			// until the next deleteAllFrame.
			deleteAllFrame();

		} catch (Exception e) {
			e.printStackTrace();
			// A recording that failed hands on no video.
			final_VidTempPath = null;
		}

		return final_VidTempPath;
	}

	/******************************** slide to video code end here *******************/

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void iabReadyForWork() {
	}

	/**
	 * Stops both runnables, resets the frame counter and closes the screen.
	 */
	public void onClick(View v) {
		imgname = 0;
		mHandler.removeCallbacks(t2);
		mHandler.removeCallbacks(t1);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super.onBackPressed has already asked to finish; removing the runnables stops pending
		// slides and captures from running meanwhile.
		mHandler.removeCallbacks(t2);
		mHandler.removeCallbacks(t1);

		imgname = 0;
		finish();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Removing both runnables keeps the handler from running slides or captures after the
		// activity is destroyed.
		imgname = 0;
		mHandler.removeCallbacks(t2);
		mHandler.removeCallbacks(t1);

	}

	/**
	 * Snapshots total_relative_lay_top through its drawing cache and saves it under the current
	 * imgname. The cache is disabled after each frame, so the next call rebuilds it with the
	 * current animation state. A failed frame is swallowed; imgname still advances, leaving that
	 * number without a file.
	 */
	private void captureFrame() {

		try {
			View mContent = findViewById(R.id.total_relative_lay_top);
			mContent.setDrawingCacheEnabled(true);
			mContent.buildDrawingCache(true);
			Bitmap bm = mContent.getDrawingCache();
			save(bm, imgname);
			mContent.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			findViewById(R.id.total_relative_lay_top).setDrawingCacheEnabled(false);
			// Thread.interrupted clears the interrupt flag of the calling thread, which is the
			// main thread here.
			Thread.interrupted();
		}

	}

	/**
	 * Writes one frame into the Images folder as A_<name>.jpg, replacing any older file with that
	 * name.
	 */
	private void save(Bitmap bmFrame, int name) throws IOException {

		File im_direct = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ File.separator
				+ "Photo Video Maker"
				+ File.separator
				+ "Images");

		if (!im_direct.exists()) {
			im_direct.mkdirs();
		}

		File imageFile = new File(im_direct, "A_" + name + ".jpg");

		if (imageFile.exists()) {// here delete old image before animation get
									// stat
			imageFile.delete();
		}

		// The frame is written at JPEG quality 100. The stream is closed in any case; an
		// exception from compress or flush propagates to captureFrame, which swallows it.
		try (OutputStream fileoutputstream = new FileOutputStream(imageFile)) {
			bmFrame.compress(CompressFormat.JPEG, 100, fileoutputstream);

			fileoutputstream.flush();
		}

	}

	/** Restarts the slideshow from the first picture while its frames are recorded for the video **/
	public void videoTask(View view) {

		// FIT_XY stretches each picture over the whole view while recording.
		photoimage.setScaleType(ScaleType.FIT_XY);

		photoimage2.setScaleType(ScaleType.FIT_XY);

		// Stops the running animations and pending runnables so the recording starts from an idle
		// screen.
		if (rope != null)
			rope.stop(true);
		if (rope1 != null)
			rope1.stop(true);
		mHandler.removeCallbacks(t2);
		mHandler.removeCallbacks(t1);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				photoimage.setImageBitmap(null);
				photoimage2.setImageBitmap(null);

				/** Process Bar **/
				pd = new ProgressDialog(total_PreviewScreen.this);
				pd.setTitle("Creating Video");
				pd.setMessage("Please wait...");
				pd.setCancelable(false);
				// The dialog cannot be dismissed by the user, and its Cancel button ends the whole
				// process, which also stops capture and encoding.
				pd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								android.os.Process.killProcess(android.os.Process.myPid());
								finish();
							}
						});
				pd.show();

			}
		});

		dialog_lay.setVisibility(View.VISIBLE);
		// Old frames are deleted, count 0 restarts at the first picture, and imgname 0 restarts
		// the frame numbering.
		deleteAllFrame();
		count = 0;
		imgname = 0;
		mHandler.postDelayed(t2, 100);
		// Both flags are read only when t2 runs 100 ms later, so setting them after the post still
		// applies to the first slide.
		cheakvideocallthread2 = true;
		createvideoflag = true;// this can be use to check status of
								// createvideo().process

	}

	/**
	 * Runs createVideo off the main thread. Back on the main thread, it either reports failure or
	 * passes the file path to total_ReleaseActivity and closes this screen.
	 */
	private class CreateVideo extends AsyncTask<String, Void, String> {

		@Override
		@SuppressLint("NewApi")
		protected String doInBackground(String... params) {
			return createVideo();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String path) {

			// pd exists here because CreateVideo starts only while createvideoflag is true, and
			// only videoTask sets that flag after creating the dialog.
			pd.dismiss();
			if (path == null) {
				dialog_lay.setVisibility(View.GONE);
				Toast.makeText(total_PreviewScreen.this, "Video could not be created", Toast.LENGTH_SHORT).show();
				return;
			}

			Log.e("path :", path);

			Intent inte = new Intent(total_PreviewScreen.this,
					total_ReleaseActivity.class);
			inte.putExtra("path", path);
			startActivity(inte);
			finish();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}


}
