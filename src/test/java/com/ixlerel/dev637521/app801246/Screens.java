package com.ixlerel.dev637521.app801246;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a person would: from the start screen to the screen each tap starts.
 */
final class Screens {
    static final String PACKAGE = "com.ixlerel.dev637521.app801246";

    /** Each gallery: start-screen position, class, title, third photo's title and caption. */
    static final List<Object[]> GALLERIES = Arrays.asList(new Object[][]{
            {0, "Photogallery_1592996369_d71340a1cd", "Bear Cubs", "Blue cub", "A cub by the river"},
            {1, "Photogallery_1592996370_4e61d0ccf9", "Teddy Bears", "Teal teddy", "A teddy at the window"},
            {2, "Photogallery_1592996372_14da8a464a", "Polar Bears", "Pink polar bear", "By the sea"},
            {3, "Photogallery_1592996374_30b165fa2e", "Panda Bears", "Grey panda", "Taking a nap"},
    });

    /** Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER entry. */
    static Activity start() {
        forgetUnfinishedLoads();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return build(launch).get();
    }

    /** Starts the app and taps the start screen's section at the given position. */
    static ActivityController<? extends Activity> openSection(int position) {
        Activity main = start();
        ListView sections = main.findViewById(R.id.sections);
        shadowOf(sections).performItemClick(position);
        return next(main);
    }

    /**
     * Glide outlives a test in its sandbox, but the main looper's queue does not: a load that
     * finishes after a test's last idle posts its result into a queue that is then cleared. Its
     * job never completes, and a later request for the same photo would join it and wait for
     * ever. Each start therefore lets Glide forget the jobs that earlier tests left.
     */
    private static void forgetUnfinishedLoads() {
        if (!Glide.isSetup()) return;
        try {
            Field engine = Glide.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Field jobs = Engine.class.getDeclaredField("jobs");
            jobs.setAccessible(true);
            ((Map<?, ?>) jobs.get(engine.get(Glide.get(RuntimeEnvironment.getApplication())))).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A gallery's grid of thumbnails. */
    static RecyclerView grid(Activity index) {
        return index.findViewById(R.id.recycler);
    }

    /** Opens the gallery from the start screen and taps the photo's thumbnail. */
    static ActivityController<? extends Activity> openViewer(int section, int photo) {
        Activity index = openSection(section).get();
        grid(index).getChildAt(photo).performClick();
        return next(index);
    }

    /** The long-press menu of a view, as its activity or holder fills it. */
    static ContextMenu longPressMenu(View view) {
        assertTrue(view.isLongClickable());
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** Chooses the long-press menu's item of the given group (1 wallpaper, 3 share). */
    static void choose(Activity activity, ContextMenu menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                assertTrue(activity.onContextItemSelected(menu.getItem(i)));
                return;
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    /** The current page of a viewer. */
    static View currentPage(Activity viewer) {
        // the pager's adapter marks only its current page as visible to the user
        for (Fragment page : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) return page.getView();
        }
        throw new AssertionError("no current page");
    }

    /** Builds the activity that the given one started last, from the intent it used. */
    static ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return build(intent);
    }

    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs a browser that views links of the scheme, and nothing else. */
    static void installBrowser(String scheme) {
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, links);
    }

    /** Runs the main looper until the condition holds, as Glide delivers on it. */
    static void idleUntil(BooleanSupplier condition) {
        for (long t = System.currentTimeMillis(); System.currentTimeMillis() - t < 10000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
