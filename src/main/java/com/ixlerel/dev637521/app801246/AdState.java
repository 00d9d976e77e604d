package com.ixlerel.dev637521.app801246;

/**
 * When InterstitialHelperBase runs the action that waits on an interstitial.
 */
public final class AdState {
    /** Before the ad is shown. */
    public static final int RUN_IMMEDIATELY = 0;
    /** Right after the ad is shown. */
    public static final int RUN_AFTER_SHOW = 1;
    /** When the ad is closed. */
    public static final int RUN_ON_CLOSE = 2;
    /** When the ad is closed or fails. */
    public static final int RUN_ON_CLOSE_OR_FAILURE = 3;
}
