package com.ixlerel.dev637521.app801246;

import android.net.Uri;

import java.util.Locale;

/**
 * Prepares a link before it is handed to another app.
 */
public final class UriRewriter {

    /**
     * The custom page passes a fixed code for each kind of link; the link itself is opened as it
     * is.
     */
    public static Uri rewrite(Uri uri, int code) {
        return uri;
    }

    /**
     * Lower-cases the scheme and gives a link without one the http scheme.
     */
    public static Uri normalize(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri);
        }
        return uri.buildUpon().scheme(uri.getScheme().toLowerCase(Locale.ROOT)).build();
    }
}
