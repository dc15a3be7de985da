/*
 * Robolectric tests of total_ReleaseActivity, the screen that follows a recording. setUp makes a 1
 * s silent mp4 in Video_temp, with a name spelled out in underscores and %, and opens the screen
 * on its path. saved waits for the screen that shows the saved video and checks that the file went
 * to the Video folder and Video_temp is empty. It then builds that screen and checks that its
 * VideoView plays the saved file. The tests cover the name label, play, share, create new and
 * back, saving with and without a song, and failure when Video cannot be made.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.providers.media.MediaProvider;
import com.draririo.cardview.total_JdActivity;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Photo Video Maker");
    private File temp;
    private total_ReleaseActivity release;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The file name's underscores become spaces, % a colon, and the extension is dropped in
        // the name label checked below.
        temp = Host.video(new File(folder, "Video_temp/Tue_15-12-2026_11%05_PM.mp4"));
        release = Robolectric.buildActivity(total_ReleaseActivity.class, new Intent().putExtra("path", temp.getPath())).setup().get();
    }

    /** Waits for the saved-video screen, checks that it plays the saved file and that the temp folder is empty. */
    private File saved() throws Exception {
        final Intent[] show = new Intent[1];
        // A lambda cannot assign a local, so a one-slot array holds the intent. It is kept at once
        // because getNextStartedActivity removes it from the queue.
        Host.waitFor(() -> (show[0] = shadowOf(release).getNextStartedActivity()) != null);
        assertEquals(total_VidShowActivity.class.getName(), show[0].getComponent().getClassName());
        File saved = new File(show[0].getStringExtra("vid_path"));
        assertEquals(new File(folder, "Video"), saved.getParentFile());
        // An empty Video_temp means the temp video was moved or removed once saved.
        assertEquals(0, temp.getParentFile().list().length);

        // The screen's content root holds the VideoView as its first child.
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(total_VidShowActivity.class, show[0]).setup().get().findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals(saved.getPath(), video.getVideoPath());
        // START shows that playback was begun, not just the path set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return saved;
    }

    @Test
    public void theReleaseScreenNamesPlaysSharesAndGoesHome() {
        assertEquals("Tue 15-12-2026 11:05 PM", ((TextView) release.findViewById(R.id.total_rel_videoname)).getText().toString());
        release.findViewById(R.id.total_rel_playbtn).performClick();
        Intent play = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(temp), play.getData());
        assertEquals("video/*", play.getType());

        Host.click(release, "Share");
        // Share starts a chooser, so the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        Intent share = shadowOf(release).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(temp), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Host.click(release, "Create new");
        assertEquals(total_JdActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        // Back goes to the same total_JdActivity screen as Create new.
        release.onBackPressed();
        assertEquals(total_JdActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingWithoutAudioCopiesTheVideo() throws Exception {
        byte[] video = Files.readAllBytes(temp.toPath());
        release.findViewById(R.id.total_btn_save).performClick();
        // Save asks first; the positive button saves the video without sound.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without a song, the saved file is byte for byte the temp video.
        assertArrayEquals(video, Files.readAllBytes(saved().toPath()));
    }

    @Test
    public void savingWithASongMuxesTheVideoAndTheSong() throws Exception {
        File song = Host.song(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"));
        release.findViewById(R.id.total_save_img).performClick();
        Intent songList = shadowOf(release).getNextStartedActivity();
        assertEquals(total_SongList.class.getName(), songList.getComponent().getClassName());
        // Result code 2 with a "path" extra is what total_SongList returns (see SongListTest), so
        // this stands in for a song being picked.
        shadowOf(release).receiveResult(songList, 2, new Intent().putExtra("path", song.getPath()));
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(saved())) {
            grabber.start();
            assertTrue(grabber.hasVideo());
            // The saved file has both a video and an audio stream, so the song was muxed in.
            assertTrue(grabber.hasAudio());
        }
    }

    @Test
    public void aSaveThatCannotBeWrittenKeepsTheTempVideoAndSaysSo() throws Exception {
        // A plain file named Video blocks the folder; assertTrue makes sure it did not exist
        // before.
        assertTrue(new File(folder, "Video").createNewFile());
        release.findViewById(R.id.total_btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving runs in the background, so this waits for the toast.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
        // On failure the temp video is kept and no screen opens.
        assertTrue(temp.exists());
        assertNull(shadowOf(release).getNextStartedActivity());

        File song = Host.song(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"));
        release.findViewById(R.id.total_save_img).performClick();
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), 2, new Intent().putExtra("path", song.getPath()));
        // The song path fails the same way, raising the toast count to 2.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(temp.exists());
        assertNull(shadowOf(release).getNextStartedActivity());
    }
}
