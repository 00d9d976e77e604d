/*
 * Launches the app through Screens.start and checks that the start screen's list holds exactly
 * these six titles in this order.
 */
package com.ixlerel.dev637521.app801246;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The launcher opens the start screen, which lists the app's six sections.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensStartScreenListingSixSections() {
        ListView sections = Screens.start().findViewById(R.id.sections);
        String[] titles = {"Bear Cubs", "Teddy Bears", "Polar Bears", "Panda Bears", "About", "Rate this app"};
        // The count is checked first, so an extra row fails even when the first six titles match.
        assertEquals(titles.length, sections.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], sections.getItemAtPosition(i));
        }
    }
}
