package com.ixlerel.dev637521.app801246;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The media provider as an app on the legacy storage model (target SDK 28) meets it: rows are
 * added and found by their file path (_data), which Robolectric's own media provider refuses.
 */
public class LegacyMediaProvider extends ContentProvider {
    /** The file path of each row; a row's id is its place here plus one. */
    final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{BaseColumns._ID});
        if ((MediaStore.Images.Media.DATA + "=? ").equals(selection) && paths.contains(selectionArgs[0])) {
            rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
        }
        return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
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
