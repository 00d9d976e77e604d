/*
 * Shows a swipeable, full-screen viewer for photos bundled as assets, one fragment per photo, with
 * sharing, setting as wallpaper and a caption toggle. The page list comes from a string array
 * resource, and PhotoPagerAdapter builds each page from the matching file, title and caption
 * entries. The adapter keeps weak references to live fragments so that a caption toggle can reach
 * pages that are off-screen. Sharing copies the asset into internal storage and hands it out
 * through a file provider Uri. Setting a wallpaper first checks write permission, then either
 * exports the asset to a public Pictures folder and offers its MediaStore Uri to an
 * ACTION_ATTACH_DATA chooser, or streams the asset straight into WallpaperManager. The single
 * captionsVisible flag is saved across recreation and pushed to fragments as pages scroll, are
 * selected or are created.
 */
package com.ixlerel.dev637521.app801246;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.view.MenuInflater;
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

/**
 * Special Activity for photo viewer purpose using ViewPager
 */

public class Photogallery_1592996369_d71340a1cd_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one checker serves every instance of this activity; isParentReachable asks it
     * with the "material" key.
     */
    private static AndromoActivity.NavigationChecker parentChecker = new NavigationChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int lastIndex = -1;

    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra; -1 or a
     * missing extra keeps page 0.
     */
    private boolean shouldRestorePosition = true;
    /**
     * Read once per instance when the field is initialised. It gates the wallpaper context item,
     * the options item (removed when false), applyWallpaper and setAsWallpaperViaIntent.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share context item, the share action button and both share helpers, which return
     * null when it is false.
     */
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
     * by WallpaperReceiver, so the success toast follows only a wallpaper set made here.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Takes its starting value from captionsEnabled, which is declared above and so is already
     * set. onCreate and onRestoreInstanceState overwrite it from the saved state.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment built by getItem, so it must be set before
     * the adapter creates pages.
     */
    private ImageLoader imageLoader = null;

    private Uri exportImage(int imageIndex, boolean isWallpaper) {
        String fileName = getPhotoPath(imageIndex);
        String imageDir = null;
        if (fileName.equals("")) return null;
        Uri imageUri = Uri.parse(fileName);
        if (imageUri == null) return null;

        String assetFileName = imageUri.getLastPathSegment();
        String baseName = "";
        String ext = "";

        // The extension keeps its dot: for photo.png the index is 5 and ext is ".png".
        int index = assetFileName.lastIndexOf(".");
        ext = assetFileName.substring(index);
        if (isWallpaper) {
            if (assetFileName != null && !"".equals(assetFileName)) {
                index = assetFileName.lastIndexOf(".");
                ext = assetFileName.substring(index);
                baseName = "wallpaper";
            } else {
                baseName = "wallpaper";
                ext = ".jpg";
            }
        } else {
            if (assetFileName == null || "".equals(assetFileName)) {
                baseName = "image";
                ext = ".jpg";
            } else {
                baseName = assetFileName;
            }
        }

        File imageDirFile;
        // From Froyo on, the platform's public Pictures directory is used; older releases build
        // the same path by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            imageDirFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Cute Bear Wallpaper - HD");
        } else {
            imageDirFile = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
        }
        if (!imageDirFile.exists()) {
            imageDirFile.mkdirs();
        }
        imageDir = imageDirFile.getAbsolutePath();

        String outputPath = imageDir;
        if (imageDir != null) {
            outputPath = uniqueFileName(imageDir, baseName, ext);
        }

        Uri uri;
        File outputFile;
        if (outputPath != null) {
            uri = Uri.parse(outputPath);
            if (uri != null) {
                outputFile = new File(uri.getPath());
            } else {
                outputFile = null;
            }
        } else {
            uri = null;
            outputFile = null;
        }

        if (outputFile != null) {
            try {
                // openFd works only for assets stored uncompressed; otherwise it throws an
                // IOException, which lands in the catch below.
                AssetFileDescriptor afd = getResources().getAssets().openFd(fileName);
                copyAssetToFile(afd, outputFile);
                // The scan adds the copy to MediaStore, which findOrInsertMediaUri then searches by
                // path.
                Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(i);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed so that findOrInsertMediaUri offers nothing.
                outputFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        // The Uri is returned even when the copy failed. The caller then relies on
        // findOrInsertMediaUri finding no file.
        return uri;
    }

    /**
     * Turns a file path into a MediaStore content Uri. It first looks for an image row whose DATA
     * column equals the absolute path; if none exists and the file is on disk, it inserts a row
     * holding just that path. For a row with _ID 42 the result is the external images content Uri
     * with "/42" appended. It returns null when the file is absent, and it may also return null if
     * the insert fails.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{ filePath };
        Uri uri = null;

        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null );

        // The cursor is closed on both branches before any Uri is built, so no query leaves a
        // cursor open.
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }

        return uri;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks. Closing the buffered output stream flushes
     * its last partial buffer, so the file is complete only after the finally block runs. Copy and
     * close errors are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File outputFile)
            throws IOException {
        InputStream is = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            int read;
            is = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileName(String dir, String fileName, String ext) {
        String filePath = "";
        int counter = 0;

        filePath = dir + File.separator + fileName + ext;
        File newFile = new File(filePath);
        while (newFile.exists()) {
            counter++;
            filePath = dir + File.separator + fileName + counter + ext;
            newFile = new File(filePath);
        }
        return "file://" + filePath;
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; any other style from the
     * base class passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return resId;
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Always set to WALLPAPER_PERMISSION_REQUEST_CODE; the rationale dialog's callback reads it
     * when it makes its request.
     */
    private int permissionRequestCode;
    private static final int WALLPAPER_PERMISSION_REQUEST_CODE = 2;

    /**
     * Applies the wallpaper for the current page at once if storage write permission is held.
     * Otherwise it requests the permission, first showing a rationale dialog when the platform
     * advises one. A grant arrives in onRequestPermissionsResult under code 2, which then calls
     * applyWallpaper for the page showing at that moment.
     */
    private void requestWallpaperPermission() {
        permissionRequestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
        int storagePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.file_save_permission_request);
                showPermissionRationale(msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // OK and Cancel share this listener, so only the positive button
                                // leads to a request; Cancel drops the wallpaper action.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1592996369_d71340a1cd_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WALLPAPER_PERMISSION_REQUEST_CODE);
            }
        } else {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Finds or creates the fragment for page through the adapter, which also records it in the
     * weak-reference map, and passes the flags on. The range check matters because onPageScrolled
     * asks for position + 1, which equals getCount() on the last page.
     */
    private void setCaptionsVisibleAt(int page, boolean visible, boolean commit) {
        if (page >= 0 && page < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, page);
            if (fragment != null) fragment.setCaptionsVisible(visible, commit);
        }
    }

    private void showPermissionRationale(String text, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /**
     * Copies the asset for position into the app's private files directory, named by the current
     * time in milliseconds plus the asset's extension. It returns an ACTION_SEND intent that
     * carries a file provider Uri (authority: package name + ".provider") and a read grant. On any
     * exception the partial copy is deleted and null is returned, as it is for an empty path.
     */
    private Intent createShareIntent(int position) {
        if (!shareEnabled) return null;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

        String fileName = getPhotoPath(position);

        if (fileName != "") {
            String ext = fileName.substring(fileName.lastIndexOf("."));
            String outputFileName = System.currentTimeMillis() + ext;
            File outputFile = new File(getFilesDir(), outputFileName);
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                in = getAssets().open(fileName);
                byte[] buff = new byte[1024];
                int read = 0;
                fos = new FileOutputStream(outputFile);
                // A read of 0 or -1 ends the copy; each chunk is up to 1 KB.
                while ((read = in.read(buff, 0, buff.length)) > 0) {
                    fos.write(buff, 0, read);
                }
                fos.close();
                in.close();
                Uri outputUri = FileProviderWrapper.getUriForFile(
                        getApplicationContext(), getPackageName() + ".provider", outputFile);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, outputUri);
                return i;
            } catch (Exception e) {
                outputFile.delete();
                return null;
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
            }

        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using. Both callers skip startActivity
     * when this returns null.
     */
    private Intent createShareChooser(int position) {
        if (!shareEnabled) {
            return null;
        }
        Intent i = createShareIntent(position);
        if (i != null) {
            i = Intent.createChooser(i, getString(R.string.share_using));
            return i;
        }
        return null;
    }

    /**
     * Builds the asset-relative path by prefixing the gallery folder to the array entry. Callers
     * treat the empty string, returned for an out-of-range position or an empty entry, as "no
     * photo". The array is read from resources on every call.
     */
    private String getPhotoPath(int position) {
        String[] photos =
                getResources().getStringArray(R.array.Photogallery_1592996369_d71340a1cd_photo_files);
        if (position >= 0 && position < photos.length) {
            if (photos[position] != "") {
                return "Photogallery_1592996369_d71340a1cd/gallery_0/" + photos[position];
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on group id, not item id, because onCreateContextMenu gives both items id 0;
     * group 1 is wallpaper and group 3 is share. Group 2 is consumed without action, and other
     * groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    requestWallpaperPermission();
                }
                break;
            case 3:
                if (shareEnabled) {
                    Intent i = createShareChooser(currentIndex);
                    if (i != null) {
                        startActivity(i);
                    }
                }
                break;
            case 2: break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1592996369_d71340a1cd_activity_title);

        captionsVisible = (savedInstanceState != null) ?
                savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageLoader = ImageLoader.getInstance(this);

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, ifilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (shouldRestorePosition) {
            Bundle args = getIntent().getExtras();
            int imagePosition = -1;
            if (args != null) {
                imagePosition = args.getInt("index_position", -1);
            }
            if (imagePosition != -1) {
                viewPager.setCurrentItem(imagePosition, false);
            }
        }

        LinearLayout adView = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adView, AdConfig.Placement.CONTENT);
    }

    /**
     * Both items use item id 0; their groups (1 and 3) are what onContextItemSelected tells apart.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        int wallpaperItemId = 0;
        int shareItemId = 0;
        if (wallpaperEnabled) {
            menu.add(1, wallpaperItemId, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, shareItemId, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the menu resource, removes the caption and wallpaper items when they are disabled,
     * and adds share as an always-visible action button with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem =
                    menu.add(0, R.id.share, 0, R.string.options_menu_share);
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

    /**
     * Loads the content banner again when the base class signals that ad loading was delayed, into
     * the same container used in onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adView = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adView, AdConfig.Placement.CONTENT);
    }

    /**
     * Matches the registerReceiver in onCreate; each instance registers and unregisters its own
     * receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The captions toggle flips the shared flag and updates the current page through
     * setCaptionsVisibleAt with commit true, creating its fragment if needed. Other pages are
     * updated with commit false only while the adapter's weak reference still holds them. Pages
     * created later pick up the new flag in getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;
            case R.id.share:
                Intent i = createShareChooser(viewPager.getCurrentItem());
                if (i != null) {
                    startActivity(i);
                }
                return true;
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int currentPage = viewPager.getCurrentItem();
                setCaptionsVisibleAt(currentPage, captionsVisible, true);
                for (int page = 0; page < pagerAdapter.getCount(); page++) {
                    // only fragments that are still alive are updated
                    Fragment cached = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragments.get(page);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (page != currentPage && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // page scrolled: keeps captions in sync on the visible pages
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the user swipes, both the page at position and the one to its right are on screen,
        // so both get the flag.
        int nextPosition = position + 1;
        setCaptionsVisibleAt(position, captionsVisible, false);
        setCaptionsVisibleAt(nextPosition, captionsVisible, false);
    }

    // page selected
    @Override
    public void onPageSelected(int position) {
        viewPager.activePage = null;
        setCaptionsVisibleAt(position, captionsVisible, false);
    }

    // page scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Only code 2 is handled here. An empty grantResults, as when the request is interrupted, or a
     * denial leaves the wallpaper unset without any message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WALLPAPER_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                return;
            default:
                super.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the same key that onCreate already read, defaulting to visible when it is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stored under "CaptionState", the key both onCreate and onRestoreInstanceState read back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Reacts to every ACTION_WALLPAPER_CHANGED broadcast while registered. A change from any
     * source shows the success toast if wallpaperSetPending is set, and the flag is then cleared
     * so the toast appears once.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * From Gingerbread on, or when WallpaperHelper prefers a chooser, the export-and-chooser path
     * is taken. Otherwise the asset is streamed straight into WallpaperManager, with the pending
     * flag set first so that a change broadcast can find it set. An IOException clears the flag
     * and shows the failure toast.
     */
    private void applyWallpaper(int position) {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            setAsWallpaperViaIntent(position);
        } else {
            String fileName = getPhotoPath(position);
            if (fileName != "") {
                try {
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(fileName);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the asset to public storage, resolves it to a MediaStore Uri and offers it to any
     * app that accepts ACTION_ATTACH_DATA for images, with read and write grants. It returns
     * silently when the path is empty or no MediaStore Uri can be had.
     */
    private void setAsWallpaperViaIntent(int position) {
        if (!wallpaperEnabled) return;
        String fileName = getPhotoPath(position);

        if (fileName == "") return;
        Uri imageUri = exportImage(position, wallpaperEnabled);
        File f = new File(imageUri.getPath());
        Uri insertedImageUri = findOrInsertMediaUri(this, f);
        if (insertedImageUri == null) return;

        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
        i.setDataAndType(insertedImageUri, "image/*");
        // The "mimeType" extra repeats the intent type for handlers that read it from the extras.
        i.putExtra("mimeType", "image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i = Intent.createChooser(i,
                getString(R.string.set_as_chooser_title));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            if (WallpaperHelper.hasFallback()) {
                WallpaperHelper.openFallback(this);
            } else {
                try {
                    if (fileName != "") {
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(fileName);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                } catch (IOException ex) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                } catch (NullPointerException ex) {
                }
            }
        }
    }

    /**
     * The analytics title is the same string resource used for the toolbar title in onCreate.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996369_d71340a1cd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Pages the photos with FragmentStatePagerAdapter, so fragments far from the current page are
     * destroyed and rebuilt from their position. The fragments map lets the activity reach the
     * fragments that are still alive without creating new ones.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are cleared but never removed, so the map holds at most
         * one entry per page.
         */
        Map<Integer, WeakReference<Fragment>> fragments =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            final WeakReference<Fragment> existingFragment = fragments.get(position);
            if (existingFragment != null) {
                existingFragment.clear();
            }
        }

        /**
         * The count is the length of the photo file array, re-read on each call.
         */
        @Override
        public final int getCount() {
            return getResources().
                    getStringArray(R.array.Photogallery_1592996369_d71340a1cd_photo_files).length;
        }

        /**
         * Builds the page from the file, title and caption entries at the same index and passes
         * the current caption flag and the shared image loader. The titles and captions arrays
         * must be at least as long as the files array, or indexing fails. A null Resources makes
         * this return null.
         */
        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (null != resources) {
                String[] files =
                        resources.getStringArray(
                                R.array.Photogallery_1592996369_d71340a1cd_photo_files);
                String[] titles =
                        resources.getStringArray(
                                R.array.Photogallery_1592996369_d71340a1cd_photo_titles);
                String[] captions =
                        resources.getStringArray(
                                R.array.Photogallery_1592996369_d71340a1cd_photo_captions);
                if (files != null && titles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance(
                            "Photogallery_1592996369_d71340a1cd/gallery_0/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        /**
         * The base class returns either the fragment it already holds for this position or a new
         * one from getItem. Any older weak reference for the position is cleared and replaced, so
         * the map always points at the fragment last handed out. The cast assumes every page is a
         * PhotoViewerFragment.
         */
        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            Object ret = super.instantiateItem(container, position);
            if (null != ret) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                final WeakReference<Fragment> existingFragment = fragments.get(position);
                if (existingFragment != null) {
                    existingFragment.clear();
                }

                fragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return ret;
        }
    }
}
