/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. onCreate sizes
 * square cells from the display and builds PhotoAdapter, whose holders send taps back through
 * accept and build the context menu that onContextItemSelected handles by group id. Setting a
 * wallpaper needs write-storage permission, so the chosen position waits in pendingPosition until
 * onRequestPermissionsResult. wallpaperSetPending is shared with a receiver registered in
 * onCreate, so a success toast appears when the system reports a wallpaper change.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class Photogallery_1592996370_4e61d0ccf9 extends AndromoActivity implements IntCallback {
    /**
     * Static so the static nested PhotoViewHolder can read it; it is computed once per class load
     * from the feature flag and gates the wallpaper menu entry and both wallpaper methods.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * One checker is shared by every instance; isParentReachable asks it about this activity.
     */
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    /**
     * -1 means the theme is not resolved yet; onCreate looks it up only while it still holds -1.
     */
    int themeId = -1;
    private int unusedIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager write and cleared when that write fails.
     * WallpaperChangeReceiver clears it after showing the success toast, so each direct write
     * yields at most one toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, which is why it
     * is final.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    // grid layout management
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Both values stay zero until onCreate has measured the display.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration. 0, or any other value, selects a single-column
     * list.
     */
    private int layoutMode = 1;
    // data management
    PhotoAdapter adapter;
    /**
     * Holds the adapter position across the asynchronous permission request, so
     * onRequestPermissionsResult can still set the right photo.
     */
    private int pendingPosition;
    /**
     * Kept in a field because the rationale dialog's listener reads it later. Its value 2 matches
     * the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Returns a MediaStore content URI for an image file. First it looks for an existing row whose
     * DATA column equals the file's absolute path and builds the URI from that row's _ID. With no
     * such row, it inserts a new row holding only the path if the file exists, and otherwise
     * returns null. The cursor is closed on both the found and not-found paths.
     */
    private static Uri findMediaUri(Context context, File file) {
        Cursor cursor;
        String path;

        path = file.getAbsolutePath();
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A missing file means the export copy failed and was deleted, so no MediaStore row is
        // created for it.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileUri(String path, String fileName, String extension) {
        boolean uniqueNameFound;
        String uniqueFileName;
        int counter;
        File file;

        uniqueFileName = fileName + extension;
        counter = 0;
        file = new File(path, uniqueFileName);
        uniqueNameFound = !file.exists();
        while (!uniqueNameFound) {
            counter++;

            uniqueFileName = fileName + counter + extension;
            file = new File(path, uniqueFileName);
            uniqueNameFound = !file.exists();
        }

        return "file://" + path + File.separator + uniqueFileName;
    }

    // copies from assets
    private static void copyStream(AssetFileDescriptor src, File dstfile) throws IOException {
        // Copies in 8 KB chunks. An IOException is logged and rethrown so the caller can delete
        // the partly written file. The finally block closes whichever streams were opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstfile));

            int len;
            // read returns -1 at end of stream. The last chunk may be shorter than the buffer, so
            // only len bytes are written.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Copies the asset at position into a Pictures subfolder on external storage under a name no
     * existing file uses, then broadcasts a media scan for it. When isWallpaper is true, the file
     * is named "wallpaper" and keeps the asset's extension; otherwise the asset's own file name is
     * used. For example, an asset named photo7.png becomes wallpaper.png, or wallpaper1.png if
     * that name is taken. It returns null only when the photo path is empty or cannot be parsed.
     */
    private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
        AssetManager assetManager;
        AssetFileDescriptor assetFileDescriptor;
        String photoPath, photoTitle, fileExt, filePath;
        File dstFile, dstDir;
        Uri dstContentUri;

        photoPath = getPhotoPath(position);
        if (photoPath != "") {
            dstContentUri = Uri.parse(photoPath);
            if (dstContentUri != null) {
                // get file extension and raw title (without extension)
                photoTitle = dstContentUri.getLastPathSegment();
                // The extension includes the dot, so "photo7.png" gives ".png".
                fileExt = photoTitle.substring(photoTitle.lastIndexOf("."));

                if (isWallpaper) {
                    if (photoTitle == null || "".equals(photoTitle)) {
                        photoTitle = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = photoTitle.substring(photoTitle.lastIndexOf("."));
                        photoTitle = "wallpaper";
                    }
                } else {
                    if (photoTitle == null || "".equals(photoTitle)) {
                        photoTitle = "image";
                        fileExt = ".jpg";
                    }
                }

                // prepare target directory on external storage
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Bear Wallpaper - HD");
                } else {
                    dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
                }

                // create folder if it does not exist
                if (!dstDir.exists()) {
                    dstDir.mkdirs();
                }

                // resolve file names to actual file system items
                filePath = dstDir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, photoTitle, fileExt);
                }
                if (filePath != null) {
                    dstContentUri = Uri.parse(filePath);
                } else {
                    dstContentUri = null;
                }

                // copy from assets to sdcard
                if (dstContentUri != null) {
                    filePath = dstContentUri.getPath();
                    dstFile = new File(filePath);
                } else {
                    dstFile = null;
                }
                if (dstFile != null) {
                    try {
                        assetManager = getResources().getAssets();
                        // openFd takes the same assets-relative path that getPhotoPath builds. It
                        // throws IOException for assets stored compressed in the package, and the
                        // catch below handles that case.
                        assetFileDescriptor = assetManager.openFd(photoPath);
                        copyStream(assetFileDescriptor, dstFile);
                        // and now to MediaStore db as well
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstContentUri);
                        sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // The partial file is removed so that no broken image is left behind. The
                        // toast uses the wallpaper failure text even when isWallpaper is false.
                        dstFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The destination URI is returned even when the copy threw. A failed copy is
                // deleted, so findMediaUri then finds no file and returns null.
                return dstContentUri;
            } // uri not null
        }

        return null;
    }

    // get detailed photo info
    private String getPhotoPath(int position) {
        String[] files;
        files = getResources().getStringArray(R.array.Photogallery_1592996370_4e61d0ccf9_photo_files);
        String path;
        if (files[position] != "") {
            path = "Photogallery_1592996370_4e61d0ccf9/gallery_1/" + files[position];
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Below API 9 (Gingerbread), and when WallpaperHelper does not prefer a chooser, the asset is
     * streamed straight into WallpaperManager. Otherwise setWallpaperWithFallback offers a system
     * chooser.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
            String photoPath;
            photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast the
                    // write triggers finds it set and shows the success toast.
                    wallpaperSetPending = true;
                    InputStream stream = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        // The inner finally closes the asset stream even if setStream throws.
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared on failure so that a later, unrelated wallpaper change does not show
                    // a success toast.
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setWallpaperWithFallback(position);
        }
    }

    /**
     * Exports the asset to shared storage, resolves it to a MediaStore content URI and opens a
     * chooser for ACTION_ATTACH_DATA, so the user picks the app that sets it. If no activity can
     * take the chooser, WallpaperHelper's fallback is opened when it has one. Otherwise the asset
     * is written directly through WallpaperManager, as setAsWallpaper does on old devices.
     */
    private void setWallpaperWithFallback(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        String photoPath;
        File photoFile;
        Uri newMedia;
        photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // wallpaperEnabled is always true at this point because of the early return, so the
            // export always uses the "wallpaper" file name.
            newMedia = exportPhotoToStorage(position, wallpaperEnabled);
            photoFile = new File(newMedia.getPath());
            // A content URI is passed to the receiving app rather than the file path; the read and
            // write grant flags added below apply to that URI.
            newMedia = findMediaUri(this, photoFile);

            // Nothing can be offered, so it returns quietly; the export has already shown any
            // failure toast.
            if (newMedia == null) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(newMedia, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // The chooser is started as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            // launch intent here
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached only when no installed activity can handle the chooser intent.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.openFallback(this);

                } else {
                    try {
                        if (photoPath != "") {
                            try {
                                // Same direct write as in setAsWallpaper; the flag lets the
                                // receiver confirm success.
                                wallpaperSetPending = true;
                                InputStream stream = getResources().getAssets().open(photoPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }

                                getActivityTitleForAnalytics();
                            } catch (IOException ex) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                        // NO-OP
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996370_4e61d0ccf9_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed label that names this screen's type for analytics.
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the "material" key to decide if the parent screen
        // can be navigated to.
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
    public boolean onContextItemSelected(MenuItem item) {
        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id. The id is NO_POSITION (-1) when the holder had no position while the menu was
        // built, and that case is passed to super.
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
        // Group 1 is set as wallpaper. It returns true even when wallpaper is disabled, so the
        // menu event counts as handled.
        case 1:
            if (wallpaperEnabled) {
                // The request code and position are stored before any asynchronous step, because
                // both the dialog listener and onRequestPermissionsResult read them later.
                permissionRequestCode = 2;
                pendingPosition = position;

                if (PackageManager.PERMISSION_GRANTED !=
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show AlertDialog with explanation and request retry on okay
                        String prompt = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertDialog, int i) {
                                    // Cancel goes to the same listener but makes no request, so
                                    // nothing further happens for that position.
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1592996370_4e61d0ccf9.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                        new AlertDialog.Builder(this)
                                .setMessage(prompt)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                    } else {
                        // No explanation needed, just request the permission
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    // Permission is granted, perform the desired action
                    setAsWallpaper(pendingPosition);
                }
            }
            return true;
        // Group 3 is share. The stream points at the asset through the app's provider, so nothing
        // is copied to storage and no storage permission is requested.
        case 3:
            if (shareEnabled) {
                Intent shareIntent = null;
                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    String photoPath;
                    photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // The provider authority is followed by the assets-relative path, for
                        // example
                        // .../FileAssetProvider/Photogallery_1592996370_4e61d0ccf9/gallery_1/photo7.jpg.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev637521.app801246.provider.FileAssetProvider/" + photoPath));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        // An empty photo path leaves the intent null, and nothing is launched.
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
            }
            return true;
        case 2:
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so the success toast cannot be missed;
        // onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, wallFilter);

        if (themeId == -1) {
            themeId = ColorHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1592996370_4e61d0ccf9_activity_title);

        // Let's prepare data and layout stuff
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Calculate cell width and number of columns
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < display.getWidth() / (double)columnWidth) {
                columnCount = columnCount + 1;
            }
            // re-calculate column width after col count is final so it stretches equally
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The final column width becomes the square thumbnail side. The activity is passed as
            // the IntCallback that receives taps.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is added only in grid mode, so the list layout has no gaps between rows.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // The banner is loaded into contentAdLayout both in onCreate and here after a delayed ad
        // load.
        super.onDelayedAdLoad();
        // Reload the ad
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; leaving it registered would leak the receiver
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
        // Both permission request paths use code 2. On denial nothing happens, and pendingPosition
        // stays as it was.
        case 2: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted, set the pending wallpaper
                setAsWallpaper(pendingPosition);

            }
            return;
        }

        default: {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * IntCallback entry point, called by a thumbnail tap. It starts the detail activity, found by
     * class name, with the tapped position as the "index_position" extra. CLEAR_TOP reuses an
     * existing instance already on the back stack. If the class cannot be found, the tap does
     * nothing.
     */
    @Override
    public final void accept(int position) {
        Intent intent = null;
        try {
            String className = "com.ixlerel.dev637521.app801246.Photogallery_1592996370_4e61d0ccf9_Content";
            intent = new Intent(this, Class.forName(className));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException nf) {
        }
    }

    // Adapter
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        private IntCallback clickListener;
        Resources resources;
        int imageIndexArrayId = R.array.Photogallery_1592996370_4e61d0ccf9_photo_index_files;
        String[] photoFiles;

        /**
         * The thumbnail file names are read once from photo_index_files; getItemCount is that
         * array's length. width is the side of every square thumbnail.
         */
        public PhotoAdapter(Context c, int width, IntCallback clickListener) {
            inflater = LayoutInflater.from(c);
            imageLoader = ImageLoader.getInstance(c);
            resources = c.getResources();
            photoFiles = resources.getStringArray(imageIndexArrayId);
            thumbnailSize = width;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails come from photo_index_files in the same gallery_1 folder, while the
                // actions use photo_files at the same position.
                String path = "Photogallery_1592996370_4e61d0ccf9/gallery_1/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, path);

                // The path is stored as the tag before loading. When a drawable comes back at
                // once, the tag is cleared, so a non-null tag marks a view still waiting for this
                // path.
                viewHolder.thumbnail.setTag(path);

                // A non-null result is shown right away. On null, the view is left to callback,
                // which was given both the view and the path.
                BitmapDrawable contentDrawable = imageLoader.load(path, callback);
                if (contentDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(contentDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The view is inflated against the parent for correct layout params but not attached,
            // because RecyclerView attaches it itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            PhotoViewHolder holder = new PhotoViewHolder(view, thumbnailSize, this.clickListener);

            return holder;
        }

        /**
         * Reports taps to the IntCallback and builds the long-press menu. Each holder reads the
         * adapter position at event time instead of storing it at bind time.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            private IntCallback listener;

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int width, IntCallback listener) {
                super(itemView);

                this.listener = listener;
                
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled,
                // so a long press does nothing otherwise.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is forced to a width x width square, the column width
                    // computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // Passes the position on unchanged, including NO_POSITION (-1) if the holder
                    // has no position right now.
                    int position = getAdapterPosition();
                    this.listener.accept(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo cMenuInfo) {
                // get position
                int position = getAdapterPosition();
                // Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
                // carries the position that method reads back.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperSetPending. Any wallpaper
     * change while the flag is set shows one success toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
