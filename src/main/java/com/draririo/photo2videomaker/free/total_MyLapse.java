/*
 * Lists the video files in a folder on external storage as a grid of thumbnails with labels, and
 * lets the user play, share or delete each one. onCreate builds the folder path from two string
 * resources, creates the folder if needed and, when it has entries, starts getList. That task
 * shows a progress dialog, turns each file into a map of path, display name, thumbnail and size
 * text off the UI thread, then installs a ListViewAdapter over the list field. A delete rescans
 * the folder and runs getList again. A banner ad and a full-screen ad load on creation.
 */
package com.draririo.photo2videomaker.free;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class total_MyLapse extends ActionBarActivity {
	/**
	 * Folder path built in onCreate and rebuilt after a delete; getList joins it with each entry
	 * of lapseVids to get a full file path.
	 */
	String PATH;
	File dir;
	/**
	 * Bare entry names from dir.list(), in whatever order the file system returns them.
	 */
	String[] lapseVids;
	String SCAN_PATH;
	GridView gv;
	String Msg, Status;
	ArrayList bmplist = new ArrayList();
	Bundle extras;
	Context context;
	int listposition;
	ListView lv;
	public static String VideoFile = "videoFile";
	boolean flag = true;
	ArrayList pair;
	public static ProgressDialog pd;
	String user_id;
	/**
	 * One map per file, filled by getList with the keys name, disname, img and size; an adapter
	 * keeps the list it was built with.
	 */
	ArrayList list = new ArrayList();
	ArrayList listPublic = new ArrayList();
	ArrayList pathlist = new ArrayList();
	/**
	 * Scratch map that the adapter and its click handlers reassign from data each time they use
	 * it.
	 */
	HashMap resultp = new HashMap();
	ImageView Back;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change locks the screen back to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_myvideo);
		AdView adView = (AdView) this.findViewById(R.id.total_adView);
		AdRequest adViewRequest = new AdRequest.Builder().build();
		adView.loadAd(adViewRequest);
		InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.total_admob_fullscreen_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The full-screen ad is shown as soon as it finishes loading; a failed load is ignored.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("errorrrrrrrrr",
							"Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		context = this; 
		extras = getIntent().getExtras();
		this.gv = (GridView) this.findViewById(R.id.total_gridView1);
		PATH = Environment.getExternalStorageDirectory().getPath()
				+ File.separator
				+ getResources().getString(R.string.total_PatentFolder)
				+ File.separator
				+ getResources().getString(R.string.total_videoFolder);
		dir = new File(PATH);
		// mkdirs creates the folder and its parents if they are missing, so a new install lists as
		// empty; list() can still return null on an I/O error or when the path is not a directory,
		// hence the null check.
		dir.mkdirs();
		lapseVids = dir.list();
		if (lapseVids != null && lapseVids.length > 0) {
			list.clear();
			new getList().execute();
		} else {
			Toast.makeText(this, "No Movie found..", Toast.LENGTH_LONG).show();
		}
	}

	class getList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(total_MyLapse.this);
			pd.setTitle(getResources().getString(R.string.total_app_name));
			pd.setMessage("loading...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Walks from the last entry to the first, so the grid shows the entries in the reverse
			// of the list() order.
			for (int i = lapseVids.length - 1; i >= 0; i--) {
				File file = new File(PATH + File.separator + lapseVids[i]);
				double bytes = file.length();
				double kilobytes = (bytes / 1024);
				double megabytes = (kilobytes / 1024);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String FileSize = "";
				// Sizes over 1 MB are shown in MB, the rest in KB, both with two decimals:
				// 3,145,728 bytes gives 3.00 MB, and exactly 1,048,576 bytes is not over 1, so it
				// shows 1024.00 KB.
				if (megabytes > 1) {
					FileSize = decimalFormat.format(megabytes);
					FileSize = FileSize.concat(" MB");
				} else {
					FileSize = decimalFormat.format(kilobytes);
					FileSize = FileSize.concat(" KB");
				}

				HashMap result = new HashMap();
				Log.e("video", lapseVids[i]);
				// Returns null when no frame can be read from the file; getView then falls back to
				// the launcher icon.
				Bitmap imgpath = ThumbnailUtils.createVideoThumbnail(PATH
						+ File.separator + lapseVids[i],
						MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
				Log.e("Thumb", "" + imgpath);

				// name keeps the full path used for play, share and delete; disname keeps the bare
				// file name used for the label.
				result.put("name", PATH + File.separator + lapseVids[i]);
				result.put("disname", lapseVids[i]);
				result.put("img", imgpath);
				result.put("size", FileSize);
				System.out.println("File Path : " + file.getPath()
						+ ", File size : " + kilobytes + " KB");
				list.add(result);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread: the dialog is closed and a new adapter wraps list, replacing
			// the adapter from any earlier run.
			pd.dismiss();
			ListViewAdapter adaper = new ListViewAdapter(total_MyLapse.this,list);
			gv.setAdapter(adaper);
			adaper.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.total_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button behaves like Back.
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds each grid cell from the map at the same position in data, reading only the img,
	 * disname and name keys.
	 */
	public class ListViewAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList data;

		public ListViewAdapter(Context context, ArrayList data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new view is inflated on every call instead of reusing convertView, so each cell's
			// listeners capture that cell's own position.
			View itemView = inflater.inflate(R.layout.total_raw, parent, false);
			final ImageView imgThumb = (ImageView) itemView
					.findViewById(R.id.total_MediaPreview);
			TextView txtAudio = (TextView) itemView
					.findViewById(R.id.total_textname);
			ImageView playvideo = (ImageView) itemView
					.findViewById(R.id.total_playbtn);
			ImageView del_btn = (ImageView) itemView
					.findViewById(R.id.total_delete_btn);
			ImageView share_btn = (ImageView) itemView
					.findViewById(R.id.total_share_btn);

			del_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							total_MyLapse.this);

					// set dialog message
					alertDialogBuilder
							.setMessage("Are you sure you want to delete?");

					alertDialogBuilder.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The position was captured when the cell was built, so the
									// map is looked up in this adapter's data list.
									resultp = (HashMap) data.get(position);
									File file = new File(resultp.get("name")
											.toString());
									file.delete();
									PATH = Environment
											.getExternalStorageDirectory()
											.getPath()
											+ File.separator
											+ getResources()
													.getString(
															R.string.total_PatentFolder)
											+ File.separator
											+ getResources()
													.getString(
															R.string.total_videoFolder);
									File dir1 = new File(PATH);
									dir1.mkdirs();
									// After a delete the folder is rescanned, and a fresh getList
									// fills a new list and installs a new adapter in
									// onPostExecute; the shown adapter keeps its list till then.
									lapseVids = dir1.list();
									list = new ArrayList();
									new getList().execute();
								}
							});
					alertDialogBuilder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();
				}
			});

			share_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultp = (HashMap) data.get(position);
					final File videoFile = new File(resultp.get("name")
							.toString());
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("video/*");
					share.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(videoFile));
					startActivity(Intent.createChooser(share, "Share video using"));
				}
			});

			// A missing thumbnail falls back to the launcher icon.
			resultp = (HashMap) data.get(position);
			if (resultp.get("img") != null)
				imgThumb.setImageBitmap((Bitmap) resultp.get("img"));
			else
				imgThumb.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.total_ic_launcher));

			// Label from the file name: % becomes :, _ becomes a space, and everything from the
			// first dot on is dropped, so clip_12%30.mp4 shows as clip 12:30; leading dots are
			// skipped, and a name made only of dots makes nextToken throw.
			String txt = String.valueOf(resultp.get("disname")).replace("%", ":");
			txt = txt.replace("_", " ");
			StringTokenizer tokens = new StringTokenizer(txt, ".");
			String trackName = tokens.nextToken();
			
			txtAudio.setText(trackName); 
			playvideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultp = (HashMap) data.get(position);
					File VideoFile = new File(resultp.get("name").toString());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(VideoFile), "video/*");
					context.startActivity(intent);
				}
			});
			return itemView;
		}
	}
}
