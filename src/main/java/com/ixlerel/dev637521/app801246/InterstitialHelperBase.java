/*
 * Base for interstitial ad helpers that hold one pending action and run it at the point getState()
 * picks: before showing, right after showing, or when the ad closes or fails. show stores the
 * action, and subclasses report close or failure through onAdClosed and onAdFailed. Each run also
 * refreshes the banner loader.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    /**
     * These fields are static, so they are shared by every helper and by AudioServiceReceiver,
     * which updates audioPending and currentAudio.
     */
    static Context context;
    static AudioServiceReceiver audioReceiver;
    static boolean audioPending;
    static AudioItem currentAudio;
    static LocalBroadcastManager broadcastManager;
    boolean enabled = true;
    /**
     * Holds the action from the last show call; it is cleared once run, so a later trigger finds
     * nothing.
     */
    private Runnable pendingAction;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract void load();

    protected abstract boolean canLoad();

    protected abstract boolean isLoading();

    protected abstract boolean isReady();

    protected abstract boolean canShow(Activity context);

    protected abstract int getState();

    protected final void onAdFailed() {
        // With RUN_ON_CLOSE alone, a failure leaves the action waiting.
        if (getState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }

    protected final void onAdClosed() {
        if (getState() == AdState.RUN_ON_CLOSE || getState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }

    final public boolean show(Runnable postAction) {
        pendingAction = postAction;

        if (getState() == AdState.RUN_IMMEDIATELY) {
            // run $pendingAction before trying to show
            runPendingAction();

            AdBannerLoader.refresh();
        }

        // The result is isReady(), and nothing here displays the ad. Example: with state
        // RUN_ON_CLOSE and the ad not ready, the action runs now and show returns false; if the ad
        // is ready, the action waits for onAdClosed.
        boolean showed = isReady();

        if (!showed || getState() == AdState.RUN_AFTER_SHOW) {
            // nothing was shown, or the action runs right after showing
            runPendingAction();

            AdBannerLoader.refresh();
        }

        return showed;
    }

    public String getDebugTag() {
        return "developer_forgot_about_this_one";
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // first check intent
                if ("".equals(intent.getAction())) {
                    // then check action string
                    String actionType = intent.getStringExtra("");

                    // valueOf needs the extra to name a PlaybackState constant exactly; only
                    // Paused is handled.
                    switch (PlaybackEvents.PlaybackState.valueOf(actionType)) {
                        case Paused:
                            if (audioPending) {
                                currentAudio = intent.getParcelableExtra("");
                                audioPending = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
