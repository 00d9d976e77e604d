/*
 * Runs once for each gallery row in Screens.GALLERIES and drives the set-as-wallpaper entry from
 * the section grid's long-press menu, the viewer's options menu and the viewer photo's long-press
 * menu. It checks that the storage permission is requested with code 2 and that a grant exports
 * the asset into a public Pictures subfolder and offers it through a chooser. It also covers the
 * rationale dialog, denial, and the fallbacks when no app resolves the intent. The static fields
 * of WallpaperManagerShadow and a per-test LegacyMediaProvider are the state shared with the app
 * under test.
 */
package com.ixlerel.dev637521.app801246;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting a photo as the wallpaper from each gallery's grid and viewer: the storage permission,
 * the exported copy offered to "set as", and the fallbacks when no app takes it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The same one-entry array is used to grant the permission, to force a rationale and to build
     * each permission result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The name pattern labels each run with the gallery string, the second value of a row.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> galleries() {
        return Screens.GALLERIES;
    }

    private final int section;
    private final String gallery;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each row carries five values in this order; section picks the screen and the asset folder,
     * and gallery is the asset root.
     */
    public WallpaperTest(int section, String gallery, String title, String thirdPhotoTitle, String thirdPhotoCaption) {
        this.section = section;
        this.gallery = gallery;
    }

    /**
     * The list index maps to the row id handed out by the provider: index 0 is row id 1, as
     * assertOffersSetAs relies on.
     */
    private LegacyMediaProvider media;

    @Before
    public void noWallpaperYet() {
        // Clearing the stored wallpaper means a null check in deny, or a byte comparison, sees
        // only what this test set.
        WallpaperManagerShadow.wallpaper = null;
        media = Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void grantExportsPhotoAndOffersItToSetAs() throws IOException {
        Activity index = Screens.openSection(section).get();
        // the media scanner has already indexed the copy, so its row is offered
        media.paths.add(exported("wallpaper.jpg").getAbsolutePath());
        // Position 1 of the long-press menu is the set-as-wallpaper entry; grid child 0 is photo
        // 0.
        Screens.choose(index, Screens.longPressMenu(Screens.grid(index).getChildAt(0)), 1);
        grant(index);
        assertOffersSetAs(index, "wallpaper.jpg", 0);
        // The list still holds one path, so this export used the row already indexed.
        assertEquals(1, media.paths.size());

        Activity viewer = Screens.openViewer(section, 1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        grant(viewer);
        // A second export in the same folder is expected to get a numbered name, here
        // wallpaper1.jpg, and viewer page 1 is photo 1.
        assertOffersSetAs(viewer, "wallpaper1.jpg", 1);

        Screens.choose(viewer, Screens.longPressMenu(Screens.currentPage(viewer).findViewById(R.id.photo)), 1);
        grant(viewer);
        assertOffersSetAs(viewer, "wallpaper2.jpg", 1);
    }

    @Test
    public void rationaleDialogAsksAndDenialSetsNothing() {
        // With a rationale due, the app shows its dialog before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Activity index = Screens.openSection(section).get();
        Screens.choose(index, Screens.longPressMenu(Screens.grid(index).getChildAt(0)), 1);
        answerRationale(index, DialogInterface.BUTTON_NEGATIVE);
        // The negative button closes the dialog without requesting anything.
        assertNull(shadowOf(index).getLastRequestedPermission());
        answerRationale(index, DialogInterface.BUTTON_POSITIVE);
        deny(index);

        Activity viewer = Screens.openViewer(section, 1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        answerRationale(viewer, DialogInterface.BUTTON_POSITIVE);
        deny(viewer);
    }

    @Test
    public void withNoSetAsAppTheSystemPickerOrTheAssetSetsTheWallpaper() throws IOException {
        // Granting in advance skips the request step.
        shadowOf(app).grantPermissions(STORAGE);
        // Starting an intent that no activity resolves now fails, as on a device with no set-as
        // app, so the app falls back to setting the asset itself.
        shadowOf(app).checkActivities(true);
        Activity index = Screens.openSection(section).get();
        Screens.choose(index, Screens.longPressMenu(Screens.grid(index).getChildAt(1)), 1);
        assertWallpaperSetFromAsset(1);
        Activity viewer = Screens.openViewer(section, 2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertWallpaperSetFromAsset(2);

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.wallpaper";
        picker.activityInfo.name = "com.android.wallpaper.Picker";
        // Once a system picker resolves, the app starts it instead of setting the wallpaper
        // directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Screens.choose(index, Screens.longPressMenu(Screens.grid(index).getChildAt(1)), 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    private void assertWallpaperSetFromAsset(int photo) throws IOException {
        // Runs posted main-thread work so the stored bytes and the success toast are in place
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(asset(photo), WallpaperManagerShadow.wallpaper);
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // Resetting keeps a later check from seeing this toast.
        ShadowToast.reset();
    }

    @Test
    // its own sandbox, so the galleries load their class-wide flag while wallpapers are off
    @Config(instrumentedPackages = "wallpapers.off")
    public void wallpaperEntriesAreHiddenWhereWallpapersAreNotAllowed() {
        // Set before the section opens, so the galleries read the flag as off.
        WallpaperManagerShadow.allowed = false;
        Activity index = Screens.openSection(section).get();
        assertOnlyShare(Screens.longPressMenu(Screens.grid(index).getChildAt(0)));
        Activity viewer = Screens.openViewer(section, 0).get();
        // A context menu builder serves as a plain Menu so onCreateOptionsMenu can be called
        // directly.
        Menu options = new ContextMenuBuilder(viewer);
        viewer.onCreateOptionsMenu(options);
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));
        assertOnlyShare(Screens.longPressMenu(Screens.currentPage(viewer).findViewById(R.id.photo)));
    }

    /**
     * The share entry is the single item left and belongs to group 3.
     */
    private static void assertOnlyShare(ContextMenu menu) {
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }

    private void grant(Activity activity) {
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clearing first makes the next started activity the one caused by this result.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private void deny(Activity activity) {
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must start nothing and leave the wallpaper unset.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(WallpaperManagerShadow.wallpaper);
    }

    private void answerRationale(Activity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must carry the file-save permission message before the button is pressed.
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertOffersSetAs(Activity activity, String exportedName, int photo) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        File exported = exported(exportedName);
        // The data URI's id points back into the provider's paths: id 1 reads index 0, which must
        // be the exported file.
        assertEquals(exported.getAbsolutePath(), media.paths.get((int) ContentUris.parseId(setAs.getData()) - 1));
        // The exported copy must match the asset byte for byte.
        assertArrayEquals(asset(photo), Files.readAllBytes(exported.toPath()));
    }

    private static File exported(String name) {
        // Every export lands in one subfolder of the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cute Bear Wallpaper - HD/" + name);
    }

    private byte[] asset(int photo) throws IOException {
        // Photo indices are zero-based and asset names one-based: photo 0 in section 2 reads
        // gallery/gallery_2/bear_1.jpg.
        try (InputStream in = app.getAssets().open(gallery + "/gallery_" + section + "/bear_" + (photo + 1) + ".jpg")) {
            return in.readAllBytes();
        }
    }
}
