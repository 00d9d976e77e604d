/*
 * Checks two custom views in a Robolectric sandbox with native graphics. The grid loses its
 * adapter once its activity is destroyed. The viewer's root layout copies a hardware canvas's
 * maximum bitmap size into the static fields of TextureLimits, and those same fields cap the size
 * that full photos are decoded at. Because TextureLimits is shared static state, the test seeds it
 * before opening the viewer, and an @After step zeroes it for later tests.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RenderNode;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The grid drops its adapter when it leaves the window; the viewer's root records the texture
 * limits of a hardware canvas, and full photos are then decoded no larger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {
    @Test
    public void gridDropsItsAdapterOnDetach() {
        ActivityController<? extends Activity> index = Screens.openSection(0);
        RecyclerView grid = Screens.grid(index.get());
        assertNotNull(grid.getAdapter());
        // Pausing, stopping and destroying the activity detaches the grid from its window, which
        // is what clears the adapter. The adapter is asserted present first so that the null check
        // proves a change.
        index.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }

    @Test
    public void viewerRootRecordsHardwareTextureLimitsThatBoundPhotoDecoding() {
        // These caps are set before the viewer opens so that the decode reads them. They are small
        // enough that the final check can tell a recorded hardware limit from them.
        TextureLimits.maxWidth = 90;
        TextureLimits.maxHeight = 160;
        // no other test in the native graphics sandbox shows gallery 3's photos
        Activity viewer = Screens.openViewer(3, 0).get();
        ImageView photo = Screens.currentPage(viewer).findViewById(R.id.photo);
        // Glide delivers its result on the main looper, so the looper is run until the drawable
        // arrives.
        Screens.idleUntil(() -> photo.getDrawable() != null);
        Bitmap decoded = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertTrue(decoded.getWidth() <= 90 && decoded.getHeight() <= 160);

        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) photo.getRootView()
                .findViewById(R.id.pager).getParent();
        // A canvas backed by a bitmap is a software canvas, so drawing on it must leave the seeded
        // caps untouched.
        root.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals("a software canvas has no texture limits", 90, TextureLimits.maxWidth);

        // A detached layout is drawn onto a RenderNode's recording canvas, which is a hardware
        // canvas, so its maximum bitmap size should replace the seeded caps.
        MaxTextureSizeLinearLayout fresh = new MaxTextureSizeLinearLayout(viewer, null);
        RenderNode node = new RenderNode("test");
        Canvas hardware = node.beginRecording(10, 10);
        fresh.draw(hardware);
        node.endRecording();
        assertEquals(hardware.getMaximumBitmapWidth(), TextureLimits.maxWidth);
        assertEquals(hardware.getMaximumBitmapHeight(), TextureLimits.maxHeight);
        assertTrue(TextureLimits.maxWidth > 90);
    }

    /**
     * Zeroes the static caps so that no later test decodes under this test's values.
     */
    @After
    public void forgetTextureLimits() {
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
    }
}
