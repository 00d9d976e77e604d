package com.ixlerel.dev637521.app801246;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Which app store this device has, and how store links open.
 */
public final class DeviceCapabilities {

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Huawei devices come with their own store (AppGallery) instead of Google Play.
     */
    public static boolean isOtherStoreDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The package named by a Play sublink such as "details?id=com.example", or "" when none.
     */
    public static String extractPackageName(String sublink) {
        String pack = Uri.parse("market://" + sublink).getQueryParameter("id");
        return pack == null ? "" : pack;
    }

    /**
     * The other store's link to the package the sublink names, or null when it names none.
     */
    public static String getOtherStoreLink(Context context, String sublink) {
        String pack = extractPackageName(sublink);
        return pack.length() > 0 ? "appmarket://details?id=" + pack : null;
    }

    /**
     * Opens the first address, or the second when no app takes the first.
     */
    public static void openUri(Context context, String uri, String fallbackUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
