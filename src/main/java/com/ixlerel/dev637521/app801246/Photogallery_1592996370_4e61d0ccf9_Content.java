/*
 * Shows a swipeable full-screen gallery of photos bundled as app assets, one fragment per page,
 * with actions to share the current photo, set it as wallpaper and toggle captions. Asset file
 * names, titles and captions come from parallel string-array resources indexed by pager position,
 * and the adapter and getPhotoAssetPath prefix them with the same gallery folder. A wallpaper
 * request first goes through a write-storage permission check under request code 2. It then either
 * streams the asset straight into WallpaperManager or copies it to public Pictures storage,
 * registers it with MediaStore and offers an attach-data chooser. Caption visibility is one
 * activity-wide flag pushed into each live page fragment and saved under "CaptionState", while a
 * wallpaper-changed receiver shows a success toast only while wallpaperPending is set.
 */
package com.ixlerel.dev637521.app801246;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1592996370_4e61d0ccf9_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int pendingIndex = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" extra of the launching intent.
     */
    private boolean applyIntentIndex = true;
    /**
     * Evaluated once per instance; gates the wallpaper menu and context items and both wallpaper
     * paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager write and lowered on failure or by the
     * receiver, so the success toast follows only those writes.
     */
    private boolean wallpaperPending = false;
    /**
     * Only an initial value; onCreate and onRestoreInstanceState overwrite it from saved state
     * when there is any.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader;
    private int permissionRequestCode;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static NavigationChecker navigationChecker = new NavigationChecker();

    /**
     * The state pager saves and destroys off-screen fragments, so the adapter keeps weak
     * references per position to reach whichever page fragments are still alive without holding
     * them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by pager position; destroyItem clears a reference but leaves the key, so get() on
         * an entry may return null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                        // Same prefix as getPhotoAssetPath, so sharing and exporting act on the
                        // very asset this page displays.
                        String assetPath = "Photogallery_1592996370_4e61d0ccf9/gallery_1/" + photoFiles[position];
                    // The current caption flag is passed at creation, so a page built after a
                    // toggle starts in the right state.
                    return PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(position);
        if (!"".equals(assetPath)) {
            // Parsed only so the last path segment can serve as the output file name.
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                AssetManager am = getResources().getAssets();
                // default file name
                String baseName = sourceUri.getLastPathSegment();
                String fileExtension = baseName.substring(baseName.lastIndexOf("."));
                if (isWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File destDir;
                // FROYO and later ask the platform for the public Pictures directory; older builds
                // assemble the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Bear Wallpaper - HD");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
                }
                // If the directories cannot be made, opening the output file in copyAssetToFile
                // fails with an IOException, which the catch below handles.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                String uniqueDownloadPath = destDir.getAbsolutePath();
                if (uniqueDownloadPath != null) {
                    uniqueDownloadPath = buildUniqueFileUri(uniqueDownloadPath, baseName, fileExtension);
                }
                File downloadFile = null;
                Uri downloadUri = null;
                if (uniqueDownloadPath != null) {
                    downloadUri = Uri.parse(uniqueDownloadPath);
                    if (downloadUri != null) {
                        downloadFile = new File(downloadUri.getPath());
                    }
                }
                if (downloadFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset makes it throw IOException, which ends in the toast
                        // below.
                        AssetFileDescriptor afd = am.openFd(assetPath);
                        copyAssetToFile(afd, downloadFile);
                        // Lets the media scanner index the new file; getMediaStoreUri also inserts
                        // the row itself when it queries before the scan has finished.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, downloadUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial copy so no broken image is left behind.
                        downloadFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // This URI is returned even when the copy threw. A failed copy is deleted, and
                // getMediaStoreUri only inserts a row when the file actually exists, returning null
                // otherwise.
                return downloadUri;
            }
        }
        return null;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content Uri, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. With no row it inserts one for an
     * existing file and returns the inserted Uri, or null when the file is absent. The cursor is
     * closed on both branches.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {Images.Media._ID},
                Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Images.ImageColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(Images.Media.DATA, filePath);
                return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(String parentPath, String baseFileName, String fileExtension) {
        int index = 0;
        String fileName = baseFileName + fileExtension;
        File file = new File(parentPath, fileName);
        while(file.exists()) {
            index++;
            fileName = baseFileName + index + fileExtension;
            file = new File(parentPath, fileName);
        }
        return "file://" + parentPath + File.separator + fileName;
    }

    /**
     * With the permission already held it goes straight to setWallpaperAt for the current page.
     * Otherwise it asks for it, and the answer arrives in onRequestPermissionsResult under code 2,
     * which makes the same call; a denial ends the flow with nothing done.
     */
    private void ensureStoragePermission() {
        // Must match the case 2 in onRequestPermissionsResult, or the granted result would never
        // reach setWallpaperAt.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            // Should we provide an additional rationale to the user? This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Cancel button routes to this listener too; only the positive button
                        // leads to the system request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1592996370_4e61d0ccf9_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                // Finally, we have the case where the user either hasn't been asked or has denied the request
                // and checked "Don't ask again." request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaperAt(pager.getCurrentItem());
        }
    }

    /**
     * Ignores positions outside 0..count-1, which drops the position+1 call from onPageScrolled on
     * the last page. It fetches, or creates, the page fragment through instantiateItem. updateView
     * false sets the state without redrawing, as scroll callbacks need; the caption toggle passes
     * true for the visible page.
     */
    private void updatePageFragment(int position, boolean showCaptions, boolean updateView) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (frag != null) {
                frag.setCaptionsVisible(showCaptions, updateView);
            }
        }
    }

    /**
     * Streams the asset in 8 KB chunks. Any IOException from copying or closing is printed and
     * rethrown to exportPhotoToStorage, which deletes the file. Closing the buffered output
     * flushes its last chunk, so a write failure there also surfaces as an exception.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            while((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * One listener serves both buttons; the caller tells them apart by the which argument.
     */
    private void showPermissionRationale(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .create().show();
    }

    /**
     * Creates the share intent for media at the given pager position.
     */
    private Intent buildShareIntent(int position) {
        // Copies the asset into internal storage as "<current millis><extension>", e.g.
        // "<millis>.jpg", and exposes it through a FileProvider with authority
        // "<package>.provider" and a read grant. Any exception deletes the partial copy and
        // returns null, so the caller starts nothing.
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if (!"".equals(assetPath)) {
                String fileExtension = assetPath.substring(assetPath.lastIndexOf("."));
                String tmpFileName = System.currentTimeMillis() + fileExtension;
                File localFileCopy = new File(getFilesDir(), tmpFileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    int count;
                    fos = new FileOutputStream(localFileCopy);
                    while((count = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Closed here so the copy is complete before the Uri is built; closing again
                    // in finally has no further effect.
                    fos.close();
                    is.close();
                    Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", localFileCopy);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    return shareIntent;
                } catch (Exception e) {
                    localFileCopy.delete();
                    return null;
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; null when sharing is off or the
     * copy failed.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * @param index The 0-based photo index in the gallery
     * @return the asset path of the photo, or an empty string if there is none
     */
    private String getPhotoAssetPath(int index) {
        // Returns an empty string for an index outside the file array, e.g. -1 or getCount();
        // callers test for the empty string, not null.
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
                assetPath = "Photogallery_1592996370_4e61d0ccf9/gallery_1/" + photoFiles[index];
        }
        return assetPath;
    }

    /**
     * Before GINGERBREAD, unless WallpaperHelper prefers a chooser, it writes the asset stream
     * straight to WallpaperManager. wallpaperPending is raised first so the resulting
     * wallpaper-changed broadcast shows the success toast. Every other case goes through
     * setAsImageAt.
     */
    private void setWallpaperAt(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                // set the wallpaper directly from the asset
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream fails; an IOException from either reaches the catch.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Keeps the direct path from also opening the chooser.
                return;
            }
            setAsImageAt(position);
        }
    }

    /**
     * Exports the photo, resolves its MediaStore Uri and offers an attach-data chooser so the user
     * picks an app to use the image. When no activity can take the chooser, it delegates to
     * WallpaperHelper's fallback if one exists, or else writes the asset directly to
     * WallpaperManager as setWallpaperAt does.
     */
    private void setAsImageAt(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // wallpaperEnabled is already known to be true here, so the export always uses the
                // "wallpaper" base name.
                Uri contentUri = exportPhotoToStorage(position, wallpaperEnabled);
                Uri mediaUri = getMediaStoreUri(this, new File(contentUri.getPath()));
                if (mediaUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grants apply to the MediaStore content Uri, letting the chosen app read
                    // the image.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                        try {
                        startActivity(chooserIntent);
                     } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                        } else {
                            // fallback on old way
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                     }
                }
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        int overridesResId = super.getDetailOverridesResId();
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return overridesResId;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Captions default to visible when the saved bundle lacks the key.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996370_4e61d0ccf9_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activePage before applying caption state to this page, without
        // redrawing the view.
        pager.activePage = null;
        updatePageFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page at position and the next one are on screen, so both receive
        // the current caption state.
        updatePageFragment(position, captionsVisible, false);
        updatePageFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // captionsVisible is settled before the adapter exists, so the first pages are built with
        // it. The adapter is attached before setCurrentItem so the intent's index can take effect,
        // and false jumps there without animation.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1592996370_4e61d0ccf9_activity_title);
        // restore instance states
        captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels, e.g. 32 px at a density of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (applyIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int position = bundle != null ? bundle.getInt("index_position", -1) : -1;
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;
            case R.id.captions:
                // The visible page redraws at once; other live fragments get the flag without
                // redrawing, and pages not alive get it through getItem when created.
                captionsVisible = !captionsVisible;
                int currentPage = pager.getCurrentItem();
                updatePageFragment(currentPage, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (i != currentPage && frag != null) {
                        frag.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        int WALLPAPER_GROUP = 1;
        int SHARE_GROUP = 3;
        if (wallpaperEnabled) {
            menu.add(WALLPAPER_GROUP, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(SHARE_GROUP, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A group 2 item is consumed with no action.
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    return true;
                case 2: // download
                    return true;
                case 3: // share
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key read by onCreate and onRestoreInstanceState.
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here; the grant array is empty when the request was cancelled, so
        // the length check comes first.
        switch (requestCode) {
            case 2: // WRITE STORAGE
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperAt(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads the content banner into the same layout that onCreate uses.
        super.onDelayedAdLoad();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // The layout must contain R.id.pager and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    /**
     * An inner class that reads and lowers the activity's wallpaperPending flag; any wallpaper
     * change seen while the flag is up produces the success toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(final Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
