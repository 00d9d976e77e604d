/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, a state
 * restored from a saved bundle, or a default URL from resources. ChromeClient answers
 * storage-quota and geolocation prompts, keeping a pending geolocation callback in shared fields
 * until onRequestPermissionsResult or a dialog answers it. WebClient decides per scheme whether a
 * URL stays in the WebView or goes to another app, and tracks currentUrl and pageLoading, which
 * drive the refresh menu item. It also shows a retry dialog when the current page fails. The
 * lifecycle methods forward pause and resume to the WebView by reflection, switch cookie syncing
 * on and off, set the resumed flag, and destroy the WebView on exit.
 */
package com.ixlerel.dev637521.app801246;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1593231032_0e3d77bb7c extends AndromoActivity {

	/**
	 * Set to null by onDestroy and onRenderProcessGone; most later uses check for null before
	 * touching it.
	 */
	WebView webView;
	/**
	 * Stays null until the options menu is inflated, so a load that starts earlier is replayed
	 * from pageLoading in onCreateOptionsMenu.
	 */
	MenuItem refreshItem;
	/**
	 * Last URL whose load started, excluding about:blank. Refresh and Retry reload it, and
	 * showOfflineDialog reacts only to errors for this URL.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the offline dialog is shown only while it is true.
	 */
	private boolean resumed;
	/**
	 * -1 means not yet resolved; onCreate fills it from ColorHelper only in that case, so a value
	 * already set is kept.
	 */
	int themeId = -1;
	private int savedIndex = -1;

	private final static AndromoActivity.NavigationChecker navigationChecker = new AndromoActivity.NavigationChecker();

	/**
	 * Expanding the refresh action view marks a load in progress, and onPageFinished collapses it.
	 * This does nothing while refreshItem is still null.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1593231032_0e3d77bb7c_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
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
	 * externalLinkMode sends most web links out of the WebView, geolocationEnabled gates location
	 * prompts, and zoomControlsEnabled drives the zoom and viewport settings. pageLoading is
	 * runtime state that WebClient sets.
	 */
	private boolean externalLinkMode = true;
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomControlsEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (themeId == -1) {
			themeId = ColorHelper.getThemeId(this);
		}

		setToolbarTitle(R.string.Custompage_1593231032_0e3d77bb7c_activity_title);

		// The instance must exist before onPause, onResume and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookies can be set only from API 21 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Pinch zoom follows zoomControlsEnabled, while the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomControlsEnabled);
		webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomControlsEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomControlsEnabled);
		webView.getSettings().setUseWideViewPort(zoomControlsEnabled);

		// A download is handed to any app that can view the URL with its MIME type. If none can,
		// FeatureFlags.openUrl is tried with the bare URL.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				
				Intent i = new Intent(Intent.ACTION_VIEW);        
				i.setDataAndType(Uri.parse(url), mimetype);       
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					 FeatureFlags.openUrl(webView.getContext(), url);
				}
			}
		});

		// The asset-page extra takes priority over restored state, which in turn takes priority
		// over the default URL from resources.
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.ixlerel.dev637521.app801246.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			
			String pageUrl = "file:///android_asset/Custompage_1593231032_0e3d77bb7c" + navigationPage;
			webView.loadUrl(pageUrl);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				String defaultUrl = getString(R.string.Custompage_1593231032_0e3d77bb7c_webview_content);
				webView.loadUrl(defaultUrl);
			}
		}
		
		// The banner goes into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdBanner.load(
				this,
				findViewById(R.id.contentAdLayout), 
				AdConfig.Placement.CONTENT
				);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
	    refreshItem = menu.findItem(R.id.refresh);
	    
	    // A page that started loading before the menu existed has its refresh item expanded now,
	    // to match.
	    if (pageLoading) {
			updateRefreshItem();
		}	    
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBanner.load(
				this,
				findViewById(R.id.contentAdLayout), 
				AdConfig.Placement.CONTENT
				);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before super.onDestroy and nulled, so later callbacks that
		// check for null skip it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; the activity handles the key only when
		// there is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}

		// Refresh reloads currentUrl rather than the page the WebView now shows. This matters
		// after showOfflineDialog has swapped in about:blank. reload() is used only if no page has
		// started yet.
		if (webView != null) {
			if (currentUrl != null) {
				webView.loadUrl(currentUrl);
			} else {
				webView.reload();
			}
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// A missing method or a failed call is ignored inside callWebViewMethod.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	/**
	 * Both location permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private final static String[] permissions = { 
    	Manifest.permission.ACCESS_FINE_LOCATION, 
    	Manifest.permission.ACCESS_COARSE_LOCATION 
    };
    /**
     * Pending geolocation request, held while the system permission dialog is open and cleared
     * once it is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null; 
    private String geoOrigin = null;
    
	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	
    	boolean permissionsGranted = true;
    	// Only results for request code 1 that have a pending callback and origin are consumed
    	// here; any other result goes to the superclass.
    	if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    		return;
    	}
    	
    	// Access is granted only if every entry is granted. An empty result array counts as
    	// denied.
    	if (grantResults.length > 0) {
    		for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					permissionsGranted = false;
					break;
				}
			}
    	} else {
    		permissionsGranted = false;
    	}
    	
    	// The third argument, false, tells the WebView not to remember the decision, so the next
    	// request prompts again.
    	geoCallback.invoke(geoOrigin, permissionsGranted, false);
    	geoCallback = null;
    	geoOrigin = null;
    }	
	
	final class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			
			// Each overflow grants twice the estimated size; for example, an estimate of 5 MB
			// yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			
			if (geolocationEnabled) {		    
				int fineLocationCheck = ContextCompat.checkSelfPermission(Custompage_1593231032_0e3d77bb7c.this, Manifest.permission.ACCESS_FINE_LOCATION);
				int coarseLocationCheck = ContextCompat.checkSelfPermission(Custompage_1593231032_0e3d77bb7c.this, Manifest.permission.ACCESS_COARSE_LOCATION);
				// With both permissions already granted, the page is allowed at once and nothing
				// is stored.
				if (fineLocationCheck == PackageManager.PERMISSION_GRANTED && coarseLocationCheck == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
					return;
				} else {
					// Stored so that onRequestPermissionsResult or the dialog listeners below can
					// answer the page later.
					geoCallback = callback;
					geoOrigin = origin;
										
					// If neither permission needs a rationale, the request goes out at once.
					// Otherwise a dialog explains first: OK requests the permissions, and Cancel
					// or dismissing the dialog denies the page.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1593231032_0e3d77bb7c.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1593231032_0e3d77bb7c.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Custompage_1593231032_0e3d77bb7c.this, permissions, 1);
					} else {
						String msg = getString(R.string.location_permission_request);

						OnClickListener listener = new OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1593231032_0e3d77bb7c.this, permissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};

						OnCancelListener cancelListener = new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1593231032_0e3d77bb7c.this)
								.setMessage(msg)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(cancelListener);
						builder.create().show();
					}
				}
			} else {
				// With geolocation disabled, every page request is denied at once.
				callback.invoke(origin, false, false);
			}
		}

	}
	
	/**
	 * Routes each navigation through handleUrl and mirrors load state into currentUrl, pageLoading
	 * and the refresh item.
	 */
	final class WebClient extends WebViewClient {

		/**
		 * Last URL handled or launched; it is replayed when the WebView is sent to about:blank.
		 */
		String lastUrl = "";

		private void showOfflineDialog(final WebView view, final String url) {
			
			// Only errors for currentUrl count, so a failing subresource does not blank the page.
			if (currentUrl != null && currentUrl.equals(url)) {
			// Blanking the view hides the error page, and onPageFinished then clears the history
			// so Back cannot return to it.
			view.loadUrl("about:blank");
				// The dialog is skipped when the activity is paused or finishing, since it needs a
				// foreground window.
				if (resumed && !isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1593231032_0e3d77bb7c.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							if (currentUrl != null) {
								// currentUrl still holds the failed page here, because
								// onPageStarted ignores about:blank.
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Records the URI in lastUrl before launching. Any exception shows the errorMsg toast, or
		 * no toast when errorMsg is 0, and returns false.
		 */
		private boolean launchIntent(String action, Uri data, int errorMsg) {
			lastUrl = data.toString();
			try {
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMsg != 0) {
					Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Works like launchIntent, but the intent comes from FeatureFlags.buildIntent with the
		 * scheme, and a failure always shows the no-app toast.
		 */
		private boolean launchUri(Uri data, String schemeValue) {
			lastUrl = data.toString();
			try {
				Intent intent = FeatureFlags.buildIntent(data, schemeValue);				
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		/**
		 * Returns true when the WebView must not load the URI itself and false to let it load. The
		 * checks run in order: app links, tel, sms/smsto when externalLinkMode is off, mailto,
		 * geo, market, vnd.youtube, the external-link branch, then special internal URLs.
		 */
		private boolean handleUrl(WebView view, Uri data) {
			String scheme = data.getScheme();
			String urlString = data.toString();
			
			// App links go to FeatureFlags.handleUri. A failure only shows a toast; the WebView
			// never loads them.
			if (UriHelper.isAppLink(data)) {
				if (!FeatureFlags.handleUri(Custompage_1593231032_0e3d77bb7c.this, data)) {
					String url = UriHelper.toDisplayString(data);
		        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
				}
				lastUrl = data.toString();
				return true;
			}
			
			if ("tel".equals(scheme)) {
				// The tel URI is cleaned and passed through UriRewriter.rewrite, then opened in
				// the dialer with ACTION_DIAL rather than called directly.
				data = UriRewriter.rewrite(UriHelper.cleanTelUri(data), 5432); 
				int errorMsgResId = R.string.dialer_not_available;
                launchIntent(Intent.ACTION_DIAL, data, errorMsgResId);
                return true;
			}
			
			// With externalLinkMode on, sms and smsto do not match here and fall into the
			// external-link branch instead.
			if (!externalLinkMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				data = UriRewriter.rewrite(data, 5432);
                launchUri(data, scheme);
                return true;
			}
			
			if ("mailto".equals(scheme)) {
				data = UriRewriter.rewrite(data, 5418);
				int errorMsgResId = R.string.no_email_clients_configured;
                launchIntent(Intent.ACTION_VIEW, data, errorMsgResId);
                return true;
			}
			
			if ("geo".equals(scheme)) {
				data = UriRewriter.rewrite(data, 5418); 
				int errorMsgResId = R.string.no_app_found_to_open_map_location;
                launchIntent(Intent.ACTION_VIEW, data, errorMsgResId);
                return true;
			} 
			
			if ("market".equals(scheme)) {
				data = UriRewriter.rewrite(data, 5432); 
				int errorMsgResId = R.string.no_app_found_to_open_market_link;
                launchIntent(Intent.ACTION_VIEW, data, errorMsgResId);
                return true;
			} 
			
			if ("vnd.youtube".equals(scheme)) {
				data = UriRewriter.rewrite(data, 5383); 
				int errorMsgResId = R.string.no_app_found_to_open_url;
                launchIntent(Intent.ACTION_VIEW, data, errorMsgResId);
                return true;	                
			}			
	        
			// In external-link mode only URIs that UriHelper.shouldOpenInternally accepts stay in
			// the WebView. All others are normalized and opened outside, and every path through
			// this branch returns.
			if (externalLinkMode) {
				String url = null;
				Uri externalUri = null;
				// Leaving this block falls through to the error toasts below
				openExternally: {
					try {
						if (UriHelper.shouldOpenInternally(data)) {
							lastUrl = urlString;
							return false;
						}
						externalUri = UriRewriter.normalize(data);
						url = externalUri.toString();
					} catch (Exception e) {
						// If normalize throws, externalUri stays null, which picks the last toast
						// below.
						break openExternally;
					}

					try {
						try {
							// An ActivityNotFoundException only shows a toast and still counts as
							// handled; any other exception drops to the toasts below.
							FeatureFlags.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = url;
						return true;
					} catch (Exception e) {
					}
				}
				
				// The toast depends on how far the block got. When externalUri was set, lastUrl
				// takes the normalized URL; otherwise it takes the original one.
				if (UriHelper.shouldOpenInternally(data)) {
					String displayUrl = UriHelper.toDisplayString(data);
		        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatUrl(displayUrl)), Toast.LENGTH_SHORT).show();
				} else if (externalUri != null) {
					String displayUrl = UriHelper.toDisplayString(externalUri);
		        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), Toast.LENGTH_SHORT).show();
		        	lastUrl = url;
		        	return true;
				} else {
					String displayUrl = UriHelper.toDisplayString(data);
		        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), Toast.LENGTH_SHORT).show();
				}
				lastUrl = urlString;
				return true;
			}
			
			// This exact asset URL always loads in the WebView and leaves lastUrl unchanged.
			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			
			// about:blank is never loaded through here; the last URL is replayed instead. Schemes
			// in the list go back through handleUrl, for example lastUrl "tel:123" reopens the
			// dialer, and anything else loads in the view. The replayed URI is not about:blank, so
			// handleUrl does not loop on it.
			if ("about:blank".equalsIgnoreCase(urlString)) {
				
				Uri lastUri = Uri.parse(lastUrl);
				boolean lastUriSuccess = false;
				if (lastUri != null) {
					
					String lastScheme = lastUri.getScheme();
					lastUriSuccess = 
							"andromo".equals(lastScheme) ||
							"tel".equals(lastScheme) ||
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) ||
							"smsto".equals(lastScheme)
						;
				}
				if (lastUriSuccess) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				
				return true;
			}

			// In non-external mode any other URL loads in the WebView and becomes lastUrl.
			lastUrl = urlString;
			return false;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the loading state and collapses the action view that onPageStarted expanded.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			// Cookies are synced after each finished page.
			CookieSyncManager.getInstance().sync();
			// Clearing history after the blank page keeps Back from landing on it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so that blanking an offline page does not overwrite the URL
			// that Refresh and Retry need.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String url) {
			// Both error overloads pass the failing URL to showOfflineDialog, where the currentUrl
			// check filters out subresource errors.
			showOfflineDialog(view, url);
		}

		@TargetApi(24)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showOfflineDialog(view, request.getUrl().toString());
		}		

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// After the render process dies the WebView cannot be used, so it is destroyed and
			// nulled. Returning true reports the loss as handled, which keeps the app process
			// running.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			// Both shouldOverrideUrlLoading overloads delegate to handleUrl.
			return handleUrl(view, request.getUrl());	
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// A null or empty URL is blocked and recorded as lastUrl.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}
			lastUrl = url;
			return true;
		}
	}
	
	// Invokes a no-argument WebView method by name, ignoring failures
	private void callWebViewMethod(String name) {
		// Looks up a public no-argument method by name at run time, so a missing method is simply
		// skipped.
		if (webView != null) {
		    Method method;
			try {
				method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		// Marks the activity as able to show the offline dialog again.
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved history is what onCreate restores when no asset-page extra is present.
		if (webView != null) {
			webView.saveState(outState);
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
		// The layout must contain webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}

}
