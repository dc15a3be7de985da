/*
 * Robolectric tests of total_MyLapse, the list of saved videos in the Photo Video Maker/Video
 * folder on external storage. Host.video creates the files. A name such as clip_01%30.mp4 is shown
 * as clip 01:30. Each row has play, share and delete buttons; the delete is confirmed in a dialog
 * and removes both the file and its row.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import host.Host;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLapseTest {
    /**
     * This is the folder the screen lists.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Photo Video Maker/Video");

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.total_textname)).getText().toString();
    }

    @Test
    public void theSavedVideosAreListedPlayedAndDeleted() throws Exception {
        File clip = Host.video(new File(folder, "clip_01%30.mp4"));
        Host.video(new File(folder, "trip_02%15.mp4"));
        total_MyLapse lapse = Robolectric.setupActivity(total_MyLapse.class);
        GridView grid = (GridView) lapse.findViewById(R.id.total_gridView1);
        // The grid fills in the background, so the test waits for both rows.
        Host.waitFor(() -> grid.getChildCount() == 2);
        // The comparison uses sets because the listing order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("clip 01:30", "trip 02:15")), new HashSet<>(Arrays.asList(name(grid.getChildAt(0)), name(grid.getChildAt(1)))));
        // This finds the clip row, whichever position it has.
        View row = name(grid.getChildAt(0)).equals("clip 01:30") ? grid.getChildAt(0) : grid.getChildAt(1);

        row.findViewById(R.id.total_playbtn).performClick();
        Intent play = shadowOf(lapse).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(clip), play.getData());
        assertEquals("video/*", play.getType());
        row.findViewById(R.id.total_share_btn).performClick();
        // Share goes through a chooser, and the actual send intent sits in EXTRA_INTENT.
        Intent share = shadowOf(lapse).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(clip), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.total_delete_btn).performClick();
        // Idling lets the confirm dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Right after one task runs, the grid's count must still agree with its adapter's count.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(grid.getCount(), grid.getAdapter().getCount());
        Host.waitFor(() -> grid.getChildCount() == 1);
        // The file is deleted from disk as well as from the list.
        assertFalse(clip.exists());
        assertEquals("trip 02:15", name(grid.getChildAt(0)));
    }

    @Test
    public void anEmptyFolderSaysNoMovieFound() {
        Robolectric.setupActivity(total_MyLapse.class);
        // The toast must appear during setup, with no waiting.
        assertEquals("No Movie found..", ShadowToast.getTextOfLatestToast());
    }
}
