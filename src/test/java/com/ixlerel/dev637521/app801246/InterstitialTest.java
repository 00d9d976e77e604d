/*
 * Tests the interstitial that screen changes wait on. It replaces ActivityLauncher's shared static
 * interstitial with a TestInterstitial whose readiness and AdState are fixed, and puts the app's
 * own interstitial back after each test. For each state, it counts how often the action runs after
 * show, after a failure and after closes. The last test drives AudioServiceReceiver with a Paused
 * broadcast and checks that it acts only while audioPending is set.
 */
package com.ixlerel.dev637521.app801246;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen changes wait on the interstitial as its AdState says; the audio receiver takes a Paused
 * broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /** An interstitial whose readiness and state the test sets. */
    static final class TestInterstitial extends InterstitialHelper {
        /**
         * Returned by isReady. When it is false, show runs the action at once and reports false.
         */
        final boolean ready;
        final int state;

        TestInterstitial(boolean ready, int state) {
            this.ready = ready;
            this.state = state;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected int getState() {
            return state;
        }
    }

    private final InterstitialHelperBase appInterstitial = ActivityLauncher.interstitial;
    private int runs;
    /**
     * JUnit builds a new instance for each test, so runs starts at zero in every test.
     */
    private final Runnable action = () -> runs++;

    @After
    public void restoreAppInterstitial() {
        ActivityLauncher.interstitial = appInterstitial;
    }

    @Test
    public void screenChangeWaitsForTheShownAdToClose() {
        TestInterstitial ad = new TestInterstitial(true, AdState.RUN_ON_CLOSE);
        ActivityLauncher.interstitial = ad;
        MainActivity main = (MainActivity) Screens.start();
        // Position 0 is the first gallery. With a ready ad in RUN_ON_CLOSE, the tap starts nothing
        // yet.
        shadowOf((android.widget.ListView) main.findViewById(R.id.sections)).performItemClick(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        ad.onAdFailed();
        // In RUN_ON_CLOSE a failure does not release the screen change; only the close does.
        assertNull(shadowOf(main).getNextStartedActivity());
        ad.onAdClosed();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Photogallery_1592996369_d71340a1cd.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withNoAdReadyTheActionRunsOnceAtOnce() {
        TestInterstitial ad = new TestInterstitial(false, AdState.RUN_ON_CLOSE);
        // With no ad ready the action runs once at once, and a later close must not run it again.
        assertFalse(ad.show(action));
        assertEquals(1, runs);
        ad.onAdClosed();
        assertEquals(1, runs);
    }

    @Test
    public void shownAdRunsTheActionAsItsStateSays() {
        // RUN_ON_CLOSE_OR_FAILURE runs nothing on show, runs once on the failure, and the closes
        // that follow add nothing. The other two states run once on show and never again.
        assertRuns(AdState.RUN_IMMEDIATELY, 1, 1, 1);
        assertRuns(AdState.RUN_AFTER_SHOW, 1, 1, 1);
        assertRuns(AdState.RUN_ON_CLOSE_OR_FAILURE, 0, 1, 1);
    }

    /** Runs counted after show, then after a failure, then after a close. */
    private void assertRuns(int state, int afterShow, int afterFailure, int afterClose) {
        TestInterstitial ad = new TestInterstitial(true, state);
        runs = 0;
        assertTrue(ad.show(action));
        assertEquals(afterShow, runs);
        ad.onAdFailed();
        assertEquals(afterFailure, runs);
        // Two closes check that a repeated callback never runs the action a second time.
        ad.onAdClosed();
        ad.onAdClosed();
        assertEquals(afterClose, runs);
    }

    @Test
    public void audioReceiverTakesPausedOnlyWhilePending() {
        // The extra carries the Paused state's enum name.
        Intent paused = new Intent("").putExtra("", PlaybackEvents.PlaybackState.Paused.name());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem playing = new AudioItem();
        InterstitialHelperBase.currentAudio = playing;
        // While audioPending is false, the broadcast leaves currentAudio as it was.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(playing, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioPending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // Once audio is pending, the Paused broadcast clears the flag.
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
