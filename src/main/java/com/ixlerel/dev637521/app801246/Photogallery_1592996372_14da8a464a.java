/*
 * Shows a grid of photo thumbnails kept as app assets and lets the user open a photo, set it as
 * wallpaper or share it. ThumbnailAdapter turns an asset name array into views. A tap calls
 * accept, which opens the detail activity at that position. A long press builds a context menu
 * whose item id carries the position. onContextItemSelected sends wallpaper requests through a
 * storage-permission check, and pendingPosition holds the index until onRequestPermissionsResult
 * runs. The wallpaper is set either by streaming the asset to WallpaperManager or by copying it to
 * the public Pictures folder, registering it with MediaStore and offering it through a chooser,
 * while wallpaperPending, shared with WallpaperReceiver, decides whether a wallpaper change
 * broadcast shows a success toast.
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

/**
 * Implements IntCallback so the adapter's holders can report a tapped position back through
 * accept.
 */
public class Photogallery_1592996372_14da8a464a extends AndromoActivity implements IntCallback {

    /**
     * Static, so the nested holder class can read it when deciding whether to offer a context menu
     * and its wallpaper item; it is computed once, when the class is loaded.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Read by the holder to decide whether the share item (group 3) is added to the context menu.
     */
    private static boolean shareEnabled = true;
    int themeId = -1;
    private static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();
    private int selectedIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager write and reset on failure; the receiver
     * shows its toast only while it is true, so a wallpaper change arriving while it is false
     * shows nothing.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; being final, both calls get the same
     * instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * thumbSize and spanCount stay 0 until onCreate derives them from the display size; layoutMode
     * 1 picks the grid, while 0 or any other value picks a vertical list.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;
    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult matches the code 2.
     */
    int permissionRequestCode;
    /**
     * Photo index carried from the context menu to the permission callback, which runs later.
     */
    private int pendingPosition;

    /**
     * Static, so its only link to the activity is the IntCallback passed in; it supplies one cell
     * per entry of the thumbnail name array.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Names the thumbnail array; getPhotoPath reads a separate full-photo array, and the same
         * position selects the matching entry in both.
         */
        int photoArrayId = R.array.Photogallery_1592996372_14da8a464a_photo_index_files;
        String[] photoFiles;
        private int thumbSize;
        private ImageLoader imageLoader = null;
        private IntCallback clickListener;

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IntCallback clickListener;

