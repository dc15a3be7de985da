/*
 * Robolectric tests of total_PreviewScreen, the slideshow that also records the video. open stores
 * the transition name in the "animpref" preferences and writes a red and a green JPEG. It then
 * launches the screen with their paths, plus any extra paths, in the "url" array. shown samples
 * one pixel of the main ImageView, and near compares colours loosely because JPEG shifts them a
 * little. record presses Create Video and steps the main looper clock until either the release
 * screen is started or a toast appears.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Stream;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private total_PreviewScreen preview;

    /** Opens the slideshow of a red and a green picture, then the given paths. */
    private void open(String transition, String... more) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the transition is stored before the activity is built.
        context.getSharedPreferences("animpref", Context.MODE_PRIVATE).edit().putString("animationval", transition).commit();
        File pictures = new File(Environment.getExternalStorageDirectory(), "DCIM");
        String[] url = {Host.picture(new File(pictures, "red.jpg"), Color.RED).getPath(),
                Host.picture(new File(pictures, "green.jpg"), Color.GREEN).getPath()};
        // Any extra paths come after red and green, so the slideshow meets them last.
        url = Stream.concat(Stream.of(url), Stream.of(more)).toArray(String[]::new);
        preview = Robolectric.buildActivity(total_PreviewScreen.class, new Intent().putExtra("url", url)).setup().get();
    }

    private int shown() {
        ImageView image = (ImageView) preview.findViewById(R.id.total_ImageView1);
        // 0 means no picture yet: a pixel decoded from a JPEG is opaque, so its colour int is
        // never 0.
        return image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static boolean near(int color, int expected) {
        // Adds up the per-channel differences and accepts a total under 60. A decoded red of (254,
        // 1, 0) against (255, 0, 0) gives 2, while red against green gives 510.
        return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
                + Math.abs(Color.blue(color) - Color.blue(expected)) < 60;
    }

    @Test
    public void theSlideshowShowsThePicturesInOrderAndStopsAfterTheLast() throws Exception {
        open("none");
        Host.waitFor(() -> near(shown(), Color.RED));
        // One second of main-looper time is enough for the slideshow to move from red to green.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(near(shown(), Color.GREEN));
        assertEquals(2, preview.count);
        // A next scheduled time of zero means nothing is left queued on the main looper, so the
        // slideshow has stopped rather than starting over.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        Host.click(preview, "Close");
        assertTrue(preview.isFinishing());
    }

    /** Presses Create Video and waits till the recording has ended, in the release screen or a toast. */
    private Intent record() throws Exception {
        Host.click(preview, "Create Video");
        Host.waitFor(() -> {
            // Each poll moves the looper clock on 100 ms, so the slideshow's delayed steps keep
            // running while the recording proceeds in the background.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(preview).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0;
        });
        // null when the recording ended in a toast instead of the release screen.
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void createVideoRecordsTheSlideshowIntoAnMp4AndOpensTheReleaseScreen() throws Exception {
        open("fadein");
        // Recording starts only once the first picture is on screen.
        Host.waitFor(() -> shown() != 0);
        Intent release = record();

        assertEquals(total_ReleaseActivity.class.getName(), release.getComponent().getClassName());
        File video = new File(release.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Video_temp"), video.getParentFile());
        // imgname is one more than the frames in the file (see the count below), so this asks for
        // at least 20 frames.
        assertTrue(total_PreviewScreen.imgname > 20);
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            // The 64x48 pictures come out 640 pixels wide, so frames are scaled up when recorded.
            assertEquals(640, grabber.getImageWidth());
            assertEquals(7, grabber.getFrameRate(), 0.01);
            int frames = 0;
            while (grabber.grabImage() != null) {
                frames++;
            }
            // Counts every decoded frame until grabImage returns null, then compares with imgname
            // - 1.
            assertEquals(total_PreviewScreen.imgname - 1, frames);
        }
        // The Images folder must exist and be left empty, so the intermediate frames are removed
        // once the video is made.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Images").list().length);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aRecordingSkipsPicturesItCannotReadAndSaysSoWhenItCannotWriteTheVideo() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/broken.jpg");
        broken.getParentFile().mkdirs();
        // Text bytes with a .jpg name, so it cannot be decoded as a picture; gone.jpg below is
        // never created.
        Files.write(broken.toPath(), "not a picture".getBytes());
        open("none", broken.getPath(), new File(broken.getParentFile(), "gone.jpg").getPath());
        // Despite one unreadable and one missing picture, the recording still reaches the release
        // screen.
        assertEquals(total_ReleaseActivity.class.getName(), record().getComponent().getClassName());

        File temp = new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Video_temp");
        // The folder's files are deleted first because File.delete fails on a folder that is not
        // empty.
        for (File video : temp.listFiles()) {
            video.delete();
        }
        temp.delete();
        // A plain file now takes the folder's name, so the next video cannot be written there.
        temp.createNewFile();
        open("none");
        assertNull(record());
        assertEquals("Video could not be created", ShadowToast.getTextOfLatestToast());
    }
}
