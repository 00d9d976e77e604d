package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper: through the "set as" chooser, or the system's wallpaper
 * picker when no app takes that chooser.
 */
public final class WallpaperHelper {

    /**
     * The "set as" chooser is preferred on every version over writing the wallpaper directly.
     */
    public static boolean prefersChooser() {
        return true;
    }

    /**
     * True when an app, such as the system's wallpaper picker, answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
