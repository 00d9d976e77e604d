/*
 * Taps the start screen's last entry and checks the data URI of the activity it starts. The test
 * varies the manufacturer that ShadowBuild reports, and whether Robolectric requires a started
 * intent to resolve. Each manufacturer gets its own store scheme. When activities are checked and
 * only an http browser is installed, the default and the first custom manufacturer fall back to
 * web links. The last case wraps the context so that the store sublink names no package, and it
 * expects nothing to start and a toast to appear.
 */
package com.ixlerel.dev637521.app801246;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen's store entry opens the app's page in the device's store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensPlayStoreOrItsWebPage() {
        MainActivity main = tapStoreEntry();
        assertEquals("market://details?id=" + Screens.PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // so the store-scheme link fails and the code must fall back.
        shadowOf(app).checkActivities(true);
        // Only http links resolve, to the browser that Screens.installBrowser registers.
        Screens.installBrowser("http");
        main = tapStoreEntry();
        assertEquals("http://play.google.com/store/apps/details?id=" + Screens.PACKAGE,
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void amazonDeviceOpensAmazonStoreOrSaysTheLinkNamesNoApp() {
        ShadowBuild.setManufacturer("Amazon");
        MainActivity main = tapStoreEntry();
        assertEquals("amzn://apps/" + Screens.PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        Screens.installBrowser("http");
        main = tapStoreEntry();
        assertEquals("http://www.amazon.com/gp/mas/dl/" + Screens.PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());

        // a sublink that names no package
        Resources noPackage = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only the sublink string is swapped; every other id reads the real resources.
                return id == R.string.Googleplay_1592996381_af87f1abc1_sublink ? "developer?name=Bears" : super.getString(id);
            }
        };
        // runIntent reads the sublink from the application context's resources, so this context
        // returns the swapped ones.
        Context context = new ContextWrapper(main) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public Resources getResources() {
                        return noPackage;
                    }
                };
            }
        };
        new Googleplay_1592996381_af87f1abc1().runIntent(context);
        // With no package in the link, nothing is started, and the unable_to_open_market_link text
        // is shown as a toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStoreDeviceOpensItsOwnStore() {
        ShadowBuild.setManufacturer("HUAWEI");
        MainActivity main = tapStoreEntry();
        assertEquals("appmarket://details?id=" + Screens.PACKAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Position 5 is the last of the six sections that StartTest lists.
     */
    private MainActivity tapStoreEntry() {
        MainActivity main = (MainActivity) Screens.start();
        shadowOf((android.widget.ListView) main.findViewById(R.id.sections)).performItemClick(5);
        return main;
    }
}
