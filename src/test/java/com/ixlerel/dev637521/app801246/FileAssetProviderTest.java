/*
 * Reads one packaged photo from the app's FileAssetProvider through the ContentResolver and
 * compares it with the same asset read directly from the AssetManager. In the found case it checks
 * the OpenableColumns row, the MIME type, and the bytes of a typed descriptor. In the missing case
 * it checks that the size column is absent and that opening throws with a message naming the URI.
 */
package com.ixlerel.dev637521.app801246;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What a receiving app sees of a photo shared from a grid, through the ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String ASSET = "Photogallery_1592996374_30b165fa2e/gallery_3/bear_3.jpg";
    /**
     * The path after the authority is the asset's path inside the packaged assets.
     */
    private static final Uri URI = Uri.parse("content://" + Screens.PACKAGE + ".provider.FileAssetProvider/" + ASSET);

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesNameSizeTypeAndBytesOfAsset() throws Exception {
        // The bytes read straight from assets are the reference for both the size column and the
        // streamed content.
        byte[] photo;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ASSET)) {
            photo = in.readAllBytes();
        }
        try (Cursor cursor = resolver.query(URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("bear_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(URI));
        // The request accepts any image type, and the stream must match the asset byte for byte.
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(URI, "image/*", null);
             InputStream in = typed.createInputStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void missingAssetHasNoSizeAndFailsToOpen() {
        Uri missing = Uri.parse("content://" + Screens.PACKAGE + ".provider.FileAssetProvider/none/missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // getColumnIndex gives -1 for an absent column, so for a missing asset the cursor
            // carries no SIZE column at all.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // The exact message is compared, so any change to the provider's exception text breaks
            // this test.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
