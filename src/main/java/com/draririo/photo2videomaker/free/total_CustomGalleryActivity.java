/*
 * Lists the images the media store reports in a multi-select grid and hands the chosen file paths
 * to total_EffectActivity as one comma-joined string. onCreate loads a banner and an interstitial
 * ad and wires the logo and OK buttons. Only when the intent's "action" extra is "images" does it
 * configure the image loader and then call init, in that order, because init passes the loader to
 * the adapter and the scroll listener. init fills the adapter through a Handler bound to the UI
 * thread, and grid taps are counted against total_MyUtils.IMAGE_LIMIT.
 */
package com.draririo.photo2videomaker.free;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class total_CustomGalleryActivity extends ActionBarActivity {

	static TextView countTextview;
	static int Count = 0;

	String action;
	GridView gridGallery;
	Handler handler;
	total_GalleryAdapter adapter;
	TextView countTxt;
	ImageView okBtn;
	LinearLayout applogo_lay;

	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_gallery);
		AdView adView = (AdView)this.findViewById(R.id.total_adView);
		AdRequest adViewRequest = new AdRequest.Builder().build();
		adView.loadAd(adViewRequest);
		InterstitialAd interstitial=new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.total_admob_fullscreen_id));

		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {                
			}
		});
		okBtn = (ImageView)findViewById(R.id.total_ok_btn);
		countTxt=(TextView)findViewById(R.id.total_count_txt);
		applogo_lay=(LinearLayout)findViewById(R.id.total_applogo_lay);
		getSupportActionBar().hide();
		applogo_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<total_CustomGallery> selected = adapter.getSelected();
				String url="";
				for (int i = 0; i < selected.size(); i++) {
					// Every path gets a comma after it, so two picks give "/a.jpg,/b.jpg,".
					url=url+selected.get(i).sdcardPath +",";

				}
				// With nothing selected the activity stays open and only a toast appears;
				// otherwise it starts the effect screen and finishes, so Back does not return
				// here.
				if (selected.size() != 0) {
					Intent i = new Intent(total_CustomGalleryActivity.this, total_EffectActivity.class);
					i.putExtra("path", url);
					Log.e("image paths------", url + "");
					startActivity(i);
					finish();	
				}else{
					Toast.makeText(total_CustomGalleryActivity.this, "Please select at least one image", 1000).show();
				}

			}

		});		

		action = getIntent().getAction();
		// The intent's action is replaced by the "action" string extra, which must be present,
		// since equals on null would throw. Any value other than "images" leaves the grid and
		// adapter unset.
		action = getIntent().getStringExtra("action");
		if (action.equals("images"))  {
			initImageLoader();
			init();
		} 
	}
	/** Fetching all gallery photos */
	private ArrayList<total_CustomGallery> getGalleryPhotos() {
		ArrayList<total_CustomGallery> galleryList = new ArrayList<total_CustomGallery>();

		try{

			final String[] columns = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			final String orderBy = MediaStore.Images.Media._ID;
			// Fetches the file path and ID of every external image, ordered by ascending ID;
			// managedQuery ties the cursor to this activity's lifecycle.
			Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, orderBy);

			if (imagecursor != null && imagecursor.getCount() > 0) {

				// Rows arrive in ID order, so after the reverse below, IDs 3, 7, 9 come out as 9,
				// 7, 3.
				while (imagecursor.moveToNext()) {
					total_CustomGallery item = new total_CustomGallery();

					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					item.sdcardPath = imagecursor.getString(dataColumnIndex);

					galleryList.add(item);
				}
				// show newest photo at beginning of the list
				Collections.reverse(galleryList);
			}

			else{
				Collections.reverse(galleryList);
			}
		}
		catch(Exception e){
			// Any failure is swallowed; the returned list holds the rows added before it,
			// unreversed if the loop did not finish.
			e.printStackTrace();
		}
		return galleryList;
	}

	/** init call */
	private void init() {

		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.total_gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new total_GalleryAdapter(getApplicationContext(), imageLoader);

		// Pauses image loading during both scroll and fling, resuming when the grid settles.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridGallery.setOnScrollListener(listener);

		gridGallery.setOnItemClickListener(mItemMulClickListener);
		adapter.setMultiplePick(true);
		gridGallery.setAdapter(adapter);

		new Thread() {

			@Override
			public void run() {
				// prepare gives this thread the Looper that loop below needs; loop throws without
				// it.
				Looper.prepare();
				final Looper looper = Looper.myLooper();

				// handler was created on the UI thread in init(), so the media query and addAll
				// run there. The new thread only posts the task, and its loop ends after it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.addAll(getGalleryPhotos());
						looper.quit();
					}
				});
				Looper.loop();
			}

		}.start();
	}

	/** Initializing list UIL */
	private void initImageLoader() {
		// Exceptions are swallowed, in which case imageLoader keeps its previous value, null on
		// first run.
		try {
			// Creates .temp_tmp under the external storage root and uses it as an unlimited disk
			// cache, so cached files are not evicted by size.
			String CACHE_DIR = ".temp_tmp";

			new File(android.os.Environment.getExternalStorageDirectory(),
					CACHE_DIR).mkdirs();

			File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), android.os.Environment
					.getExternalStorageDirectory().getAbsolutePath() + "/" + CACHE_DIR);			

			// Defaults are disk caching, decoding scaled to the exact target size, and RGB_565 at
			// 2 bytes per pixel instead of 4.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();


			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					getBaseContext())
			.defaultDisplayImageOptions(defaultOptions)
			.discCache(new UnlimitedDiscCache(cacheDir))
			.memoryCache(new WeakMemoryCache());

			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			// UIL keeps its singleton's first configuration and ignores later init calls.
			imageLoader.init(config);
		} catch (Exception e) {

		}
	}

	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap below the limit goes to changeSelection, and at or above it to
			// changeunselectSelection. If IMAGE_LIMIT were 10 and datasize() returned 10, the else
			// branch runs. Either way the counter then reads datasize()/IMAGE_LIMIT, such as
			// "4/10".
			if(adapter.datasize() < total_MyUtils.IMAGE_LIMIT){
				adapter.changeSelection(view, position);
				countTxt.setText(adapter.datasize()+"/"+total_MyUtils.IMAGE_LIMIT);
			}
			else{	
				adapter.changeunselectSelection(view, position);
				countTxt.setText(adapter.datasize()+"/"+total_MyUtils.IMAGE_LIMIT);

			}

		}


	};

	AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			total_CustomGallery item = adapter.getItem(position);

			Intent data = new Intent().putExtra("single_path",item.sdcardPath);
			setResult(RESULT_OK, data);
			finish();
		}


	};

	protected void iabReadyForWork() {	
	}

	private void settotalCount(int count) {

		Count = count;
		invalidateOptionsMenu();
	}

}
