/*
 * Lists the shared audio store's rows whose MIME type matches mp3 and returns the chosen file's
 * path to the caller. onCreate loads ads, sets a custom action bar title, queries MediaStore audio
 * and passes the rows to total_SongAdapter as total_Song items. The menu's settings item reads the
 * adapter's selection and finishes with result code 2 and a "path" extra, which
 * total_ReleaseActivity reads for its audio merge. Home or back finishes without a result.
 */
package com.draririo.photo2videomaker.free;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class total_SongList extends ActionBarActivity
{
	File[] files;
	ListView listview;
	/**
	 * A raw list of the total_Song items built from the cursor in onCreate.
	 */
	private ArrayList myList;
	total_SongAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_songlistscreen);
		AdView mAdView = (AdView) findViewById(R.id.total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final InterstitialAd interstitial = new InterstitialAd(total_SongList.this);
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
		});	listview = (ListView) findViewById(R.id.total_listview1);

		myList = new ArrayList();

		Uri allsongsuri = Media.EXTERNAL_CONTENT_URI;

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.total_actionbar_color));

		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A one-line list row is reused as the action bar's custom title, so its text color can
		// come from total_actionbar_text.
		View titleView = inflator.inflate(android.R.layout.simple_list_item_1, null);
		((TextView) titleView.findViewById(android.R.id.text1)).setText(getTitle());
		((TextView) titleView.findViewById(android.R.id.text1)).setSingleLine(true);
		((TextView) titleView.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.total_actionbar_text));
		actionBar.setCustomView(titleView);

		ContentResolver cr = getContentResolver();

		// The extension "mp3" is mapped to its MIME type, which fills the only "=?" placeholder,
		// so audio in other formats is left out.
		String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
		String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";

		Cursor cur = cr.query(allsongsuri, null, selection, new String[] { mime }, null);

		// moveToFirst is false for an empty result, which shows the toast and leaves the list
		// empty.
		if (cur != null && cur.moveToFirst())
		{
			int tit = cur.getColumnIndex(Media.TITLE);
			int id = cur.getColumnIndex(Media._ID);
			int arti = cur.getColumnIndex(Media.ARTIST);
			int dur = cur.getColumnIndex(Media.DURATION);
			// DATA holds the file path the caller needs, so a missing DATA column throws here,
			// while the other lookups would return -1.
			int data = cur.getColumnIndexOrThrow(Media.DATA);

			do {
				long thisId = cur.getLong(id);
				String song_title = cur.getString(tit);
				String song_artist = cur.getString(arti);
				String song_dur = cur.getString(dur);
				String path = cur.getString(data);
				Log.e("path :", path);

				myList.add(new total_Song(thisId, song_title, song_artist, song_dur, path));
			}
			while (cur.moveToNext());
		}
		else
		{
			Toast.makeText(total_SongList.this, "No mp3 file found", Toast.LENGTH_LONG).show();
		}
		// The cursor is closed once the rows are copied into total_Song objects; the adapter gets
		// only the list.
		if (cur != null)
			cur.close();
		adapter = new total_SongAdapter(total_SongList.this, myList);
		listview.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.total_detail_tab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret_val;
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Finishing through onBackPressed sets no result, so the caller receives null data.
			onBackPressed();
			ret_val = true;
			break;
		case R.id.total_action_settings:

			String selectedpath = adapter.getSelected();
			// A null selection means no song is picked; the activity then stays open.
			if (selectedpath != null)
			{
				Intent returnIntent = new Intent();
				returnIntent.putExtra("path", selectedpath);
				// Result code 2 matches the caller's request code; the caller checks only the
				// request code and the returned data.
				setResult(2, returnIntent);
				finish();
			}
			else
			{
				Toast.makeText(total_SongList.this, "Please select at least one file", 1000).show();
			}
			ret_val = true;
			break;
		default:
			ret_val = super.onOptionsItemSelected(item);
			break;
		}
		return ret_val;
	}

}
