/*
 * Stand-in for the ad network's interstitial: it never loads, so no ad is ever ready and
 * InterstitialHelperBase.show runs the waiting action at once.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected void load() {
    }

    @Override
    protected boolean canLoad() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShow(Activity context) {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.RUN_ON_CLOSE;
    }
}
