package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen after the interstitial had its chance to show.
 */
public final class ActivityLauncher {
    static InterstitialHelperBase interstitial = new InterstitialHelper();

    public static void launch(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
