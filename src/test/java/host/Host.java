/*
 * Helpers shared by the tests. waitFor polls a condition while idling the main looper, so results
 * posted by background threads get delivered. click finds a view by the text it shows and insists
 * on exactly one match. picture writes a one-colour JPEG, and song and video build media files by
 * running ffmpeg command lines through Videokit. All three make the parent folders first.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import fr.enoent.videokit.Videokit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** What the tests need of the host: waiting on background work, and media files in its storage. */
public class Host {

    /** Runs the main looper until the condition holds, giving background work up to 60 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            // The condition is tested before the deadline, so one that already holds never fails.
            // Once 60000 ms pass with it still false, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to work, and idle then runs whatever they
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the view in the activity that shows this text. */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the given text, ignoring case, so the text
        // must pick out one view.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The searched text is the failure message, so no match or several matches fail the test.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    /** A 64x48 JPEG of one colour. */
    public static File picture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the decoded colours close to the input; PreviewTest's near still
            // absorbs the drift that remains.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** A 2 s mp3 song, made by ffmpeg. */
    public static File song(File file) {
        // lavfi's sine source gives a 440 Hz tone lasting 2 s.
        return ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
    }

    /** A 1 s mp4 video without sound, made by ffmpeg. */
    public static File video(File file) {
        // testsrc gives a 160x120 picture at 7 frames per second for 1 s, encoded as mpeg4, with
        // no audio stream.
        return ffmpeg(file, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=7:duration=1", "-c:v", "mpeg4");
    }

    private static File ffmpeg(File out, String... args) {
        out.getParentFile().mkdirs();
        // Copies the arguments with two slots to spare, because ffmpeg takes the output file last.
        // -y lets it overwrite a file already there.
        String[] command = Arrays.copyOf(args, args.length + 2);
        command[args.length] = "-y";
        command[args.length + 1] = out.getPath();
        // Videokit returns 0 when ffmpeg succeeds; any other code fails the test.
        assertEquals(0, Videokit.getInstance().process(command));
        return out;
    }
}