            /**
             * Wires the tap and long-press listeners and forces the thumbnail into a thumbSize
             * square, so every grid cell has the same height whatever the image's proportions.
             */
            public ThumbnailViewHolder(View view, int thumbSize, IntCallback intCallback) {
                super(view);
                this.clickListener = intCallback;
                view.setOnClickListener(this);

                // With both features off, no context menu listener is set and a long press shows
                // nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                    // being removed; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.accept(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes each item's id and the group id names the action, 1 for
                // wallpaper and 3 for share; onContextItemSelected reads both back.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

        /**
         * Loads the name array once; getItemCount and onBindViewHolder both use this copy, so the
         * item count is fixed for the adapter's lifetime.
         */
        public ThumbnailAdapter(Context context, int thumbSize, IntCallback intCallback) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = intCallback;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                // Thumbnails are read from the gallery folder inside the assets, the same prefix
                // that getPhotoPath uses.
                String path = "Photogallery_1592996372_14da8a464a/gallery_2/" + this.photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailViewHolder.thumbnail, path);
                // The tag records which path the view expects when the callback, which is given
                // the same view and path, gets its image. If the loader returns a drawable at
                // once, the image is set now and the tag is cleared because nothing is pending.
                thumbnailViewHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = this.imageLoader.load(path, imageLoadCallback);
                if (drawable != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates with attachToRoot false because RecyclerView adds the view itself; each
            // holder gets the adapter's thumbSize and callback.
            return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, clickListener);
        }
    }



    /**
     * Inner, not static, so it can read and reset the activity's wallpaperPending.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the first change after a direct wallpaper write produces the toast, because the
            // flag is cleared here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset at position into a public Pictures subfolder and returns a file URI for the
     * copy. With createWallpaper, the copy is named wallpaper plus the asset's extension, and
     * uniqueFilePath adds a counter so older copies are kept. A media scan broadcast follows a
     * successful copy so that the media index picks the file up.
     */
    private Uri copyPhotoToPictures(int position, boolean createWallpaper) {
        Uri uri;
        String photoPath = getPhotoPath(position);
        if (photoPath == "" || (uri = Uri.parse(photoPath)) == null) {
            return null;
        }
        String lastPathSegment = uri.getLastPathSegment();
        // The extension keeps its dot: for photo_3.jpg it is .jpg.
        String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        String baseName = lastPathSegment;

        if (createWallpaper) {
            if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                baseName = "wallpaper";
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
            } else {
                extension = ".jpg";
                baseName = "wallpaper";
            }
        } else if (lastPathSegment != null && !"".equals(lastPathSegment)) {
            baseName = lastPathSegment;
        } else {
            extension = ".jpg";
            baseName = "image";
        }

        Uri fileUri = null;
        File file = null;
        // From FROYO on, the platform's public Pictures directory is used; older versions build a
        // Pictures path under the storage root. mkdirs creates the app's subfolder on first use.
        File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ?
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Bear Wallpaper - HD") :
                new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String absolutePath = directory.getAbsolutePath();
        String uniqueFilePath = null;
        if (absolutePath != null) {
            uniqueFilePath = uniqueFilePath(absolutePath, baseName, extension);
        }
        // The returned string is a file URI, so getPath recovers the absolute file path from it.
        if (uniqueFilePath != null && (fileUri = Uri.parse(uniqueFilePath)) != null) {
            file = new File(fileUri.getPath());
        }
        if (file != null) {
            try {
                // openFd gives a descriptor onto the asset's bytes, which copyStream reads into
                // the new file.
                copyStream(getResources().getAssets().openFd(photoPath), file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed so that findOrInsertMediaUri offers nothing.
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return fileUri;
    }

    /**
     * Returns a MediaStore content URI for file: the existing row whose DATA column equals the
     * absolute path, or else a newly inserted row if the file exists, or else null. Looking the
     * path up first avoids adding a second row for a path the media scanner has already indexed.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id, appended to the external images URI, gives that image's own content URI.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return null;
        }
    }

    private static String uniqueFilePath(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }


    /**
     * Copies the asset into file in 8192-byte chunks until read returns -1. Both streams are
     * closed in finally, and any IOException is printed and rethrown so that copyPhotoToPictures
     * can delete the file.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            try {
                byte[] buf = new byte[8192];
                input = new BufferedInputStream(assetFileDescriptor.createInputStream());
                output = new BufferedOutputStream(new FileOutputStream(file));
                for (; ; ) {
                    int len = input.read(buf);
                    if (len == -1) {
                        break;
                    }
                    output.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to the asset path of its full-size photo by adding the gallery folder
     * prefix; a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_files);
        String fileName = photoFiles[position];
        if (fileName != "") {
            return "Photogallery_1592996372_14da8a464a/gallery_2/" + fileName;
        }
        return "";
    }

    /**
     * Acts only when wallpaper is enabled. From GINGERBREAD on, or when WallpaperHelper prefers
     * it, the photo goes through the system set-as chooser; otherwise the asset is streamed
     * straight into WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(position);
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before the write so that the receiver sees it when the change
                        // broadcast arrives.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closed in finally so the asset stream is released whether setStream
                            // succeeds or throws.
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Reset on failure so that a later, unrelated wallpaper change shows no
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Other apps get the photo as a MediaStore image, made from a copy in the Pictures folder and
     * sent with ACTION_ATTACH_DATA through a chooser, where the user picks the app that sets it.
     */
    private void setWallpaperWithChooser(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is true on this path, so the copy is named as a wallpaper.
                Uri imageUri = copyPhotoToPictures(position, wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the receiving app use the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the chooser, WallpaperHelper's fallback is used
                        // if it has one; otherwise the asset is written with WallpaperManager, as
                        // in setWallpaper.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                            return;
                        }

                        // No chooser available: set the wallpaper directly from the asset
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioException) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                return;
                            }
                        } catch (NullPointerException npe) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by a holder with the tapped position; it opens the content activity, looked up by
     * class name, and passes the position as index_position. If that class cannot be found, the
     * tap does nothing.
     */
    @Override
    public final void accept(int position) {
        try {
            Class<?> cls = Class.forName("com.ixlerel.dev637521.app801246.Photogallery_1592996372_14da8a464a_Content");
            Intent intent = new Intent(this, cls);
            // If the content activity is already in the task, the activities above it are
            // cleared instead of a new copy being stacked on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996372_14da8a464a_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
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

    /**
     * Decodes the context item: its id is the photo position and its group is the action chosen in
     * onCreateContextMenu. Handled groups return true so the menu event stops here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // An item created for a holder with no adapter position is passed to the superclass
        // instead of being used as a photo index.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        } else {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // This request code ties the request to case 2 in
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;

                        // Remembered for the permission request callback
                        pendingPosition = itemId;
                        // Writing the copy to the public Pictures folder needs
                        // WRITE_EXTERNAL_STORAGE; if it is already granted, the wallpaper is set
                        // at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If the user has denied the permission before, a dialog explains why
                            // it is needed; only its OK button starts the request, and Cancel
                            // leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String saveFileRationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1592996372_14da8a464a.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(saveFileRationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:

                    break;
                case 3:
                    // Shares the asset itself, without copying it to storage, as a content URI
                    // made of the app's FileAssetProvider authority followed by the asset path; it
                    // is typed as JPEG and wrapped in a chooser titled with share_using.
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(itemId);
                            if (photoPath != "") {
                                String uriString = "content://com.ixlerel.dev637521.app801246.provider.FileAssetProvider/"
                                        + photoPath;
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriString));
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
        }

        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The receiver stays registered for the activity's whole life, which lets a wallpaper set
        // through the chooser still show the toast if wallpaperPending is true.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        // -1 means the theme is not yet resolved; it is looked up once.
        if (themeId == -1) {
            themeId = ColorHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Photogallery_1592996372_14da8a464a_activity_title);
        recyclerView = this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Sizes the cells from the display: thumbSize starts at a third of the shorter side,
            // spanCount is how many such cells fit across, rounded up, and thumbSize then splits
            // the width evenly among the columns. For 1000x1500, 333 fits 3 times with a
            // remainder, giving 4 columns of 250; 1080x1920 gives 3 columns of 360; 1920x1080
            // gives 6 columns of 320.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;
            // Comparing with the double quotient detects a remainder, so a partial column becomes
            // one more, narrower column instead of leaving an empty margin.
            if (this.spanCount < ((double) display.getWidth()) / this.thumbSize) {
                this.spanCount++;
            }
            thumbSize = display.getWidth() / spanCount;
            // Fixed size tells RecyclerView that its own size does not change with the adapter's
            // contents.
            recyclerView.setHasFixedSize(true);

            // layoutMode is 1 unless it is changed, so the grid is used; the list layouts ignore
            // spanCount.
            switch (layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(this.layoutManager);
            adapter = new ThumbnailAdapter(this, thumbSize, this);
            // Spacing is added only for the grid, passing the context and 4f to
            // GridSpacingDecoration.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }
        // The banner is loaded whether or not the recycler exists, and again in onDelayedAdLoad.
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it, the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the code 2 used for the wallpaper permission request: if the permission is granted,
     * the wallpaper is set for pendingPosition, and a denial or an empty result does nothing.
     * Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        // Supplies the layout in which onCreate looks for recycler and contentAdLayout; if there
        // is no recycler, the grid setup is skipped.
        setContentView(R.layout.photo_index_main);
    }

}
