package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RenderNode;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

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
        index.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }

    @Test
    public void viewerRootRecordsHardwareTextureLimitsThatBoundPhotoDecoding() {
        Activity viewer = Screens.openViewer(1, 0).get();
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) Screens.currentPage(viewer).getRootView()
                .findViewById(R.id.pager).getParent();
        TextureLimits.maxWidth = 0;
        root.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals("a software canvas has no texture limits", 0, TextureLimits.maxWidth);

        MaxTextureSizeLinearLayout fresh = new MaxTextureSizeLinearLayout(viewer, null);
        RenderNode node = new RenderNode("test");
        Canvas hardware = node.beginRecording(10, 10);
        fresh.draw(hardware);
        node.endRecording();
        assertEquals(hardware.getMaximumBitmapWidth(), TextureLimits.maxWidth);
        assertEquals(hardware.getMaximumBitmapHeight(), TextureLimits.maxHeight);
        assertTrue(TextureLimits.maxWidth > 0);

        TextureLimits.maxWidth = 90;
        TextureLimits.maxHeight = 160;
        try {
            ImageView photo = new ImageView(viewer);
            String path = "Photogallery_1592996374_30b165fa2e/gallery_3/bear_1.jpg";
            photo.setTag(path);
            // no test in this (native graphics) sandbox has shown this photo, so it is decoded now
            assertNull(ImageLoader.getInstance(viewer).load(path, new ImageLoadCallback(photo, path)));
            Screens.idleUntil(() -> photo.getDrawable() != null);
            Bitmap decoded = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            assertTrue(decoded.getWidth() <= 90 && decoded.getHeight() <= 160);
        } finally {
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }
}
