/*
 * For each gallery, shares the second photo and checks that the chooser wraps an ACTION_SEND whose
 * stream URI has the expected authority and reads back the same bytes as the asset. From the
 * viewer, it shares both from the menu and from the long-press menu through the .provider
 * authority. It then checks that nothing starts when the files dir cannot be used. From the grid,
 * it shares through FileAssetProvider, whose URI path is the asset path. A @Before step clears
 * FileProvider's static root cache before each test.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a photo from each gallery's viewer (a copy through FileProviderWrapper) and grid (the
 * asset through FileAssetProvider); what is sent reads back as the photo.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> galleries() {
        return Screens.GALLERIES;
    }

    private final int section;
    private final String photoPath;

    public ShareTest(int section, String gallery, String title, String thirdPhotoTitle, String thirdPhotoCaption) {
        this.section = section;
        // Photo index 1 is bear_2.jpg in the gallery's folder. For section 3, this gives the
        // gallery name followed by /gallery_3/bear_2.jpg.
        this.photoPath = gallery + "/gallery_" + section + "/bear_2.jpg";
    }

    @Before
    public void forgetEarlierTestsFilesDir() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static map, while Robolectric gives each
        // test a new files dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Without this, a cached root could still point at an earlier test's files dir, and a copy
        // made under this test's dir would not map to a URI.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void viewerSharesCopyFromMenuAndLongPressOrNothingWithoutACopy() throws IOException {
        Activity viewer = Screens.openViewer(section, 1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The viewer's copy is served under the app's .provider authority and must match the asset
        // byte for byte.
        assertSendsPhoto(viewer, Screens.PACKAGE + ".provider");

        View photo = Screens.currentPage(viewer).findViewById(R.id.photo);
        // Group 3 is the share item of the long-press menu.
        Screens.choose(viewer, Screens.longPressMenu(photo), 3);
        assertSendsPhoto(viewer, Screens.PACKAGE + ".provider");

        // with no files dir to copy into, the menu starts nothing
        File files = viewer.getFilesDir();
        // Moves the files dir aside and puts a plain file at its path, so the copy has no
        // directory to go into.
        assertTrue(files.renameTo(new File(files.getParent(), "files.old")) && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void gridLongPressSharesAsset() throws IOException {
        Activity index = Screens.openSection(section).get();
        Screens.choose(index, Screens.longPressMenu(Screens.grid(index).getChildAt(1)), 3);
        // The grid shares the packaged asset itself, so the URI path is the asset path with a
        // leading slash.
        Uri sent = assertSendsPhoto(index, Screens.PACKAGE + ".provider.FileAssetProvider");
        assertEquals("/" + photoPath, sent.getPath());
    }

    private Uri assertSendsPhoto(Activity from, String authority) throws IOException {
        // Each call takes the next started activity, so the calls in a test check shares in the
        // order they happened.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(authority, stream.getAuthority());
        try (InputStream sent = from.getContentResolver().openInputStream(stream);
             InputStream asset = from.getAssets().open(photoPath)) {
            // Reading through the ContentResolver exercises the provider as a receiving app would.
            assertArrayEquals(asset.readAllBytes(), sent.readAllBytes());
        }
        return stream;
    }
}
