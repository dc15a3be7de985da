/*
 * Receives the comma-joined image paths from total_CustomGalleryActivity, shows them in a grid the
 * user can reorder by long-press dragging, and launches total_PreviewScreen with the paths and the
 * chosen transition. imageUrls is the shared state: onCreate fills it from the "path" extra, every
 * onResume rebuilds the grid adapter from it, the settings menu item writes the dragged order back
 * into it, and the preview button sends it on. Two dialogs store the transition and the time
 * between pictures in SharedPreferences, each also saving its checked row so it reopens on the
 * same choice.
 */
package com.draririo.photo2videomaker.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

import org.askerov.dynamicgrid.DynamicGridView;

public class total_EffectActivity extends ActionBarActivity  {

	String[] separated ;
	private DynamicGridView gridView;
	ImageView transitionbtn,duration_btn;
	ImageView previewbtn;
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private LayoutInflater inflater;
	private PopupWindow pw;
	String[] imageUrls;
	ArrayList myObjects;
	total_CheeseDynamicAdapter adapter;

	/**
	 * Maps an int key taken from animimagpos to a transition name, and is sent whole to the
	 * preview as a serializable extra.
	 */
	HashMap arr = new HashMap();
	ArrayList bitmapArray = new ArrayList();
	long animimagpos;
	/**
	 * Last transition applied in this activity; it stays null until Apply is pressed and is passed
	 * to the preview as it stands.
	 */
	String animationval;
	boolean flagduration = true;
	SharedPreferences.Editor editor,editor1;
	SharedPreferences prefs,prefs1,prefsanim;
	int posanim=0,postime=0;
	int progress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_ac_image_gallery);
		AdView adView = (AdView)this.findViewById(R.id.total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Same singleton the gallery configured; if it is already initialized, this default
		// configuration is not applied.
		total_BaseActivity.imageLoader.init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
		// transitionpref and durationpref hold only the checked row under "position"; the chosen
		// values themselves go to animpref and timeinteval.
		prefs = this.getSharedPreferences(
				"transitionpref", Context.MODE_PRIVATE);
		editor=   this.getSharedPreferences("transitionpref", Context.MODE_PRIVATE).edit();
		prefs1 = this.getSharedPreferences(
				"durationpref", Context.MODE_PRIVATE);
		editor1=   this.getSharedPreferences("durationpref", Context.MODE_PRIVATE).edit();

		transitionbtn=(ImageView)findViewById(R.id.total_transition_btn);
		duration_btn=(ImageView)findViewById(R.id.total_duration_btn);

		transitionbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				AlertDialogView();
			}

			private void AlertDialogView() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						total_EffectActivity.this);
				builder.setTitle("Select Transition");
				// Opens on the row saved at the last Apply, defaulting to 0, "None".
				int position = prefs
						.getInt("position", 0);
				// Apply without a tap keeps the checked row.
				posanim = position;
				android.content.DialogInterface.OnClickListener onClickListener = new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						posanim=which;  
					}
				};
				String items[] = new String[] { "None", "Fade",
				"Zoom", "Slide up", "Slide down",
				"Slide right", "Slide left ","Random"};
				builder.setSingleChoiceItems(items, position, onClickListener);
				builder.setPositiveButton("Apply", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						prefsanim = getSharedPreferences("animpref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editornew=prefsanim.edit();
						// Each index maps to one name, which is written to arr, animationval and
						// animpref, while the index goes to transitionpref. Choosing Zoom, index
						// 2, stores "zoom", and the next dialog opens with Zoom checked.
						switch (posanim) {
						case 0:
							arr.put((int)animimagpos,"none");
							animationval="none";
							editornew.putString("animationval","none"); ;
							editornew.commit();
							editor.putInt("position", 0);
							editor.commit();	
							break;
						case 1:
							arr.put((int)animimagpos,"fadein");
							animationval="fadein";
							editornew.putString("animationval","fadein");
							editornew.commit();
							editor.putInt("position", 1);
							editor.commit();
							break;

						case 2:
							arr.put((int)animimagpos,"zoom");
							animationval="zoom";
							editornew.putString("animationval","zoom"); ;
							editornew.commit();

							editor.putInt("position", 2);
							editor.commit();
							break;
						case 3:
							arr.put((int)animimagpos,"slideup");
							animationval="slideup";
							editornew.putString("animationval","slideup"); ;
							editornew.commit();
							editor.putInt("position", 3);
							editor.commit();

							break;
						case 4:
							arr.put((int)animimagpos,"slidedown");
							animationval="slidedown";
							editornew.putString("animationval","slidedown"); ;
							editornew.commit();

							editor.putInt("position", 4);
							editor.commit();
							break;
						case 5:
							arr.put((int)animimagpos,"slideright");
							animationval="slideright";
							editornew.putString("animationval","slideright"); ;
							editornew.commit();

							editor.putInt("position", 5);
							editor.commit();
							break;
						case 6:
							arr.put((int)animimagpos,"slideleft");
							animationval="slideleft";
							editornew.putString("animationval","slideleft"); ;
							editornew.commit();
							editor.putInt("position", 6);
							editor.commit();
							break;
						case 7:
							arr.put((int)animimagpos,"random");
							animationval="random";
							editornew.putString("animationval","random"); ;
							editornew.commit();
							editor.putInt("position", 7);
							editor.commit();
							break;
						default:
							break;
						}				

					}
				});
				builder.create().show();

			}
		});

		duration_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				AlertDialogView();
			}

			private void AlertDialogView() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						total_EffectActivity.this);
				builder.setTitle("Time between pictures ");
				// Opens on the row saved at the last Set, defaulting to "1 Sec".
				int position = prefs1
						.getInt("position", 0);
				// Set without a tap keeps the checked row.
				postime = position;
				android.content.DialogInterface.OnClickListener onClickListener = new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						postime=which;
					}
				};
				String items[] = new String[] { "1 Sec","2 Sec","3 Sec","4 Sec",
				"5 Sec"};
				builder.setSingleChoiceItems(items, position, onClickListener);
				builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SharedPreferences.Editor editornew= getSharedPreferences("timeinteval",Context.MODE_PRIVATE).edit();

						// The stored timevalue is the row index plus one, in seconds: "3 Sec" is
						// index 2 and stores 3, while durationpref keeps 2 for the checked row.
						switch (postime) {
						case 0:
							editornew.putInt("timevalue",1);
							editornew.commit();
							editor1.putInt("position", 0);
							editor1.commit();
							break;
						case 1:
							editornew.putInt("timevalue",2);
							editornew.commit();
							editor1.putInt("position", 1);
							editor1.commit();

							break;
						case 2:
							editornew.putInt("timevalue",3);
							editornew.commit();
							editor1.putInt("position", 2);
							editor1.commit();

							break;

						case 3:
							editornew.putInt("timevalue",4);
							editornew.commit();
							editor1.putInt("position", 3);
							editor1.commit();

							break;
						case 4:
							editornew.putInt("timevalue",5);
							editornew.commit();
							editor1.putInt("position", 4);
							editor1.commit();

							break;
						default:
							break;
						}				

					}

				});

				builder.create().show();

			}

		});
		// The "path" extra must be present; split drops the trailing empty piece left by the
		// gallery's final comma, so "/a.jpg,/b.jpg," yields two paths.
		separated =  getIntent().getStringExtra("path").split(",");
		getIntent().getExtras();  
		// imageUrls and separated are the same array, so the reorder step in the menu handler
		// changes both.
		imageUrls = separated; 
		previewbtn=(ImageView)findViewById(R.id.total_previewbtn);
		previewbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent=new Intent(total_EffectActivity.this,total_PreviewScreen.class);
				// HashMap is Serializable, so the map travels as a serializable extra and the
				// paths as a String[] extra. The order sent is imageUrls as last written back by
				// the settings menu item, not a drag still in progress.
				intent.putExtra("anim", arr);
				intent.putExtra("animationstr",animationval);
				intent.putExtra("url",imageUrls);	
				startActivity(intent);
			}
		});

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.total_ic_stub)
		.showImageForEmptyUri(R.drawable.total_ic_empty)
		.showImageOnFail(R.drawable.total_no_media)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();     		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.total_detail_tab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

			switch (id) {			
			case R.id.total_action_settings:
				// Pressed while editing, the item ends edit mode and saves the order; pressed
				// otherwise, it only shows a hint, since editing starts with a long press.
				if (gridView.isEditMode()) {
					gridView.stopEditMode();
				} else {
					Toast.makeText(this,
							"Please long press on image to arrange image order ", 1000).show();
					return true;
				}

				// store the rearranged order back into the url list
				for (int i = 0; i < imageUrls.length; i++) {
					// Adapter position i after dragging becomes imageUrls[i]: dragging the third
					// image to the front sets imageUrls[0] to the old imageUrls[2]. Without this,
					// the next onResume would rebuild the grid in the old order.
					imageUrls[i] = String.valueOf(adapter.getItem(i));
					System.out.println("image url" + imageUrls[i]);
				}
				return true;

			case android.R.id.home: 
				onBackPressed();
				return true;            
			default:
				return super.onOptionsItemSelected(item);
			}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Runs after onCreate and on every return to the screen, rebuilding the list, adapter and
	 * listeners from imageUrls, so the grid shows the last saved order.
	 */
	protected void onResume() {
		super.onResume();
		myObjects = new ArrayList();
		myObjects.clear();


		for (String url:imageUrls) {
			myObjects.add(url);
			System.out.println("log :"+url);
		}
		gridView = (DynamicGridView) findViewById(R.id.total_dynamic_grid);
		// The adapter gets its own copy of the list, with the column count read from resources.
		adapter = new total_CheeseDynamicAdapter(this, new ArrayList<Object>(myObjects), getResources().getInteger(R.integer.total_column_count));

		gridView.setAdapter(adapter);

		// Both drag callbacks are empty; the new order is read back only by the settings menu
		// item.
		gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {

			}
			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {

			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				// A long press enters edit mode with the pressed tile ready to drag, and returning
				// true consumes the event so no item click follows.
				gridView.startEditMode(position);
				return true;
			}
		});

	}


}
