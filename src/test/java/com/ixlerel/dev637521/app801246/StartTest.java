package com.ixlerel.dev637521.app801246;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The start screen lists the app's six sections and opens the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void listsSixSectionsAndOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView sections = main.findViewById(R.id.sections);
        String[] titles = {"Bear Cubs", "Teddy Bears", "Polar Bears", "Panda Bears", "About", "Rate this app"};
        assertEquals(titles.length, sections.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], sections.getItemAtPosition(i));
        }
        String[] screens = {"Photogallery_1592996369_d71340a1cd", "Photogallery_1592996370_4e61d0ccf9",
                "Photogallery_1592996372_14da8a464a", "Photogallery_1592996374_30b165fa2e",
                "Custompage_1593231032_0e3d77bb7c"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(Screens.PACKAGE + "." + screens[i], Screens.openSection(i).get().getClass().getName());
        }
    }
}
