/*
 * Runs each test once for every row of Screens.GALLERIES, with the constructor taking a row's five
 * values in order. The first test opens a gallery from the start screen and checks its activity
 * class and title. It then waits for the third thumbnail to load, taps it, checks that the viewer
 * opens on that photo, and checks that Up leads back to MainActivity. The second test opens the
 * viewer and pages to the third photo. It then turns captions off on every live page and checks
 * that the choice survives activity recreation.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each gallery, opened from the start screen: its grid of thumbnails, its viewer and captions.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The name pattern labels each run with the row's second value, the gallery's class name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> galleries() {
        return Screens.GALLERIES;
    }

    private final int section;
    private final String gallery;
    private final String title;
    private final String thirdPhotoTitle;
    private final String thirdPhotoCaption;

    /**
     * The parameter order must match the order of values in each GALLERIES row.
     */
    public GalleryTest(int section, String gallery, String title, String thirdPhotoTitle, String thirdPhotoCaption) {
        this.section = section;
        this.gallery = gallery;
        this.title = title;
        this.thirdPhotoTitle = thirdPhotoTitle;
        this.thirdPhotoCaption = thirdPhotoCaption;
    }

    @Test
    public void gridShowsThumbnailsAndOpensViewerAtTappedPhoto() {
        Activity index = Screens.openSection(section).get();
        // The index activity's class name is the package plus the gallery name, and the viewer's
        // class name below adds "_Content".
        assertEquals(Screens.PACKAGE + "." + gallery, index.getClass().getName());
        assertEquals(title, ((AppCompatActivity) index).getSupportActionBar().getTitle());

        RecyclerView grid = Screens.grid(index);
        // Three children are laid out, and the child at index 2 is the third photo.
        assertEquals(3, grid.getChildCount());
        ImageView thumb = grid.getChildAt(2).findViewById(R.id.thumbnail);
        Screens.idleUntil(() -> thumb.getDrawable() != null);
        // The thumbnail's bitmap is checked at 96 pixels wide, while the full photo below is
        // checked by its height.
        assertEquals(96, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        // decoded in the format GlideConfiguration sets (Glide's own default gives JPEGs RGB_565)
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getConfig());

        grid.getChildAt(2).performClick();
        Activity viewer = Screens.next(index).get();
        assertEquals(Screens.PACKAGE + "." + gallery + "_Content", viewer.getClass().getName());
        View page = Screens.currentPage(viewer);
        assertEquals(thirdPhotoTitle, ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        Screens.idleUntil(() -> photo.getDrawable() != null);
        // The full photo is expected at 640 pixels high, much larger than the thumbnail.
        assertEquals(640, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());

        // Up goes back to the start screen
        ShadowActivity shadowIndex = shadowOf(index);
        // Home is clicked on the index activity, and its Up is expected to start MainActivity.
        shadowIndex.clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowIndex.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingChangesPhotoAndCaptionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<? extends Activity> controller = Screens.openViewer(section, 0);
        Activity viewer = controller.get();
        ((PhotoViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
        View page = Screens.currentPage(viewer);
        assertEquals(thirdPhotoTitle, ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(thirdPhotoCaption, ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        // Captions start out visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Every fragment the manager holds is checked, not only the current page, so neighbouring
        // live pages must hide their captions too.
        for (Fragment live : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            assertEquals(View.GONE, live.getView().findViewById(R.id.caption_panel).getVisibility());
        }

        // recreate() destroys and rebuilds the viewer, so the hidden state must be saved and
        // restored. The next toggle then shows the captions again.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, Screens.currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, Screens.currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());
    }
}
