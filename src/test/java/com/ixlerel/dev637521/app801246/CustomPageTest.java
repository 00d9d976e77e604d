/*
 * Robolectric tests of the custom page, opened as a section of the start screen. Before each test
 * the page's WebView, its shadow and its WebViewClient are captured. The tests then call the
 * client directly (page start, finish, errors, link checks) and read back what the shadow loaded,
 * which activity started or which toast showed. Links come from the anchors of the bundled
 * index.html, so changing an anchor's id or href in that asset changes what these tests follow.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom page, opened from the start screen: its page from assets, each kind of link it
 * holds, refresh, the offline dialog, Back, downloads and geolocation.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    private static final String PAGES = "file:///android_asset/Custompage_1593231032_0e3d77bb7c/";

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;

    @Before
    public void openPage() {
        // Index 4 is the custom page's position in MainActivity's list order.
        page = Screens.openSection(4).get();
        webView = page.findViewById(R.id.webView1);
        shadowWebView = shadowOf(webView);
        client = shadowWebView.getWebViewClient();
    }

    @Test
    public void loadsItsPageFromAssetsOrTheNavigationPage() {
        assertEquals(PAGES + "index.html", shadowWebView.getLastLoadedUrl());
        assertEquals("About", ((AppCompatActivity) page).getSupportActionBar().getTitle());

        // The navigation page is resolved against the page's asset folder, so this loads more.html
        // there in place of index.html.
        Intent toMore = new Intent(page, Custompage_1593231032_0e3d77bb7c.class)
                .putExtra(Screens.PACKAGE + ".NAVIGATION_PAGE", "/more.html");
        Activity more = org.robolectric.Robolectric.buildActivity(Custompage_1593231032_0e3d77bb7c.class, toMore).setup().get();
        assertEquals(PAGES + "more.html", shadowOf((WebView) more.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void eachLinkOfThePageOpensWhereItsKindGoes() throws IOException {
        // A relative asset link stays in the WebView, so the client declines to override it. Every
        // other kind returns true because it is handed to a screen or another app.
        assertFalse(follow("page"));
        assertTrue(follow("app"));
        // The app link's host names the screen, which is launched as the package name plus that
        // host.
        assertEquals(Screens.PACKAGE + ".Photogallery_1592996372_14da8a464a", started().getComponent().getClassName());
        assertTrue(follow("tel"));
        // The number opens with ACTION_DIAL rather than ACTION_VIEW and keeps only dialer
        // characters.
        assertOpened(Intent.ACTION_DIAL, "tel:+15550100199");
        assertTrue(follow("mail"));
        assertOpened(Intent.ACTION_VIEW, "mailto:bears@example.com");
        assertTrue(follow("map"));
        assertOpened(Intent.ACTION_VIEW, "geo:44.43,-110.59");
        assertTrue(follow("store"));
        assertOpened(Intent.ACTION_VIEW, "market://details?id=" + Screens.PACKAGE);
        assertTrue(follow("video"));
        assertOpened(Intent.ACTION_VIEW, "vnd.youtube:bearvideo");
        assertTrue(follow("web"));
        assertOpened(Intent.ACTION_VIEW, "https://example.com/bears");
    }

    @Test
    public void linksThatNoAppTakesSayWhy() throws IOException {
        // With activity checking on, an intent nothing resolves throws ActivityNotFoundException,
        // so each link kind has to fall back to its own toast.
        shadowOf(app).checkActivities(true);
        assertToast("tel", R.string.dialer_not_available);
        assertToast("mail", R.string.no_email_clients_configured);
        assertToast("map", R.string.no_app_found_to_open_map_location);
        assertToast("store", R.string.no_app_found_to_open_market_link);
        assertToast("video", R.string.no_app_found_to_open_url);
        assertToast("web", R.string.no_app_found_to_open_url);
        // An unknown app link still counts as handled: no such screen exists, so a failure toast
        // naming the link shows instead of the WebView loading it.
        assertTrue(load("andromo://NoSuchScreen"));
        assertEquals(app.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsProgressWhileLoadingAndReloadsCurrentPage() {
        MenuItem refresh = ((Custompage_1593231032_0e3d77bb7c) page).refreshItem;
        // These calls stand in for the WebView's own callbacks: page start expands the refresh
        // item into a progress bar, and page finish collapses it.
        client.onPageStarted(webView, PAGES + "more.html", null);
        assertTrue(refresh.isActionViewExpanded());
        assertTrue(refresh.getActionView() instanceof ProgressBar);
        client.onPageFinished(webView, PAGES + "more.html");
        assertFalse(refresh.isActionViewExpanded());

        // Loading another URL first shows that refresh reloads the last page that started, not
        // whatever the WebView holds now.
        webView.loadUrl("about:blank");
        shadowOf(page).clickMenuItem(R.id.refresh);
        assertEquals(PAGES + "more.html", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void offlineDialogRetriesThePageThatFailed() {
        client.onPageStarted(webView, PAGES + "more.html", null);
        // A host lookup failure blanks the WebView and raises the offline dialog; its positive
        // button must bring back the page that failed.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGES + "more.html");
        assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any posted retry run before the loaded URL is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(PAGES + "more.html", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryAndSurvivesALostRenderer() {
        shadowWebView.setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWebView.getGoBackInvocations());

        // Once the renderer is reported gone, the client keeps the app alive by returning true,
        // and Back no longer calls goBack, so the count stays at 1.
        assertTrue(client.onRenderProcessGone(webView, null));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWebView.getGoBackInvocations());
    }

    @Test
    public void downloadGoesToAViewerOfItsTypeOrOpensAsLink() {
        String url = "https://example.com/bears.pdf";
        // When an app views the MIME type, the started intent carries both the link and the type.
        shadowWebView.getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent viewer = started();
        assertEquals(Uri.parse(url), viewer.getData());
        assertEquals("application/pdf", viewer.getType());

        shadowOf(app).checkActivities(true);
        // a browser takes the link, but no app views its type
        Screens.installBrowser("https");
        shadowWebView.getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        viewer = started();
        assertEquals(Uri.parse(url), viewer.getData());
        assertEquals(null, viewer.getType());
    }

    @Test
    public void geolocationIsRefusedWhileOff() {
        // Starts as true, so the assert proves the callback ran and refused, not merely that it
        // never ran.
        boolean[] answer = {true};
        shadowWebView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> answer[0] = allow);
        assertFalse(answer[0]);
    }

    /** Follows the link of the page's anchor with the given id. */
    private boolean follow(String anchorId) throws IOException {
        String html;
        // Reads the bundled asset on each call, so the tests follow whatever hrefs the page really
        // holds.
        try (InputStream in = app.getAssets().open("Custompage_1593231032_0e3d77bb7c/index.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Expects the id attribute right before href with one space between; an anchor written in
        // another order won't match, and the assert fails.
        Matcher link = Pattern.compile("id=\"" + anchorId + "\" href=\"([^\"]*)\"").matcher(html);
        assertTrue(link.find());
        String href = link.group(1);
        // An href with a colon has a scheme and is used as it is; any other href is relative and
        // is resolved against the page folder.
        return load(href.contains(":") ? href : PAGES + href);
    }

    /** Asks the client about a link as the WebView on SDK 35 does. */
    private boolean load(String url) {
        // A proxy stands in for WebResourceRequest and answers every method with the Uri. The
        // client must therefore read only getUrl; any other method would get a value of the wrong
        // type.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return client.shouldOverrideUrlLoading(webView, request);
    }

    private Intent started() {
        // Idles the main looper first, so a launch that runs from a posted task is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    private void assertOpened(String action, String uri) {
        Intent intent = started();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void assertToast(String anchorId, int message) throws IOException {
        assertTrue(follow(anchorId));
        // Only the latest toast is read, so each link in a sequence must raise its own toast to
        // pass.
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
