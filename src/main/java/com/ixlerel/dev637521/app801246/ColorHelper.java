package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Looks up the theme a screen runs with.
 */
public final class ColorHelper {

    /**
     * The activity's theme resource from the manifest, or the application's when it has none.
     */
    public static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
