/*
 * Fakes the media store for the image-to-PDF tests by answering queries with one image row per
 * file in the static images list. Rows come out in reverse insertion order, and each column is
 * filled from the file or given a fixed value. Write operations change nothing.
 */
package com.raldator.imagetopdf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: serves one image row for each file in {@link #images}, newest first. */
public class MediaProvider extends ContentProvider {

    /**
     * Shared by every query and never cleared here, so tests must reset it themselves.
     */
    public static final List<File> images = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection, selection arguments and sort order are ignored. Columns are exactly
        // those in the projection.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walks the list backwards, so the file added last is served first.
        for (int i = images.size() - 1; i >= 0; i--) {
            File file = images.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case "_display_name": row[c] = file.getName(); break;
                    case "_data": row[c] = file.getAbsolutePath(); break;
                    case "_size": row[c] = file.length(); break;
                    // 1 is MediaStore's media type for images.
                    case "media_type": row[c] = 1; break;
                    case "mime_type": row[c] = "image/jpeg"; break;
                    // Any other column gets the file's 1-based position. For example, blue, added
                    // third, gets 3 in every such column, such as an id or a date.
                    default: row[c] = i + 1;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * No type is reported, and insert, delete and update change nothing.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
