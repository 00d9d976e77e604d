/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen when a
 * thumbnail is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate sizes square columns from the display, builds GalleryAdapter with this activity as its
 * click callback, and registers a wallpaper-change receiver that onDestroy unregisters. A
 * wallpaper request goes from onContextItemSelected through a storage-permission check, resuming
 * in onRequestPermissionsResult via pendingPosition, to setWallpaper. setWallpaper either streams
 * the asset straight to WallpaperManager or copies it to public Pictures storage and offers a "set
 * as" chooser. The wallpaperPending flag, raised just before a direct set, lets the receiver
 * announce success only for changes this screen started.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1592996369_d71340a1cd extends AndromoActivity implements IntCallback {
    /**
     * Theme resource id, resolved in onCreate if not already set.
     */
    int themeId = -1;

    /**
     * Static, so it is shared by every instance and read by ThumbnailHolder when deciding whether
     * to offer a context menu at all.
     */
    private static boolean canSetWallpaper = true;
    /**
     * Nothing in this class reassigns this private flag, so the share entry is offered whenever a
     * context menu is built.
     */
    private static boolean canShare = true;

    static {
        // Runs once when the class is loaded, so the flag reflects FeatureFlags at that moment and
        // not any later change.
        canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    }

    GalleryAdapter adapter;
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both this and spanCount stay 0 until onCreate derives them from the display; the adapter
     * receives columnWidth as the square thumbnail edge.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Value 1 selects the grid layout manager and the spacing decoration in onCreate; 0 or any
     * other value gives a vertical list.
     */
    private int layoutMode = 1;

    private static NavigationChecker navigationChecker = new NavigationChecker();
    /**
     * Holds the request code passed from the rationale dialog's OK button; it is set to 2 just
     * before the permission check.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo to set as wallpaper once storage permission is granted.
     */
    private int pendingPosition;
    private int lastIndex = -1;

    /**
     * Raised only right before a direct WallpaperManager.setStream call and lowered again if that
     * call fails or once the success toast is shown.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Inner (non-static) class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made by other apps, or through the chooser path that never raises
            // the flag, produce no toast here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Raw adapter type, so onBindViewHolder must cast its holder back to ThumbnailHolder.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IntCallback listener;

            public ThumbnailHolder(View v, int thumbnailSize, IntCallback clickListener) {
                super(v);
                listener = clickListener;
                v.setOnClickListener(this);
                // With both actions disabled no listener is attached, so a long press opens no
                // menu.
                if (canSetWallpaper || canShare)
                    v.setOnCreateContextMenuListener(this);
                this.thumbnail = v.findViewById(R.id.thumbnail);
                // Forces each thumbnail to a square of the column width computed in onCreate.
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // RecyclerView reports NO_POSITION (-1) while the item's layout is pending;
                    // the value is forwarded to the callback unchanged.
                    int id = getAdapterPosition();
                    listener.accept(id);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and the group id (1 for
                // wallpaper, 3 for share) is what onContextItemSelected switches on.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
            }
        }

        /**
         * Names from the index array drive the thumbnails, while getPhotoPath reads a separate
         * photo_files array; both resolve under the same asset folder.
         */
        String[] photoFiles;
        int photoFilesArrayId = R.array.Photogallery_1592996369_d71340a1cd_photo_index_files;
        Resources resources;
        private IntCallback clickListener;
        private ImageLoader photoCache = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbnailSize, IntCallback clickListener) {
            inflater = LayoutInflater.from(context);
            // A shared loader instance, so thumbnails decoded for one screen can be reused by
            // other users of the same loader.
            photoCache = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vh, int itemPosition) {
            ThumbnailHolder holder = (ThumbnailHolder) vh;
            if (holder == null || holder.thumbnail == null)
                return;
            // Asset-relative path, e.g. entry "a.jpg" gives
            // "Photogallery_1592996369_d71340a1cd/gallery_0/a.jpg".
            String path = "Photogallery_1592996369_d71340a1cd/gallery_0/" + photoFiles[itemPosition];
            ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);
            // The tag records the path the view is waiting for; it is cleared below when load
            // hands back a drawable at once, so a remaining tag marks a view whose image is still
            // to arrive through the callback.
            holder.thumbnail.setTag(path);
            BitmapDrawable drawable = photoCache.load(path, callback);
            if (drawable != null) {
                holder.thumbnail.setImageDrawable(drawable);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent; RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * the images uri with that _ID appended, e.g. id 42 gives .../images/media/42. With no row, an
     * existing file gets a new row holding only its path and the inserted uri is returned; a
     * missing file gives null. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    /**
     * Reads the photo_files array on each call and prefixes the asset folder; callers treat an
     * empty result as "no photo". A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String path = "";
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1592996369_d71340a1cd_photo_files);
        if (photoFiles[position] != "") {
            path = "Photogallery_1592996369_d71340a1cd" + "/" + "gallery_0" + "/" + photoFiles[position];
        }
        return path;
    }

    private static String uniqueFileUri(String baseDirPath, String baseName, String extension) {
        int newIndex = 0;
        String newFileName = baseName + extension;
        File file = new File(baseDirPath, newFileName);
        while (file.exists()) {
            newIndex++;
            newFileName = baseName + newIndex + extension;
            file = new File(baseDirPath, newFileName);
        }
        return "file://" + baseDirPath + File.separator + newFileName;
    }

    private Uri saveImage(int itemPosition, boolean wallpaper) {
        Uri parsedImageUri;
        File destinationFile = null;

        String fileName = getPhotoPath(itemPosition);

        if (fileName != "") {

            Uri imageUri = Uri.parse(fileName);

            if (imageUri != null) {

                String baseName = imageUri.getLastPathSegment();
                // The extension runs from the last dot, so "bear.png" gives ".png"; a name without
                // a dot makes lastIndexOf return -1 and substring throw
                // StringIndexOutOfBoundsException.
                String destExtension = baseName.substring(baseName.lastIndexOf("."));

                // For wallpaper the saved copy is named wallpaper, wallpaper1 and so on, keeping
                // the asset's own extension.
                if (wallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        destExtension = (baseName.substring(baseName.lastIndexOf(".")));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        destExtension = ".jpg";
                    }
                } else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    destExtension = ".jpg";
                }

                final File picturesRootDir;
                // API 8 and later ask for the standard public Pictures directory; older releases
                // build the same kind of path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesRootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Bear Wallpaper - HD");
                } else {
                    picturesRootDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
                }

                if (!picturesRootDir.exists()) {
                    // Creates the folder and any missing parents so the copy below has somewhere
                    // to land.
                    picturesRootDir.mkdirs();
                }

                String destFileName = picturesRootDir.getAbsolutePath();

                if (destFileName != null) {
                    destFileName = uniqueFileUri(destFileName, baseName, destExtension);
                }

                if (destFileName != null) {
                    parsedImageUri = Uri.parse(destFileName);
                    if (parsedImageUri != null)
                        destinationFile = new File(parsedImageUri.getPath());
                } else {
                    parsedImageUri = null;
                }

                if (destinationFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which takes the failure branch
                        // below.
                        copyAsset(getResources().getAssets().openFd(fileName), destinationFile);

                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parsedImageUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed so that findMediaUri offers nothing.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // The uri is returned even when the copy failed and its file was deleted.
                return parsedImageUri;
            }

        }

        return null;
    }

    /**
     * Streams the asset through an 8192-byte buffer until read returns -1, then closes both
     * streams in finally. Any IOException, from copying or closing, is printed and rethrown to the
     * caller.
     */
    private static void copyAsset(AssetFileDescriptor afd, File destinationFilePath) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFilePath));

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Saves a named copy of the photo, maps it to a MediaStore content uri, and launches an
     * ACTION_ATTACH_DATA chooser with read and write grants so the receiving app can open it. When
     * no chooser can start, WallpaperHelper's fallback is tried before setting the wallpaper
     * straight from the asset.
     */
    private void setWallpaperWithChooser(int position) {
        if (canSetWallpaper) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // canSetWallpaper is true inside this branch, so the copy is always saved under
                // the wallpaper base name.
                Uri imageUri = saveImage(position, canSetWallpaper);
                Uri uri = findMediaUri(this, new File(imageUri.getPath()));
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as a separate task from this activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException noChooser) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                        } else {
                            // No chooser available: set the wallpaper directly from the asset
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED
                                        // broadcast that follows triggers the success toast;
                                        // lowered again if opening or setting the stream fails.
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            // Closing in finally releases the asset stream even
                                            // when setStream throws.
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between streaming the asset directly into WallpaperManager and the save-and-chooser
     * route; permission has already been checked or granted by the caller.
     */
    private void setWallpaper(int position) {
        boolean useStream = false;
        if (canSetWallpaper) {
            // The stream path is taken only below API 9 and when WallpaperHelper.prefersChooser() is
            // false. Every other case goes through the chooser.
            useStream = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser());
            if (!useStream) {
                setWallpaperWithChooser(position);
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Same flag handling as the no-chooser branch: the receiver toasts on
                        // success, and the catch lowers the flag on failure.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Each item's id is the adapter position taken when the menu was built, and its group id
     * selects the action the holder added.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A menu built while the holder had no adapter position carries NO_POSITION, so it is
        // passed to the superclass instead of acting on a photo.
        if (id == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case 1: {
                if (canSetWallpaper) {
                    // Request code 2 is the one handled by case 2 in onRequestPermissionsResult.
                    // pendingPosition remembers which photo to set once access is granted.
                    permissionRequestCode = 2;
                    pendingPosition = id;
                    // With storage permission already granted, the wallpaper is set at once and no
                    // request is made.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When the system suggests a rationale, the request is sent only after the
                        // user taps OK; Cancel leaves pendingPosition stored with no request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1592996369_d71340a1cd.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.file_save_permission_request))
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // The literal 2 must stay equal to permissionRequestCode and to the
                            // case in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }

                    } else {
                        setWallpaper(id);
                    }
                }
            }
            break;
            case 2: {

            }
            break;

            case 3: {
                // The share uri names this app's content provider authority followed by the
                // asset-relative path, and the send intent is wrapped in a "share using" chooser.
                if (canShare) {
                    Intent shareIntent = null;
                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(id);
                        if (photoPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev637521.app801246.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
            }
            break;
            default:
                return super.onContextItemSelected(item);

        }
        // Reports every handled group as consumed so the menu event goes no further.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingPosition was stored when the menu item was chosen, so the photo that
                    // asked for permission is the one set.
                    setWallpaper(pendingPosition);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Always call the superclass first
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any other setup and paired with unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperReceiver, filter);

        if (themeId == -1)
            themeId = ColorHelper.getThemeId(this);

        setToolbarTitle(R.string.Photogallery_1592996369_d71340a1cd_activity_title);

        // Initialize recycler view
        recycler = findViewById(R.id.recycler);

        if (recycler != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // The column edge is a third of the shorter side, then adjusted so whole columns fill
            // the width. Example: a 1080x1920 display gives min(360, 640)=360 and 1080/360=3
            // exactly, so 3 columns of 360. A 1000x1920 display gives 333; 1000/333=3 but 3 <
            // 3.003, so spanCount becomes 4 and columnWidth 1000/4=250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < ((double) display.getWidth()) / columnWidth) {
                spanCount++;
            }
            columnWidth = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recycler.setHasFixedSize(true);

            // layoutMode stays 1 in this class, so the grid manager with spanCount columns is the
            // one built.
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recycler.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new GalleryAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only for the grid layout.
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recycler.setAdapter(adapter);
        }

        // The banner is loaded here and again in onDelayedAdLoad, both into the same
        // contentAdLayout container.
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996369_d71340a1cd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" style key.
        return navigationChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Always call the superclass method first
        super.onPause();
    }

    /**
     * Looks up the detail activity by its class name and opens it at the tapped index through the
     * index_position extra. CLEAR_TOP brings an existing instance in the back stack to the front
     * instead of stacking another. If the class cannot be found the exception is swallowed and the
     * tap does nothing.
     */
    @Override
    public final void accept(int index) {
        try {
            Class<?> cls = Class.forName("com.ixlerel.dev637521.app801246.Photogallery_1592996369_d71340a1cd_Content");
            Intent launchIntent = new Intent(this, cls);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("index_position", index);
            ActivityLauncher.launch(this, launchIntent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // Supplies this screen's layout, which must contain the recycler and contentAdLayout views
        // looked up in onCreate.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onResume() {
        // Always call the superclass method first
        super.onResume();
    }

    @Override
    public void onStart() {
        // Always call the superclass method first
        super.onStart();
    }

    @Override
    public void onStop() {
        // Always call the superclass method first
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(this.wallpaperReceiver);
    }

}
