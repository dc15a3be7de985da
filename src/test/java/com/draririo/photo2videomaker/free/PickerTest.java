/*
 * Robolectric tests of the picture picker, total_CustomGalleryActivity. Each test first registers
 * MediaProvider for authority "media". open then writes n red JPEGs under DCIM with rising
 * modification times and launches the picker with action "images". It waits until the grid lists
 * all n before any test code runs. The helpers read the path behind a cell, tap a cell and read
 * the count label. The tests check grid order, what OK sends on, the toast when nothing is picked,
 * the logo closing the screen and the cap of 15 picks.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import host.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Set by open and read by every helper below, so open must come first in each test.
     */
    private total_CustomGalleryActivity picker;
    private GridView grid;

    @Before
    public void setUp() {
        // Registered before any activity is built, so the picker's MediaStore queries for
        // authority "media" reach MediaProvider, which lists the files in external storage.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** n pictures, p0 the oldest. */
    private void open(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Modification times are 1,000,000 ms times (i + 1), so p0 gets 1,000,000 and p2 gets
            // 3,000,000. That makes p0 the oldest, and MediaProvider lists files oldest first.
            Host.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".jpg"), Color.RED).setLastModified(1000000L * (i + 1));
        }
        picker = Robolectric.buildActivity(total_CustomGalleryActivity.class, new Intent().putExtra("action", "images")).setup().get();
        grid = (GridView) picker.findViewById(R.id.total_gridGallery);
        // The grid fills from background work, so this idles the main looper until every picture
        // is listed, failing after 60 s.
        Host.waitFor(() -> grid.getCount() == n);
    }

    private String path(int position) {
        return ((total_CustomGallery) grid.getItemAtPosition(position)).sdcardPath;
    }

    private void tap(int position) {
        // performItemClick needs the clicked view, so the adapter builds a fresh one (null
        // convertView); the item id passed is just the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private String count() {
        return ((TextView) picker.findViewById(R.id.total_count_txt)).getText().toString();
    }

    @Test
    public void twoPicksGoToTheEffectScreenNewestFirst() throws Exception {
        open(3);
        // Waits until no live thread is an instance of a class named under the activity's own
        // name, such as one of its nested Thread subclasses. Later loading then cannot reorder the
        // grid during the asserts.
        Host.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(total_CustomGalleryActivity.class.getName())));
        // The newest picture, p2, sits in cell 0 and the oldest, p0, in the last cell, the reverse
        // of MediaProvider's order.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/p2.jpg").getPath(), path(0));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/p0.jpg").getPath(), path(2));
        tap(0);
        tap(2);
        // The label reads picked/cap: two picks of at most 15.
        assertEquals("2/15", count());
        picker.findViewById(R.id.total_ok_btn).performClick();
        Intent effect = shadowOf(picker).getNextStartedActivity();
        assertEquals(total_EffectActivity.class.getName(), effect.getComponent().getClassName());
        // The "path" extra joins the picked paths, each followed by a comma, trailing comma
        // included.
        assertEquals(path(0) + "," + path(2) + ",", effect.getStringExtra("path"));
    }

    @Test
    public void okWithNothingPickedAsksForAPicture() throws Exception {
        open(3);
        tap(1);
        // A second tap on a picked cell unpicks it, so the count goes back to 0.
        tap(1);
        assertEquals("0/15", count());
        picker.findViewById(R.id.total_ok_btn).performClick();
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // With nothing picked, OK only shows a toast: no screen opens and the picker stays open.
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.total_applogo_lay).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void atFifteenATapOnlyUnpicks() throws Exception {
        // Sixteen pictures, so one cell is still unpicked after the cap is reached.
        open(16);
        for (int i = 0; i < 15; i++) {
            tap(i);
        }
        assertEquals("15/15", count());
        tap(15);
        // At 15 a tap on an unpicked cell is ignored and the count stays put.
        assertEquals("15/15", count());
        tap(3);
        assertEquals("14/15", count());
        // Unpicking also clears the cell's isSeleted flag, not just the count.
        assertFalse(((total_CustomGallery) grid.getItemAtPosition(3)).isSeleted);
    }
}
