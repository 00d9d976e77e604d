package com.ixlerel.dev637521.app801246;

import android.net.Uri;

/**
 * Sorts and formats the links a custom page follows.
 */
public final class UriHelper {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * An app link opens one of this app's screens: its scheme is "andromo", as the custom page
     * replays it, and its host the screen's class name, e.g. andromo://MainActivity.
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * The app's own asset pages stay in the WebView.
     */
    public static boolean shouldOpenInternally(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Keeps only the characters a dialer takes: digits, +, *, #, comma and semicolon.
     */
    public static Uri cleanTelUri(Uri uri) {
        return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceAll("[^0-9+*#,;]", ""));
    }

    /**
     * Names an asset page by its path under the assets.
     */
    public static String formatUrl(String url) {
        return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
    }
}
