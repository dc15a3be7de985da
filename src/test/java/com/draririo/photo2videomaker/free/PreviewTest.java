package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertEquals;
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
import java.time.Duration;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private total_PreviewScreen preview;

    private void open(String transition) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("animpref", Context.MODE_PRIVATE).edit().putString("animationval", transition).commit();
        File pictures = new File(Environment.getExternalStorageDirectory(), "DCIM");
        String[] url = {Host.picture(new File(pictures, "red.jpg"), Color.RED).getPath(),
                Host.picture(new File(pictures, "green.jpg"), Color.GREEN).getPath()};
        preview = Robolectric.buildActivity(total_PreviewScreen.class, new Intent().putExtra("url", url)).setup().get();
    }

    private int shown() {
        ImageView image = (ImageView) preview.findViewById(R.id.total_ImageView1);
        return image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
                + Math.abs(Color.blue(color) - Color.blue(expected)) < 60;
    }

    @Test
    public void theSlideshowShowsThePicturesInOrderAndStopsAfterTheLast() throws Exception {
        open("none");
        Host.waitFor(() -> near(shown(), Color.RED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(near(shown(), Color.GREEN));
        assertEquals(2, preview.count);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        Host.click(preview, "Close");
        assertTrue(preview.isFinishing());
    }

    @Test
    public void createVideoRecordsTheSlideshowIntoAnMp4AndOpensTheReleaseScreen() throws Exception {
        open("fadein");
        Host.waitFor(() -> shown() != 0);
        Host.click(preview, "Create Video");
        final Intent[] release = new Intent[1];
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (release[0] = shadowOf(preview).getNextStartedActivity()) != null;
        });

        assertEquals(total_ReleaseActivity.class.getName(), release[0].getComponent().getClassName());
        File video = new File(release[0].getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Video_temp"), video.getParentFile());
        assertTrue(total_PreviewScreen.imgname > 20);
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            assertEquals(640, grabber.getImageWidth());
            assertEquals(7, grabber.getFrameRate(), 0.01);
            int frames = 0;
            while (grabber.grabImage() != null) {
                frames++;
            }
            assertEquals(total_PreviewScreen.imgname - 1, frames);
        }
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Images").list().length);
        assertTrue(preview.isFinishing());
    }
}
