/*
 * Stand-in for the ad network's banner: no ad network is part of this build, so a banner slot
 * is left empty and takes no room.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {

    public static void load(Activity activity, LinearLayout slot) {
        load(activity, slot, AdConfig.Placement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout slot, AdConfig.Placement placement) {
        if (slot != null) {
            slot.removeAllViews();
            slot.setVisibility(View.GONE);
        }
    }
}
