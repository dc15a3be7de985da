// Stand-in for the device's media store (Robolectric has none): answers MediaStore queries for
// Images and Audio from the files in the emulated external storage. The start and the tests
// register it for authority "media"; the app's manifest does not.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.bytedeco.javacv.FFmpegFrameGrabber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.DURATION, MediaStore.MediaColumns.MIME_TYPE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Rows of content://media/external/images/media or .../audio/media, in _ID order, _ID numbering
     * the files oldest first. A selection "column=?" keeps the rows whose column equals the argument.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder is ignored, so rows always come oldest first, unlike Android's media provider,
        // which orders them by it.
        String kind = uri.getPathSegments().get(1).equals("images") ? "image/" : "audio/";
        List<File> files = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.lastModified() != b.lastModified() ? Long.compare(a.lastModified(), b.lastModified())
                        : a.getPath().compareTo(b.getPath());
            }
        });
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        long id = 0;
        for (File file : files) {
            String name = file.getName();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime == null || !mime.startsWith(kind)) {
                continue;
            }
            Map<String, Object> row = describe(file, mime);
            // _ID is renumbered on every query from this order, whereas Android's provider keeps
            // stable ids in its database.
            row.put(MediaStore.MediaColumns._ID, ++id);
            // Only a single "column=?" selection with its first argument is understood; Android's
            // provider takes any SQL where clause.
            if (selection == null || String.valueOf(row.get(selection.replace("=?", "").trim())).equals(selectionArgs[0])) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(cursor.getColumnName(i));
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    /** A file's columns; a song's title, artist and duration come from its own tags and stream. */
    private static Map<String, Object> describe(File file, String mime) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        String title = file.getName().substring(0, file.getName().lastIndexOf('.'));
        if (mime.startsWith("audio/")) {
            String artist = MediaStore.UNKNOWN_STRING;
            try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
                grabber.start();
                if (grabber.getMetadata("title") != null) {
                    title = grabber.getMetadata("title");
                }
                if (grabber.getMetadata("artist") != null) {
                    artist = grabber.getMetadata("artist");
                }
                row.put(MediaStore.Audio.AudioColumns.DURATION, grabber.getLengthInTime() / 1000);
            } catch (Exception e) {
                // an unreadable song keeps its file name and no duration
            }
            row.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        }
        row.put(MediaStore.MediaColumns.TITLE, title);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts store nothing here and return null; Android's provider adds a row and returns
        // its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
