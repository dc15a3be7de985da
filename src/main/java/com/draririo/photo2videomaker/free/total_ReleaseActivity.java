/*
 * Shows a finished slideshow video from a temp folder and saves it into the app's Video folder,
 * either as a plain copy or merged with an mp3 the user picks. The video path arrives as the
 * launch intent's "path" extra, and the screen shows its thumbnail and a name decoded from the
 * file name. Play and share hand the file to other apps. Saving asks first: yes runs the copy
 * task, while no opens the song list with request code 2, and the reply to that request starts the
 * audio task. Both tasks share one progress dialog and the output path field. On success each
 * scans the new file, empties the temp folder and opens the viewer.
 */
package com.draririo.photo2videomaker.free;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draririo.cardview.total_JdActivity;

import fr.enoent.videokit.Videokit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class total_ReleaseActivity extends ActionBarActivity
{

	ImageView thumb_img;
	TextView videoname;
	String VIDEOPATH, AUDIOPATH;
	ImageView rel_playbtn, btn_save, save_img;
	/**
	 * Every file in this folder is deleted after a successful save; VIDEOPATH is expected to sit
	 * inside it, since onCreate splits the path on "Video_temp/".
	 */
	String pathVideoTemp = Environment.getExternalStorageDirectory().getPath() + File.separator + "Photo Video Maker" + File.separator + "Video_temp";
	/**
	 * Shared by both save tasks: each creates it in onPreExecute, and onPostExecute or saveFailed
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Output path of the latest save, written on the background thread and read later in
	 * onPostExecute for the media scan and the viewer intent.
	 */
	String final_vid_path = "";

	/**
	 * CLEAR_TOP removes the activities above an existing total_JdActivity in the task, and this
	 * screen then finishes.
	 */
	public void createnew(View v)
	{
		Intent intent = new Intent(total_ReleaseActivity.this,total_JdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Yes copies the video as it is; No picks a song first, under request code 2, which
	 * onActivityResult matches.
	 */
	public void savevid()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to Save without Audio?");
		alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				MakeVideoWithoutAudio m = new MakeVideoWithoutAudio();
				m.execute("");
			}
		});

		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(total_ReleaseActivity.this,total_SongList.class);
				startActivityForResult(intent, 2);
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the song list closes without setResult, as it does through home or
		// back, so no audio task starts and AUDIOPATH is cleared.
		if (requestCode == 2 && data != null)
		{
			AUDIOPATH = data.getStringExtra("path");
			Log.e("Audio VIDEOPATH from ReleaseActivity", AUDIOPATH);
			MakeVideo m = new MakeVideo();
			m.execute("");
		}
		else
		{
			AUDIOPATH = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent intent = new Intent(total_ReleaseActivity.this,total_JdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_releasescreen);
		AdView mAdView = (AdView) findViewById(R.id.total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final InterstitialAd interstitial = new InterstitialAd(total_ReleaseActivity.this);
		interstitial.setAdUnitId(getString(R.string.total_admob_fullscreen_id));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		// The interstitial shows itself as soon as it loads, and a failed load is ignored.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded()
			{
				if (interstitial.isLoaded())
				{
					interstitial.show();
				}
				else
				{
					Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int arg0)
			{

			}
		});	getSupportActionBar().hide();
		thumb_img = (ImageView) findViewById(R.id.total_rel_prev_img);
		videoname = (TextView) findViewById(R.id.total_rel_videoname);
		rel_playbtn = (ImageView) findViewById(R.id.total_rel_playbtn);
		btn_save = (ImageView) findViewById(R.id.total_btn_save);
		save_img = (ImageView) findViewById(R.id.total_save_img);

		// Needs a "path" extra, and the path must contain "Video_temp/" for the name split below.
		VIDEOPATH = getIntent().getExtras().getString("path");
		Log.e("video VIDEOPATH from Release Activity = ", VIDEOPATH);

		// A null thumbnail, for example from an unreadable video, falls back to the launcher icon.
		Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(VIDEOPATH, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		if (bmThumbnail != null)
		{
			thumb_img.setImageBitmap(bmThumbnail);
		}
		else
		{
			thumb_img.setImageResource(R.drawable.total_ic_launcher);
		}
		// Takes the file name after "Video_temp/" and swaps "%" back to ":" and "_" back to " ",
		// the reverse of the swaps the save tasks use for names; the text before the first dot is
		// kept, so "02%07_PM.mp4" shows as "02:07 PM".
		String videoname_tmp = VIDEOPATH.split("Video_temp/")[1];
		videoname_tmp = videoname_tmp.replace("%", ":").replace("_", " ");
		StringTokenizer st = new StringTokenizer(videoname_tmp, ".");
		String name = st.nextToken();
		videoname.setText(name);

		rel_playbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				File inputFile = new File(VIDEOPATH);
				Intent shareIntent = new Intent(Intent.ACTION_VIEW);
				shareIntent.setDataAndType(Uri.fromFile(inputFile), "video/*");
				startActivity(shareIntent);
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				savevid();
			}

		});
		// Skips the yes/no dialog and goes straight to the song picker with the same request code
		// 2.
		save_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent(total_ReleaseActivity.this,total_SongList.class);
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * Shares the temp file, not a saved copy, as an EXTRA_STREAM file Uri through a chooser.
	 */
	public void share(View view)
	{
		File inputFile = new File(VIDEOPATH);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("video/*");
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(inputFile));
		startActivity(Intent.createChooser(shareIntent, "Share video using"));
	}

	/** What both saves do when theirs failed: the temp video stays, so it can be saved again. */
	void saveFailed()
	{
		progressDialog.dismiss();
		Toast.makeText(total_ReleaseActivity.this, "Video could not be saved", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Merges VIDEOPATH with AUDIOPATH into a new mp4 in the Video folder; failed is set on the
	 * worker thread and checked on the UI thread.
	 */
	class MakeVideo extends AsyncTask<String, Void, Void>
	{
		File videoLapsDirectory;
		File file;
		String videopath = "", audiopath = "", FileName = "", videopathNew = "";
		boolean failed;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(total_ReleaseActivity.this);
			progressDialog.setTitle("Please wait....");
			progressDialog.setMessage("Adding Audio to Video");
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			// The name comes from the current time: spaces become "_", commas "-" and colons "%",
			// so an "hh:mm" part such as "02:07" becomes "02%07".
			FileName = new SimpleDateFormat("E dd,MM,yyyy hh:mm a").format(new Date()).replace(" ", "_").replace(",", "-").replace(":", "%") + ".mp4";
			String path_vid = Environment.getExternalStorageDirectory().getPath() + File.separator + "Photo Video Maker" + File.separator + "Video";
			videopathNew = path_vid + "/" + FileName;
			final_vid_path=videopathNew;
			// mkdirs creates every missing parent folder, so the first save works on storage that
			// has no app folder yet.
			videoLapsDirectory = new File(path_vid + File.separator);
			if (!videoLapsDirectory.exists())
			{
				videoLapsDirectory.mkdirs();
			}
			// The inputs are copied into the task when the background work starts, and the merge
			// uses these copies.
			videopath = VIDEOPATH;
			audiopath = AUDIOPATH;
			Log.e("Video VIDEOPATHtemp from ReleaseActivity", VIDEOPATH);
			Log.e("Video VIDEOPATHNew from ReleaseActivity", videopathNew);

			// Takes ffmpeg-style arguments: two inputs, -shortest ends the output with the shorter
			// stream, and -strict -2 permits experimental encoders. Any nonzero return counts as
			// failure.
			failed = Videokit.getInstance().process(new String[] { "-i", videopath, "-i", audiopath,

			"-shortest", "-strict", "-2", videopathNew }) != 0;
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (failed)
			{
				saveFailed();
				return;
			}

			// Registers the new file with the media store so that gallery apps list it.
			MediaScannerConnection.scanFile(total_ReleaseActivity.this, new String[] { final_vid_path }, new String[] { "video/mp4" }, null);
			// The temp files are removed only after the output is written and scanned; this
			// removes VIDEOPATH too, so play and share on this screen no longer find a file.
			if (new File(pathVideoTemp).isDirectory())
			{
				String[] files = new File(pathVideoTemp).list();
				for (int i = 0; i < files.length; i++)
				{
					new File(new File(pathVideoTemp), files[i]).delete();
				}
			}
			progressDialog.dismiss();
			Toast.makeText(total_ReleaseActivity.this, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
			// The viewer receives the saved path as "vid_path".
			Intent i = new Intent(total_ReleaseActivity.this,total_VidShowActivity.class);
			i.putExtra("vid_path", final_vid_path);
			startActivity(i);

		}
	}

	/**
	 * Same flow as MakeVideo without audio: the temp video is copied byte for byte into a new mp4,
	 * and the same success steps follow.
	 */
	class MakeVideoWithoutAudio extends AsyncTask<String, Void, Void>
	{
		File videoLapsDirectory;
		File file;
		String videopath = "", audiopath = "", FileName = "", videopathNew = "";
		boolean failed;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(total_ReleaseActivity.this);
			progressDialog.setTitle("Please wait....");
			progressDialog.setMessage("Saving Video");
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				FileName = new SimpleDateFormat("E dd,MM,yyyy hh:mm a").format(new Date()).replace(" ", "_").replace(",", "-").replace(":", "%") + ".mp4";
				String path_vid = Environment.getExternalStorageDirectory().getPath() + File.separator + "Photo Video Maker" + File.separator + "Video";
				videopathNew = path_vid + "/" + FileName;
				final_vid_path=videopathNew;
				videoLapsDirectory = new File(path_vid + File.separator);
				if (!videoLapsDirectory.exists())
				{
					videoLapsDirectory.mkdirs();
				}
				Log.e("Video VIDEOPATHtemp from ReleaseActivity", VIDEOPATH);
				Log.e("Video VIDEOPATHNew from ReleaseActivity", videopathNew);

				File sourceFile = new File(VIDEOPATH);

				// try-with-resources closes both streams even when a read or write throws; the
				// exception then reaches the catches below, which set failed.
				try (FileInputStream fis = new FileInputStream(sourceFile);
						OutputStream bos = new BufferedOutputStream(new FileOutputStream(videopathNew)))
				{
					// Chunks are at most 1 MiB (1*1024*1024 = 1048576 bytes) and otherwise sized
					// by available(); with 300000 bytes available, one read of 300000 bytes is
					// made. The loop ends when read returns 0 or -1.
					int maxBufferSize = 1 * 1024 * 1024;

					int bytesAvailable = fis.available();
					int bufferSize = Math.min(bytesAvailable, maxBufferSize);

					byte[] b = new byte[bufferSize];
					int bytesRead = fis.read(b, 0, bufferSize);

					while (bytesRead > 0)
					{
						bos.write(b, 0, bytesRead);

						bytesAvailable = fis.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = fis.read(b, 0, bufferSize);
					}
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				failed = true;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (failed)
			{
				saveFailed();
				return;
			}

			MediaScannerConnection.scanFile(total_ReleaseActivity.this, new String[] { final_vid_path }, new String[] { "video/mp4" }, null);
			if (new File(pathVideoTemp).isDirectory())
			{
				String[] files = new File(pathVideoTemp).list();
				for (int i = 0; i < files.length; i++)
				{
					new File(new File(pathVideoTemp), files[i]).delete();
				}
			}
			progressDialog.dismiss();
			Toast.makeText(total_ReleaseActivity.this, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(total_ReleaseActivity.this,total_VidShowActivity.class);
			i.putExtra("vid_path", final_vid_path);
			startActivity(i);

		}
	}
}
