/*
 * Shows a grid of photo assets bundled with the app, opens a detail screen on tap, and offers a
 * long-press menu to set a photo as wallpaper or share it. onCreate sizes square cells from the
 * display and hands them to the nested adapter, whose view holders report taps back through accept
 * and build the context menu that onContextItemSelected dispatches on by group id. The wallpaper
 * path checks storage permission and remembers the chosen index across the prompt. It then exports
 * the asset to public storage and offers it to a "set as" chooser, or writes the stream straight
 * to WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast only while such a direct write is pending.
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

public class Photogallery_1592996374_30b165fa2e extends AndromoActivity implements IntCallback {
    /**
     * Shared by all instances; isParentReachable asks it whether the parent screen can be reached
     * under the "material" key.
     */
    private static AndromoActivity.NavigationChecker reachabilityChecker = new AndromoActivity.NavigationChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    PhotoAdapter adapter;

    /**
     * Side of each square thumbnail in pixels, set in onCreate; it and columnCount stay 0 if the
     * layout has no recycler view.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    /**
     * Picks the layout manager in onCreate: 1 gives a grid with spacing decoration, while 0 or any
     * other value gives a single-column list.
     */
    private int layoutMode = 1;

    /**
     * -1 means not yet resolved, in which case onCreate takes the id from ColorHelper.
     */
    int themeResourceId = -1;

    private int lastPosition = -1;


    /**
     * Request code handed to the rationale dialog's permission request; set to 2 so the answer
     * reaches the wallpaper branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo waiting on the storage permission, read back when the grant
     * arrives.
     */
    private int selectedPhotoIndex;

    /**
     * Raised just before a direct WallpaperManager write and cleared by the receiver or on
     * failure, so the success toast follows only such a write.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregister in onDestroy, so the receiver lives for the whole activity.
        registerReceiver(wallpaperReceiver, filter);

        if (themeResourceId == -1) {
            themeResourceId = ColorHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1592996374_30b165fa2e_activity_title);
        recyclerView = this.findViewById(R.id.recycler);
        if(recyclerView != null) {
            final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Starts from a third of the shorter side, then fits a whole number of columns. For
            // 1000x1800: min(333, 600) = 333, 1000/333 = 3, and 3 < 3.003 so the count rises to 4,
            // giving 1000/4 = 250 px cells. For 1080x1920 the division is exact: 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                ++columnCount;
            }
            // Recomputed from the final count so that count times width does not exceed the
            // display width.
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, columnCount); break;
                default: layoutManager = new LinearLayoutManager(this); break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity itself is the IntCallback, so a tapped thumbnail lands in accept with
            // its adapter position.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        // Fills the content ad area; onDelayedAdLoad repeats the same load later.
        AdBanner.load(this, contentAdLayout);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; unregistering a receiver that is not registered
        // would throw.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, contentAdLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1592996374_30b165fa2e_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 is the wallpaper storage request made from onContextItemSelected; any other code,
        // including 1, goes to the base activity.
        switch (requestCode) {
            case 1: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }

            case 2: {
                // An empty result array means the request was interrupted, so nothing happens; on
                // grant the index saved before the prompt is used.
                if (
                    grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    setWallpaper(selectedPhotoIndex);
                }

                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Looks up the media-store row whose file-path column equals the file's absolute path and
     * returns a content URI built from that row's id. With no match, it inserts a new row for the
     * file if the file exists and returns the URI from insert. A missing file yields null. Each
     * branch closes the cursor before returning.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ filePath },
                null
        );
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(
                    cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            );
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
            );
        } else {
            return null;
        }
    }

    /**
     * Copies the photo asset at the given position into a folder under the public pictures
     * directory and returns a file URI for the copy. With forWallpaper set, an asset p1.png
     * becomes wallpaper.png, or wallpaper1.png if that name is taken. The URI is returned once a
     * unique name is built, whether or not the copy then succeeds; it stays null only when the
     * asset path is empty.
     */
    private Uri exportWallpaperUri(int index, boolean forWallpaper) {
        Uri uri = null;
        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String defFileName = "image";
                String fileName = "";
                String fileExt = "";
                // copy the asset to external storage so other apps can use it
                assetUri = Uri.parse(photoPath);
                if (assetUri != null) {
                    fileName = assetUri.getLastPathSegment();
                    fileExt = fileName.substring(fileName.lastIndexOf("."));
                }
                if (forWallpaper) {
                    // An empty last path segment falls back to wallpaper.jpg.
                    if(fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = defFileName;
                        fileExt = ".jpg";
                    }
                }
                
                final String folderName = "Cute Bear Wallpaper - HD";

                File dir;
                // Froyo and later have a direct call for the public pictures directory; older
                // builds assemble the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + folderName
                    );
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + folderName);
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                final String parentPath = dir.getAbsolutePath();
                if (parentPath != null) {
                    final String imageUri = uniqueFileUri(parentPath, fileName, fileExt);
                    if (imageUri != null) {
                        Uri fileUri = Uri.parse(imageUri);
                        if (fileUri != null) {
                            File file = new File(fileUri.getPath());
                            if (file != null) {
                                try {
                                    // openFd works only on assets stored uncompressed in the
                                    // package; a compressed asset throws an IOException and takes
                                    // the failure branch.
                                    AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                                    copyAssetToFile(afd, file);
                                    // Asks the media scanner to index the new file so it appears
                                    // in the media store.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A partial copy is removed so that getMediaStoreUri offers
                                    // nothing.
                                    file.delete();
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        uri = fileUri;
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String parentDir, String fileName, String fileExt) {
        int tryNum = 0;
        String name = fileName;
        File file = new File(parentDir, name + fileExt);
        while(file.exists()) {
            name = fileName + ++tryNum;
            file = new File(parentDir, name + fileExt);
        }
        return "file://" + parentDir + File.separator + name + fileExt;
    }

    /**
     * Streams the asset into the file through an 8 KB buffer until read returns -1. The finally
     * block closes input, then output, which flushes the buffered writes. Any IOException is
     * logged and rethrown, so exportWallpaperUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buff = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while((read = is.read(buff)) != -1) {
                os.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Read once when the class loads; these flags gate the menu entries, the holders' context-menu
     * registration and the wallpaper and share actions.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position of the long-pressed photo, set by
        // onCreateContextMenu; the group id picks the action.
        final int selectedIndex = item.getItemId();
        // The holder reports NO_POSITION when its item has no current adapter position.
        if (selectedIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group 1 sets the wallpaper and group 3 shares; group 2 is consumed with no action, and
        // any other group goes to the base activity.
        switch (item.getGroupId()) {
            case 1: {
                if (canSetWallpaper) {
                    // Storing the code and index first lets the dialog listener and
                    // onRequestPermissionsResult act on the same photo after the prompt returns.
                    permissionRequestCode = 2;
                    selectedPhotoIndex = selectedIndex;
                    final int hasFilePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasFilePermission != PackageManager.PERMISSION_GRANTED) {
                        final boolean shouldExplain = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // After an earlier denial, a dialog explains the need; only its OK button
                        // starts the request, and cancel drops it.
                        if (shouldExplain) {
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                            Photogallery_1592996374_30b165fa2e.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode
                                        );
                                    }
                                }
                            };
                            final String message = getString(R.string.file_save_permission_request);
                            new AlertDialog.Builder(this)
                                      .setMessage(message)
                                      .setPositiveButton(android.R.string.ok, listener)
                                      .setNegativeButton(android.R.string.cancel, listener)
                                      .create()
                                      .show();

                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2
                            );
                        }
                    } else {
                        // With the permission already held, the wallpaper is set at once.
                        setWallpaper(selectedIndex);
                    }
                }
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                if (canShare) {
                    // getShareIntent returns null for an empty photo path, and then nothing
                    // starts.
                    final Intent intent = getShareIntent(selectedIndex);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Binds photo names from a string-array resource to square thumbnails; the item count is the
     * array length. Images come from the shared ImageLoader cache, keyed by asset path.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageCache = null;

		int photoNamesArrayId = R.array.Photogallery_1592996374_30b165fa2e_photo_index_files;
		String[] photoNames;
		Resources resources;

        private int imageSize;

        private IntCallback clickListener;

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, imageSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder photoHolder = ((PhotoViewHolder)holder);
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    // Thumbnail names come from the index-files array, while getPhotoPath reads a
                    // separate photo-files array for the same position.
                    final String photoPath = "Photogallery_1592996374_30b165fa2e/gallery_3/" + photoNames[position];

                    final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoHolder.thumbnail, photoPath);
                    // The view is tagged with its path before the load and untagged when the cache
                    // returns a drawable at once; the callback is built with the same path.
                    photoHolder.thumbnail.setTag(photoPath);

                    final BitmapDrawable bitmapDrawable = imageCache.load(photoPath, imageLoadCallback);
                    if (bitmapDrawable != null) {
                        photoHolder.thumbnail.setImageDrawable(bitmapDrawable);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public PhotoAdapter(Context context, int itemWidth, IntCallback clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoNames = resources.getStringArray(photoNamesArrayId);

            imageSize = itemWidth;

            this.clickListener = clickListener;
        }

        /**
         * Sizes the thumbnail to the square cell width and forwards taps and long-presses. A tap
         * reports the current adapter position to the callback, and that position may be
         * NO_POSITION.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private IntCallback clickListener;

            public PhotoViewHolder(View itemView, int imageSize, IntCallback clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    final int pos = getAdapterPosition();
                    clickListener.accept(pos);
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // The adapter position becomes the item id and the group id names the action;
                    // onContextItemSelected reads both back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void accept(int pos) {
        try {
            final Class<?> cls = Class.forName("com.ixlerel.dev637521.app801246.Photogallery_1592996374_30b165fa2e_Content");

            final Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", pos);

            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery folder, or to the empty literal
     * when the array entry is empty; callers compare against that literal.
     */
    private String getPhotoPath(int index) {
        final String[] photoNames = getResources().getStringArray(R.array.Photogallery_1592996374_30b165fa2e_photo_files);

        if (photoNames[index] != "") {
            return "Photogallery_1592996374_30b165fa2e/gallery_3/" + photoNames[index];
        }
        return "";
    }

    private Intent getShareIntent(int index) {
        final Intent shareIntent;
        Intent chooser = null;

        if (canShare) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            final String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                final String authority = "com.ixlerel.dev637521.app801246.provider.FileAssetProvider";
                final Uri assetUri = Uri.parse("content://" + authority + "/" + photoPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);

                chooser = Intent.createChooser(
                    shareIntent,
                    getString(R.string.share_using)
                );
            }
        }
        return chooser;
    }

    /**
     * Runs on every wallpaper-changed broadcast but toasts only while wallpaperSetPending is
     * raised, then lowers it so one write gives one toast.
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
     * On Gingerbread and later, or when WallpaperHelper prefers a chooser, the chooser route is
     * taken; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (canSetWallpaper) {
            final String photoPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                setWallpaperWithChooser(index);
            } else {
                photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Raised before the write so the wallpaper-changed broadcast from that
                        // write finds it; lowered on failure so a later change elsewhere shows no
                        // toast.
                        wallpaperSetPending = true;
                        InputStream bitmapStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(bitmapStream);
                        } finally {
                            // Closed in finally so the asset stream is released even if setStream
                            // throws.
                            bitmapStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset, resolves the copy to a media-store content URI and offers it through
     * ACTION_ATTACH_DATA in a chooser, with read and write grants on the URI. If no activity can
     * handle the chooser, WallpaperHelper's fallback screen is opened when one exists; otherwise
     * the asset is written directly, as in setWallpaper.
     */
    private void setWallpaperWithChooser(int index) {
        if (canSetWallpaper) {
            final Intent wallpaperIntent;
            final String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // forWallpaper always receives true here because this branch only runs when
                // canSetWallpaper is set, so the exported copy is always named "wallpaper" plus
                // the asset's extension.
                final Uri imageUri = exportWallpaperUri(index, canSetWallpaper);
                // Other apps receive the media-store content URI rather than the file path; a null
                // result skips the chooser entirely.
                final Uri uri = getMediaStoreUri(this, new File(imageUri.getPath()));
                if (uri != null) {
                    wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(uri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(
                        wallpaperIntent, 
                        getString(R.string.set_as_chooser_title)
                    );
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    // Same pending-flag handling as setWallpaper: raised before
                                    // the write and lowered on an IOException.
                                    wallpaperSetPending = true;
                                    InputStream bitmapStream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(bitmapStream);
                                    } finally {
                                        bitmapStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ioEx) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npEx) {
                            }
                        }
                    }
                }

            }
        }
    }

}
