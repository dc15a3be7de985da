/*
 * Shows an animated splash screen while the app catalog is fetched and parsed, then opens the card
 * stack screen. Two things must both finish before moving on: a 6000 ms timer and the catalog
 * load. Each sets its own flag on the main thread and checks the other's, so whichever finishes
 * second stores nothing further but starts total_JdActivity and finishes this screen. The loaded
 * list is stored in total_Data_Container before that, so the next screens can read it. Without a
 * connection no load starts, and a dialog offers the settings screen or leaves.
 */
package com.draririo.cardview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.draririo.photo2videomaker.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class total_SplashActivity extends Activity {
    private TextView tv;
    private ImageView img;
    private KenBurnsView splash;
    ArrayList<HashMap<String, String>> adds;

	/**
	 * Each flag is 0 until its task is done and 1 after; datadone starts at 0 by default.
	 */
	private int timerdone=0,datadone;
	private Timer timer;

	public static final String KEY_app = "app";
	public static final String KEY_appname = "appname";
	public static final String KEY_image = "image";
	public static final String KEY_link = "link";

    /**
     * Makes the logo fully opaque and slides it in; only when that slide ends is the welcome text
     * revealed and faded in over 500 ms.
     */
    private void animation() {
        img.setAlpha(1f);

        Animation animation = AnimationUtils.loadAnimation(total_SplashActivity.this, R.anim.total_translate_top_to_center);
        img.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                tv.setVisibility(View.VISIBLE);
                ObjectAnimator objectanimator = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f);
                objectanimator.setDuration(500);
                objectanimator.start();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_activity_splash);
// minimum splash duration before moving on
	timer = new Timer();
		// The timer thread does not touch the flags itself; it posts to the main thread, so the
		// check against datadone runs on the same thread as onPostExecute and the two cannot
		// interleave.
		timer.schedule(new TimerTask() {
								@Override
								public void run() {
								runOnUiThread(new Runnable() {
												@Override
												public void run() {
													timerdone = 1;
													// If the catalog is not loaded yet, nothing happens
													// here, and onPostExecute starts the next screen
													// when it sees timerdone set.
													if (datadone == 1) {
														splash.pause();
														timer.cancel();
														Intent i = new Intent(total_SplashActivity.this, total_JdActivity.class);
														// The finish() below removes the splash, so going
														// back does not return to it.
														i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(i);
                                                        finish();
                                                        datadone = 0;
                                                    }
                                                }
                                            });
                            }
                        }, 6000);
        tv = (TextView) findViewById(R.id.total_tv);
        img= (ImageView) findViewById(R.id.total_img);
        splash= (KenBurnsView) findViewById(R.id.total_splash);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "KingsButcher-Regular.otf");
        tv.setTypeface(myTypeface);
        tv.setText("Welcome to " + getString(R.string.total_app_name));
        animation();
        total_Connection_Detect connect = new total_Connection_Detect(getApplicationContext());
        boolean isInternetPresent = connect.isConnectingToInternet();
        // Only with a connection is the load started; otherwise datadone stays 0 and the timer
        // alone never leaves the splash.
        if (isInternetPresent) {
            new LoadAdds().execute();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(total_SplashActivity.this);
            builder.setMessage("This App Requires Internet Connection." +
                    " Please Connect to Working Internet Connection!");
            builder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // show settings screen
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            // Finishing right after opening settings closes the splash rather than
                            // waiting for a result from that screen.
                            finish();
                        }
                    }).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before its time opens nothing.
        timer.cancel();
    }

	class LoadAdds extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {

			// The list is created afresh on each run and filled by the response listener; that
			// same object is returned and later stored.
			adds = new ArrayList<HashMap<String, String>>();
			// The request answers on the main thread; this task ends only once it has answered.
			final CountDownLatch answered = new CountDownLatch(1);
			RequestQueue queue = Volley.newRequestQueue(total_SplashActivity.this);
			String url =total_Data_Container.addd;
			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					total_XMLParser parser = new total_XMLParser();
					Document doc = parser.getDomElement(response);
					// Each <app> element becomes one map with its appname, image and link values;
					// a catalog with two <app> entries yields a list of two maps.
					NodeList nl = doc.getElementsByTagName(KEY_app);

					for(int k=0; k<nl.getLength(); k++){
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) nl.item(k);
						map.put(KEY_appname, parser.getValue(e, KEY_appname));
						map.put(KEY_image, parser.getValue(e, KEY_image));
						map.put(KEY_link, parser.getValue(e, KEY_link));
						adds.add(map);
					}
					answered.countDown();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("error", "error");
					// An error still counts the latch down, so the task ends with the list empty
					// rather than waiting forever.
					answered.countDown();
				}
			});
			queue.add(stringRequest);
			try {
				// Blocks this background thread, not the main one, until a response or error
				// arrives; if interrupted, the list is returned as filled so far.
				answered.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return adds;
		}
		@Override
		protected void onPostExecute(
				ArrayList<HashMap<String, String>> result) {

			super.onPostExecute(result);
			datadone=1;
			total_Data_Container.setAdds(adds);
			// Mirrors the timer's check: if the 6000 ms have already passed, loading was the
			// slower step and the next screen starts now.
			if(timerdone==1){
                splash.pause();
				timer.cancel();
				Intent i=new Intent(total_SplashActivity.this,total_JdActivity.class);
				 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
                finish();
				timerdone=0;
			}
		}

	}

}
