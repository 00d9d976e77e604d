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
 * This Activity sets up a pager widget to paginate between several photos. The photo data is
 * provided via the application's resources.
 */
public class Photogallery_1592996372_14da8a464a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Shared by all instances and used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();

	/**
	 * Bundle key for captionsVisible. It is written in onSaveInstanceState and read with default
	 * true in onCreate and onRestoreInstanceState.
	 */
	private static final String K_CAPTION_STATE = "CaptionState";
	
	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide fragments for each of the
	 * photos. We use a {@link android.support.v4.app.FragmentStatePagerAdapter} derivative,
	 * which will destroy and re-create fragments as needed, saving and restoring their state
	 * in the process.
	 */
	PhotoPagerAdapter pagerAdapter;
	/**
	 * The {@link android.support.v4.view.ViewPager} that will host the section contents.
	 */
	PhotoViewPager viewPager;
	int savedIndex = -1;
	/**
	 * Specifies whether the index should be fetched from the Intent as a positional int parameter.
	 */
	private boolean readIndexFromIntent = true;
	/**
	 * Specifies whether "Set as wallpaper" is enabled.
	 */
	private boolean wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();
	/**
	 * Specifies whether "Share" actions are enabled.
	 */
	private boolean shareEnabled = true;
	/**
	 * Specifies whether there are any captions available with the photos in this Activity.
	 */
	private boolean captionsAvailable = true;
	/**
	 * Listens to broadcasts about successfully setting the wallpaper.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * A flag to keep track of when a request to set the current wallpaper was fired.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * The flag represents whether the caption is visible (expanded) or hidden (collapsed).
	 */
	private boolean captionsVisible = captionsAvailable;
	/**
	 * Shared helper handed to every photo fragment.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Shows the success toast only while wallpaperSetPending is true, so wallpaper changes made
	 * outside this Activity are ignored. Clearing the flag limits each request to one toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// We're only interested in this event if the photogallery requested to set a wallpaper.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				// The broadcast was received and handled. Let's reset it.
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Page count comes from photo_files alone. The titles and captions arrays are read at the same
	 * index, so each needs at least as many entries as photo_files.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * One weak reference per position, so a caption toggle can reach fragments that are still
		 * alive without keeping destroyed ones in memory. destroyItem clears the reference but
		 * leaves the map entry, so lookups can return a reference whose get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			String filename, title, caption;
			Resources resources = getResources();
			if (resources != null) {
				String[] filenames = resources.getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_files);
				String[] titles = resources.getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_titles);
				String[] captions = resources.getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_captions);

				if (filenames != null && titles != null && captions != null) {
					// This is the same asset folder prefix getPhotoAssetPath builds. Keep the two
					// in step, or displayed and exported photos will point at different files.
					filename = "Photogallery_1592996372_14da8a464a/gallery_2/" + filenames[position];
					title = titles[position];
					caption = captions[position];

					return PhotoViewerFragment.newInstance(filename, title, caption, captionsVisible, imageLoader);
				}
			}

			// Return nothing if the method fails to load content.
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the manager already holds for this position if there is
			// one, and creates it through getItem otherwise. Either way the stored reference is
			// replaced with the returned fragment.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> ref = fragmentRefs.get(position);

				if (ref != null) {
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1592996372_14da8a464a_activity_title);

		// On recreation the saved flag wins (default true); otherwise the state starts from
		// captionsAvailable. This must run before the adapter is built, because getItem passes
		// captionsVisible into every new fragment.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean(K_CAPTION_STATE, true) : captionsAvailable;

		// Assigned before the adapter exists, since getItem hands this same instance to each
		// fragment it creates.
		imageLoader = ImageLoader.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy. Moving either call to another lifecycle
		// step means moving the other to the matching step.
		registerReceiver(wallpaperReceiver, filter);

		// Create an adapter that when requested, will return a fragment representing an object in
		// the collection.
		//
		// ViewPager and its adapters use support library fragments, so we must use
		// getSupportFragmentManager.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager, attaching the adapter and setting up a listener for when the
		// user swipes between sections.
		viewPager = findViewById(R.id.pager);
		// 16dp gap between pages, converted to pixels; at a density of 2.0 that is 32px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

		viewPager.setPageMargin(margin);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Do we read an int resource position value from the Intent parameters?
		if (readIndexFromIntent) {
			// -1 marks a missing "index_position" extra, and the pager then stays on its default
			// first page.
			Bundle extras = getIntent().getExtras();
			int index = -1;

			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}

			if (index != -1) {
				viewPager.setCurrentItem(index, false);
			}
		}

		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adContainer, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore the caption state before calling through to the superclass.
		if (savedInstanceState != null) {
			// Same key and default as in onCreate, so both restore paths agree.
			captionsVisible = savedInstanceState.getBoolean(K_CAPTION_STATE, true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean(K_CAPTION_STATE, captionsVisible);
		}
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adContainer, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop listening for any broadcasts a wallpaper has been set.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = viewPager.getCurrentItem();
		if (position != -1) {
			// Group ids must match those added in onCreateContextMenu: 1 is wallpaper and 3 is
			// share. Group 2 is consumed with no action.
			switch (item.getGroupId()) {
				case 1:
					// 'Set as wallpaper'
					if (wallpaperEnabled) {
						// The wallpaper is set only after the permission check, either right away
						// or from onRequestPermissionsResult.
						ensureStoragePermission();
					}
					break;
				case 2:
					break;
				case 3:
					// Share via...
					if (shareEnabled) {
						Intent shareIntent = buildShareChooser(position);
						// buildShareChooser returns null when sharing is off or the image could
						// not be copied; nothing is started then.
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}

			return true;
		} else {
			// Return super to decide consumption
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Group id 1 here and 3 below must match the cases in onContextItemSelected.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Added in code rather than from the menu resource; onOptionsItemSelected handles it
			// through R.id.share.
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
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.captions:
				// Mark the state visibilty-wise before performing more calculations / callbacks
				captionsVisible = !captionsVisible;

				int currentPosition = viewPager.getCurrentItem();

				// Commitment for the current element
				applyCaptionState(currentPosition, captionsVisible, true);

				// Other elements are updated without animation
				for (int position = 0; position < pagerAdapter.getCount(); position++) {
					// Only fragments still referenced are updated here. Pages created later take
					// captionsVisible from getItem.
					Fragment cached = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(position);
					if (ref != null) {
						cached = ref.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (position != currentPosition && fragment != null) {
						fragment.setCaptionsVisible(captionsVisible, false);
					}
				}

				return true;

			case R.id.set_as_wallpaper:
				// This path has no wallpaperEnabled check. When wallpaper is disabled, the menu
				// item is removed in onCreateOptionsMenu instead.
				ensureStoragePermission();
				return true;

			case R.id.share:
				Intent shareIntent = buildShareChooser(viewPager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * File copy routine using streams of bytes.
	 *
	 * @param descriptor The source asset.
	 * @param dst        The target destination.
	 * @throws IOException if reading, writing or closing the streams fails
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File dst)
			throws IOException {

		InputStream in = null;
		OutputStream out = null;
		// Data is copied in 8 KiB chunks.
		final int BUFFER_SIZE = 8192;

		try {
			byte[] data = new byte[BUFFER_SIZE];
			int bytesRead;

			in = new BufferedInputStream(descriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// Writes only the bytesRead bytes of each chunk, since the last chunk is usually
			// shorter than the 8 KiB buffer.
			while ((bytesRead = in.read(data)) != -1)
				out.write(data, 0, bytesRead);
		} catch (IOException e) {
			e.printStackTrace();
			// Logged and rethrown, so exportPhoto sees the failure.
			throw e;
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
	 * Copies the photo asset at the given index to a file in the device's public pictures
	 * directory and asks the media scanner to pick it up.
	 *
	 * @param photoIndex     The zero-based position in the photo list.
	 * @param forWallpaper Whether the copied file is intended to be used as a wallpaper or not.
	 * @return The file URI chosen for the copy, or null if no asset exists at the index.
	 */
	private Uri exportPhoto(int photoIndex, boolean forWallpaper) {
		Uri fileUri = null;
		String fileUrl = getPhotoAssetPath(photoIndex);

		if (fileUrl != "") {
			Uri sourceUri = Uri.parse(fileUrl);

			if (sourceUri != null) {
				String assetFileName = sourceUri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. "bear.png" gives ".png".
				String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
				String baseName = assetFileName;

				if (forWallpaper) {
					baseName = "wallpaper";
					if (assetFileName != null && !"".equals(assetFileName)) {
						// Some arbritrarily formatted URL, get the extension
						extension = assetFileName.substring(assetFileName.lastIndexOf("."));
					} else {
						// We don't have a reference to check the extension from
						extension = ".jpg";
					}
				} else if (assetFileName == null || "".equals(assetFileName)) {
					// We don't have a reference to check the extension from
					baseName = "image";
					extension = ".jpg";
				}

				File pictureDirectory;
				// getExternalStoragePublicDirectory exists from FROYO (API 8). Older platforms
				// build the Pictures path by hand, using the same subfolder name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDirectory = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Cute Bear Wallpaper - HD");
				} else {
					pictureDirectory = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper - HD");
				}

				if (!pictureDirectory.exists()) {
					pictureDirectory.mkdirs();
				}

				String pictureDirectoryPath = pictureDirectory.getAbsolutePath();
				if (pictureDirectoryPath != null) {
					String uniqueFileUrl = uniqueFileUrl(pictureDirectoryPath, baseName, extension);
					if (uniqueFileUrl != null) {
						fileUri = Uri.parse(uniqueFileUrl);
						if (fileUri != null) {
							File file = new File(fileUri.getPath());
							if (file != null) {
								try {
									AssetFileDescriptor afd = getResources().getAssets().openFd(fileUrl);

									copyAssetToFile(afd, file);

									// Asks the media scanner to index the new copy so gallery apps
									// can see it.
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
									sendBroadcast(intent);
								} catch (IOException e) {
									// The chosen URI is still returned to the caller, but a
									// failed copy is deleted, so no media row is made for it.
									e.printStackTrace();
									file.delete();
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
			}
		}
		return fileUri;
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path. If there is
	 * none, a row is inserted only when the file exists on disk; otherwise null is returned.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		final String fileName = file.getAbsolutePath();
		String[] PROJECTION = new String[]{MediaStore.Images.Media._ID};

		// Try to fetch from the database. If it exists, then send that back to the caller.
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				PROJECTION,
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{fileName}, null);

		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			c.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (c != null) {
			c.close();
		}
		if (file.exists()) {
			// Otherwise register the file with the media store.
			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.ImageColumns.DATA, fileName);

			return context.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return null;
	}

	/**
	 * Dynamically defines an unique filename of numeric mark for an hypothetical file
	 * given an absolute path and a filename base.
	 *
	 * @param directoryPath Path leading to the file.
	 * @param fileBase      The base name for a file that may or may not exist.
	 * @param extension     The extension for a file that may or may not exist.
	 * @return A file URL string for a name that does not exist yet.
	 */
	private static String uniqueFileUrl(String directoryPath, String fileBase, String extension) {
		// The counter is appended to the base with no separator. For example, with "wallpaper" and
		// ".jpg" the names tried are wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on,
		// until one does not exist when checked.
		String fileName = fileBase + extension;
		File file = new File(directoryPath, fileName);
		int i = 0;

		while (file.exists()) {
			++i;

			fileName = fileBase + i + extension;
			file = new File(directoryPath, fileName);
		}

		return "file://" + directoryPath + File.separator + fileName;
	}

	private int permissionRequestCode;

	private void ensureStoragePermission() {
		// The request code must equal case 2 in onRequestPermissionsResult, or the grant result is
		// passed to super and no wallpaper is set.
		permissionRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.

				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button requests the permission. Any other button
						// leaves it ungranted and does nothing more.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1592996372_14da8a464a_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				};

				showPermissionRationale(getString(R.string.file_save_permission_request),
						onClickListener);
			} else {
				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);

				// Permission will be retrieved from onRequestPermissionsResult()
			}
		} else {
			// The permission is already granted.
			setWallpaperFromAsset(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Uses the page that is current when the result arrives, which is the page
					// shown at that moment, not necessarily the page from which the request was
					// made.
					setWallpaperFromAsset(viewPager.getCurrentItem());
				}

				break;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	private void showPermissionRationale(String message,
										 DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create()
				.show();
	}

	/**
	 * Applies the caption state to the fragment at the given position.
	 *
	 * @param position The index of the element in the collection.
	 * @param visible Whether the captions should be visible for this element.
	 * @param animate Whether the change should be animated.
	 */
	private void applyCaptionState(int position, boolean visible, boolean animate) {
		// The bounds check lets callers pass -1 or position + 1 past the last page without effect.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			// Goes through instantiateItem rather than fragmentRefs, so the current page always
			// gets a fragment, created if necessary.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(visible, animate);
			}
		}
	}


	/**
	 * Exports the image and offers it to external applications via an "attach data" chooser.
	 * Falls back to setting the wallpaper directly if no application can handle it.
	 *
	 * @param imageAssetIndex The index of the image within the asset URI as referenced by the
	 *                        string array resource.
	 */
	private void setWallpaperViaIntent(int imageAssetIndex) {
		if (wallpaperEnabled) {
			String fileUrl = getPhotoAssetPath(imageAssetIndex);

			if (fileUrl != "") {
				// Copy the asset into a file for Intent distribution.
				Uri exportedAssetUri = exportPhoto(imageAssetIndex, wallpaperEnabled);

				// Look up or register the exported file in the media store.
				File file = new File(exportedAssetUri.getPath());

				if (file != null) {
					Uri uri = findOrInsertMediaUri(this, file);
					if (uri != null) {

						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Grants the receiving app access to the MediaStore URI built below rather
						// than to the raw file path.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent newIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try {
							startActivity(newIntent);
						} catch (ActivityNotFoundException e) {
							// This branch is reached only when no activity handles the
							// ACTION_ATTACH_DATA chooser.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.openFallback(this);
							} else {
								// Set the wallpaper directly from the asset.
								try {
									try {
										// Set before setStream so that the
										// ACTION_WALLPAPER_CHANGED broadcast the change triggers
										// finds it true and shows the toast. It is reset if the
										// asset cannot be opened, so a later unrelated change
										// shows nothing.
										wallpaperSetPending = true;

										InputStream is = getResources().getAssets().open(fileUrl);

										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										try {
											wallpaperManager.setStream(is);
										} finally {
											is.close();
										}

										getActivityTitleForAnalytics();
									} catch (IOException ioException) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								} catch (NullPointerException npe) {
									// Ignored, the wallpaper simply isn't set.
								}
							}
						}
					}
				}
			}
		}
	}

	private void setWallpaperFromAsset(int imageAssetIndex) {
		if (wallpaperEnabled) {
			// Older platforms set the wallpaper directly unless the intent route is preferred.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
					WallpaperHelper.prefersChooser()) {
				setWallpaperViaIntent(imageAssetIndex);
			} else {
				String fileUrl = getPhotoAssetPath(imageAssetIndex);
				if (fileUrl != "") {
					try {
						wallpaperSetPending = true;

						InputStream is = getResources().getAssets().open(fileUrl);

						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(is);
						} finally {
							is.close();
						}

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Creates a share Intent for the given image.
	 *
	 * @param imageAssetIndex The index of the image within the asset URI as referenced by the
	 *                        string array resource.
	 * @return The share intent, or null if the image could not be prepared.
	 */
	private Intent buildShareIntent(int imageAssetIndex) {
		if (shareEnabled) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String fileUrl = getPhotoAssetPath(imageAssetIndex);
			if (fileUrl != "") {
				String extension = fileUrl.substring(fileUrl.lastIndexOf("."));
				// Named by the current time in milliseconds, e.g. 1234567890.png, with the asset's
				// extension kept. Each share writes a new file into getFilesDir.
				String filename = System.currentTimeMillis() + extension;
				File file = new File(getFilesDir(), filename);

				// Copy the asset into the app's files directory so it can be shared.
				InputStream stream = null;
				FileOutputStream out = null;
				try {
					stream = getAssets().open(fileUrl);
					int size = -1;
					byte[] buffer = new byte[1024];

					out = new FileOutputStream(file);
					// Stops when read returns 0 or -1.
					while ((size = stream.read(buffer, 0, 1024)) > 0) {
						out.write(buffer, 0, size);
					}
					out.close();
					stream.close();

					// The FileProvider authority is the package name plus ".provider".
					Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					intent.putExtra(Intent.EXTRA_STREAM, contentUri);

					return intent;
				} catch (Exception e) {
					file.delete();
					return null;
				} finally {
					try {
						if (out != null) out.close();
						if (stream != null) stream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Creates a chooser wrapping the share <code>Intent</code> for the given image.
	 *
	 * @param imageAssetIndex The index of the image within the asset URI as referenced by the
	 *                        string array resource.
	 * @return The chooser intent, or null if sharing is unavailable.
	 */
	private Intent buildShareChooser(int imageAssetIndex) {
		if (shareEnabled) {
			Intent intent = buildShareIntent(imageAssetIndex);
			if (intent != null) {
				intent = Intent.createChooser(intent,
						getString(R.string.share_using));
			}

			return intent;
		}
		return null;
	}

	/**
	 * Generates a path identifier to an asset given an index into the photo file resources.
	 *
	 * @param index The position of the photo.
	 * @return The asset path to be used with an <code>AssetManager</code> instance, or an empty string.
	 */
	private String getPhotoAssetPath(int index) {
		String result = "";
		String[] strings = getResources().getStringArray(R.array.Photogallery_1592996372_14da8a464a_photo_files);

		if (index >= 0 && index < strings.length) {
			if (strings[index] != "") {
				result = "Photogallery_1592996372_14da8a464a/gallery_2/" + strings[index];
			}
		}

		return result;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1592996372_14da8a464a_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();

		// Unpinned detail styles are swapped for their pinned counterparts; any other style passes
		// through unchanged.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}

		return result;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Applies the state to the given page and the one after it, both without animation, so a
		// page sliding into view already matches. On the last page, position + 1 is dropped by the
		// bounds check in applyCaptionState.
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.activePage = null;

		// Apply the caption state to the newly selected page without animation.
		applyCaptionState(position, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
