/*
 * Displays a gallery of photos stored as app assets in a swipeable pager, with a caption toggle,
 * sharing and a set-as-wallpaper action. The photo list comes from a string array resource of file
 * names, and each name is prefixed with a fixed asset folder to form its asset path. The pager
 * adapter builds one viewer fragment per entry and keeps weak references to the live fragments by
 * position, so that caption visibility can be pushed to them. A wallpaper request first passes a
 * storage permission check. It then either writes the asset stream directly to the wallpaper
 * manager, or exports the photo to the public pictures folder, registers it with the media store
 * and offers a set-as chooser. A receiver registered in onCreate and unregistered in onDestroy
 * shows a success toast only while wallpaperSetPending is raised.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Photogallery_1592996374_30b165fa2e_Content
extends AndromoActivity
implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity and used only by isParentReachable.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in checkStoragePermission, and the rationale dialog's request uses it.
     * onRequestPermissionsResult compares against the literal 2, so the two values must stay
     * equal.
     */
    private int permissionRequestCode;
    int indexPosition = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean readIndexFromIntent = true;
    /**
     * Evaluated once when the activity is constructed. It gates the wallpaper menu entries and
     * both wallpaper paths, and it is also passed as the forWallpaper argument of
     * exportWallpaperUri.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Raised just before a direct WallpaperManager write and dropped when that write fails.
     * WallpaperChangedReceiver turns it into a success toast and clears it.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsEnabled. onCreate and onRestoreInstanceState overwrite it from saved
     * state, and the captions menu item toggles it.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Stays null until onCreate; getItem hands it to every viewer fragment it creates.
     */
    private ImageLoader imageLoader = null;

    /*
     * Copies the photo at the given position into the public pictures folder and returns its file URI.
     */
    private Uri exportWallpaperUri(int position, boolean forWallpaper) {
        // An empty path means the position is out of range or its resource entry is empty, and the
        // method then returns null.
        String path = getPhotoPath(position);
        File file = null;
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String name = uri.getLastPathSegment();
                // The extension runs from the last dot to the end, so a name such as "bear.png"
                // gives ".png".
                String extension = name.substring(name.lastIndexOf("."));
                // A wallpaper export keeps the extension but replaces the base name, so "bear.png"
                // is saved as "wallpaper.png", or as "wallpaper1.png" when that name is already
                // taken.
                if (forWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }
                File directory;
                // API 8 and later ask the platform for the public pictures directory, while older
                // builds compose the same path by hand. Both end in the same app subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Cute Bear Wallpaper - HD");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Cute Bear Wallpaper - HD");
                }
                // The result of mkdirs is ignored. If the folder cannot be created, opening the
                // output file in copyAssetToFile throws an IOException, and the catch below
                // handles it.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String absolutePath = directory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileUri(absolutePath, name, extension);
                }
                Uri savedUri;
                if (absolutePath != null) {
                    savedUri = Uri.parse(absolutePath);
                    if (savedUri != null) {
                        file = new File(savedUri.getPath());
                    }
                } else {
                    savedUri = null;
                }
                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed; any other asset throws
                        // an IOException, which the catch below handles.
                        copyAssetToFile(getResources().getAssets().openFd(path), file);
                        // Asks the media scanner to index the new file, so that gallery apps and
                        // the media store can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // A partial copy is removed so that getMediaStoreUri offers nothing.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return savedUri;
            }
        }
        return null;
    }

    /*
     * Looks up the media store entry for the file, inserting one if none exists yet.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        // Looks up the row whose DATA column equals the absolute path and fetches only its _ID.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used. An id of 42, for example, yields the images
            // content URI with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A new row is inserted only when the file is really on disk. The content URI returned by
        // the resolver's insert goes back to the caller.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // With no row and no file there is nothing to share, and setWallpaperWithChooser then
        // skips the chooser.
        return null;
    }

    /*
     * Appends a counter to the base name until the file name is not taken.
     */
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // With "wallpaper.jpg" and "wallpaper1.jpg" already present, the counter reaches 2 and the
        // method returns ".../wallpaper2.jpg".
        int counter = 0;
        for (; file.exists(); file = new File(directory, fileName)) {
            counter++;
            fileName = baseName + counter + extension;
        }
        // The name is free only at the time of the check, and the returned value is a file URI
        // string, not a plain path.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Sets the wallpaper for the current page at once when write-storage permission is already
     * held. Otherwise it requests the permission, and onRequestPermissionsResult sets the
     * wallpaper after the user grants it.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, the request is sent only after the user
            // accepts the explanation dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any button but the positive one leaves the permission unrequested.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1592996374_30b165fa2e_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
                return;
            }
            // A request without a rationale uses the literal 2, which onRequestPermissionsResult
            // matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        setWallpaper(pager.getCurrentItem());
    }

    private void refreshFragment(int position, boolean captionVisible, boolean animate) {
        // Out-of-range positions are ignored, which covers the position + 1 that onPageScrolled
        // passes on the last page.
        if (position >= 0 && position < this.adapter.getCount()) {
            // instantiateItem returns the fragment the adapter already holds for that position or
            // creates one, and the override records it in fragments.
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionVisible, animate);
            }
        }
    }

    /**
     * Streams the descriptor's bytes into the file in 8 KB chunks until read returns -1. Errors
     * are printed and rethrown, so that exportWallpaperUri can delete a partial copy.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            // Input is closed before output. Closing the buffered output flushes its remaining
            // bytes, so a failed flush also surfaces as an IOException.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        // OK and Cancel share one listener, which tells them apart by the which argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /*
     * Copies the photo into the app's files folder and builds a send intent for it.
     */
    private Intent createShareIntent(int position) {
        // Returns null when sharing is off, when the position has no photo, or when the copy
        // fails.
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String path = getPhotoPath(position);
            if (path != "") {
                String extension = path.substring(path.lastIndexOf("."));
                // The copy is named after the current millisecond count plus the asset's
                // extension, so each share writes a new file in the app's private files folder.
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = getAssets().open(path);
                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(file);
                    while (true) {
                        // Copies up to 1024 bytes per read and stops on 0 or -1.
                        int read = input.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    // Both streams are closed before the URI is built, so that the file is
                    // complete when it is shared; the finally block closes them again.
                    output.close();
                    input.close();
                    // Maps the private file to a content URI under the authority made of the
                    // package name plus ".provider", because other apps cannot read the files
                    // folder directly.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Grants the receiving app read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception exception) {
                    // Any failure, including one from building the URI, removes the copy and
                    // yields no intent.
                    file.delete();
                    return null;
                } finally {
                    try {
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                // Wraps the send intent in a chooser titled with share_using and passes a null
                // intent straight through as null.
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int position) {
        String[] files = getResources()
                .getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_files);
        // Re-reads the resource array on each call. For example, entry "a.jpg" at index 0 gives
        // the fixed asset folder plus "a.jpg".
        if (position >= 0 && position < files.length && files[position] != "") {
            return "Photogallery_1592996374_30b165fa2e/gallery_3/" + files[position];
        }
        return "";
    }

    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // The direct stream write is used only below API 9 and only when WallpaperHelper does
            // not prefer a chooser. Every other case goes through setWallpaperWithChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // Raised before the write, so that the wallpaper-changed broadcast it
                        // triggers shows the success toast.
                        wallpaperSetPending = true;
                        InputStream input = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(input);
                        } finally {
                            // The asset stream is closed whether or not setStream throws.
                            input.close();
                        }
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException exception) {
                        // Dropped on failure, so that a later wallpaper change from elsewhere does
                        // not show a success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                }
                return;
            }
            setWallpaperWithChooser(position);
        }
    }

    /**
     * Exports the photo, resolves its media store URI and offers an ATTACH_DATA ("set as")
     * chooser. If nothing can handle the chooser, it falls back to WallpaperHelper's fallback or
     * to a direct stream write.
     */
    private void setWallpaperWithChooser(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                // wallpaperEnabled is always true at this point, so the export is saved under the
                // "wallpaper" base name.
                Uri fileUri = exportWallpaperUri(position, wallpaperEnabled);
                Uri mediaUri = getMediaStoreUri(this, new File(fileUri.getPath()));
                // Without a media store URI, the method returns without offering anything.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    // The MIME type is also supplied as a "mimeType" extra, alongside the intent's
                    // data type.
                    intent.putExtra("mimeType", "image/*");
                    // Grants both read and write access on the content URI to the chosen app.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen set-as activity start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException notFound) {
                        // When no activity can handle the chooser, WallpaperHelper's fallback is
                        // tried first.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                            return;
                        }
                        // No chooser available: set the wallpaper directly
                        try {
                            if (path != "") {
                                try {
                                    // Same direct write as in setWallpaper, raising the pending
                                    // flag for the success toast.
                                    wallpaperSetPending = true;
                                    InputStream input = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    } finally {
                                        input.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    return;
                                } catch (IOException exception) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                            .show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException exception) {
                            // A NullPointerException on this fallback path is swallowed and
                            // nothing else happens.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // During a drag the current page and the one to its right are both on screen, so both
        // captions are synced without animation.
        this.refreshFragment(position, this.captionsVisible, false);
        this.refreshFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // activePage is cleared before the caption of the newly selected page is refreshed.
        this.pager.activePage = null;
        this.refreshFragment(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996374_30b165fa2e_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Each unpinned detail style is swapped for its pinned counterpart; any other style is
        // returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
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
        // Reachability of the parent screen is decided by the shared checker for the "material"
        // key.
        return navigationChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without any action.
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        this.checkStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = this.createShareChooser(currentItem);
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Photogallery_1592996374_30b165fa2e_activity_title);
        // On a fresh launch this comes from captionsEnabled, and after recreation from the saved
        // "CaptionState", which defaults to true. It is set before the adapter exists, because
        // getItem reads it for every new fragment.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        // Assigned before the adapter is created, so that getItem never hands fragments a null
        // loader.
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels; at a density of 2.0 this is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (this.readIndexFromIntent) {
            Bundle extras = this.getIntent().getExtras();
            // With no extras, or no "index_position" extra, the value is -1 and the pager stays on
            // its first page.
            int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                // The adapter is set before this call, so the jump applies at once without a
                // scroll animation.
                this.pager.setCurrentItem(position, false);
            }
        }
        AdBanner.load(this, findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // The group ids 1 and 3 are what onContextItemSelected switches on.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Entries for disabled features are removed from the inflated menu rather than hidden.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // The share item is added in code with R.id.share, which onOptionsItemSelected
            // matches.
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                // The share action stays visible in the toolbar.
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Any item other than captions is dispatched in the switch; the captions toggle runs after
        // it.
        if (itemId != R.id.captions) {
            switch (itemId) {
                case R.id.set_as_wallpaper:
                    this.checkStoragePermission();
                    return true;
                case R.id.share:
                    Intent intent = this.createShareChooser(this.pager.getCurrentItem());
                    if (intent != null) {
                        this.startActivity(intent);
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        }
        this.captionsVisible = !this.captionsVisible;
        int currentItem = this.pager.getCurrentItem();
        // Only the current page animates its caption change.
        this.refreshFragment(currentItem, this.captionsVisible, true);
        // Every other fragment that is still reachable is updated without animation. Entries that
        // were cleared or garbage-collected are skipped, and fragments created later pick up
        // captionsVisible through getItem.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            Fragment fragment = null;
            WeakReference<Fragment> reference = this.adapter.fragments.get(i);
            if (reference != null) {
                fragment = reference.get();
            }
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
            if (i != currentItem && photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, used by checkStoragePermission, is handled here.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was cancelled.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Reads the same "CaptionState" key that onSaveInstanceState writes, defaulting to
            // visible.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stored so that onCreate and onRestoreInstanceState can restore the caption toggle
            // after recreation.
            bundle.putBoolean("CaptionState", this.captionsVisible);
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
        this.setContentView(R.layout.photo_main);
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperSetPending flag. Any
     * wallpaper change that arrives while the flag is raised shows the toast.
     */
    final class WallpaperChangedReceiver
    extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter
    extends FragmentStatePagerAdapter {
        /**
         * Maps each position to a weak reference to its fragment. instantiateItem replaces the
         * entry, and destroyItem clears the referent but leaves the key in place.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            super.destroyItem(viewGroup, position, object);
            WeakReference<Fragment> reference = this.fragments.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // Re-reads the files array on each call, so the page count always follows that
            // resource.
            return getResources()
                    .getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                // The three arrays are indexed in parallel, so titles and captions need at least
                // as many entries as files; a shorter array throws ArrayIndexOutOfBoundsException.
                String[] files = resources.getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_captions);
                if (files != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1592996374_30b165fa2e/gallery_3/" + files[position],
                            titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            Object object = super.instantiateItem(viewGroup, position);
            if (object != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> reference = this.fragments.get(position);
                if (reference != null) {
                    // The old reference is cleared before it is replaced, so that stale entries do
                    // not keep reporting the previous fragment.
                    reference.clear();
                }
                this.fragments.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return object;
        }
    }

}
