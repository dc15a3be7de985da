/*
 * Plays one video file full-screen. The VideoView is built in code, with no layout; it takes its
 * path from the launching intent, and playback starts right away in onCreate.
 */
package com.draririo.photo2videomaker.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Shows and plays the video saved at the "vid_path" extra.
 */
public class total_VidShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		// The MediaController gives pause and seek controls over the video.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("vid_path"));
		videoView.start();
	}
}
