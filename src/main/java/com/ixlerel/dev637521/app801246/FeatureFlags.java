package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * What this device allows, and how links leave the app.
 */
public final class FeatureFlags {

    /**
     * True when this device or its user can't set wallpapers. Versions that can't tell count
     * them as allowed.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }

    /**
     * Opens the URL in the app that views it; throws ActivityNotFoundException when none does.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The intent that sends a message to an sms or smsto link.
     */
    public static Intent buildIntent(Uri data, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, data);
    }

    /**
     * Opens the screen an app link names (see UriHelper.isAppLink); false when there is none.
     */
    public static boolean handleUri(Activity activity, Uri data) {
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + data.getHost());
        try {
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ActivityLauncher.launch(activity, new Intent().setComponent(screen));
        return true;
    }
}
