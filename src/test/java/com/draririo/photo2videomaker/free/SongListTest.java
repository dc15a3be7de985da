/*
 * Robolectric tests of total_SongList, which lists the mp3 files that MediaProvider finds in
 * external storage. With no songs it shows a toast and an empty list, and Up finishes it. With one
 * generated mp3 the row shows the song's title. The menu item refuses to return with nothing
 * selected, and after a row is tapped it returns result 2 with the song's path and finishes.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;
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
public class SongListTest {

    @Before
    public void setUp() {
        // Songs reach the list only through MediaProvider, so it must be registered before the
        // activity is set up.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void withNoSongsTheListSaysSoAndUpGoesBack() {
        total_SongList songs = Robolectric.setupActivity(total_SongList.class);
        assertEquals("No mp3 file found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) songs.findViewById(R.id.total_listview1)).getCount());
        shadowOf(songs).clickMenuItem(android.R.id.home);
        assertTrue(songs.isFinishing());
    }

    @Test
    public void theMenuItemReturnsTheTappedSong() {
        // Made before the activity starts, since the list is filled when the screen opens.
        File song = Host.song(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"));
        total_SongList songs = Robolectric.setupActivity(total_SongList.class);
        ListView list = (ListView) songs.findViewById(R.id.total_listview1);
        // MediaProvider gives the title tag if the file has one, else the file name without its
        // extension.
        assertEquals("tone", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(songs).clickMenuItem(R.id.total_action_settings);
        assertEquals("Please select at least one file", ShadowToast.getTextOfLatestToast());
        // The row view itself is clicked, not the list's item click.
        list.getChildAt(0).performClick();
        shadowOf(songs).clickMenuItem(R.id.total_action_settings);
        // Code 2 is the result code ReleaseActivity's tests feed back when a song is chosen.
        assertEquals(2, shadowOf(songs).getResultCode());
        assertEquals(song.getPath(), shadowOf(songs).getResultIntent().getStringExtra("path"));
        assertTrue(songs.isFinishing());
    }
}
