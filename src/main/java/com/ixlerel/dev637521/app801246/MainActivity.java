/*
 * The start screen: it shows a list of section titles, and a tap on a row opens that section's
 * screen through ActivityLauncher, so the interstitial gets its chance first. The row after the
 * last screen runs the store link instead. As the root screen it reports no reachable parent and
 * puts the layout's toolbar in place of the action bar.
 */
package com.ixlerel.dev637521.app801246;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the app's sections and opens the one tapped.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {
    /**
     * The screens the list opens, in list order; the store link comes after them.
     */
    private static final Class<?>[] SECTIONS = {
            Photogallery_1592996369_d71340a1cd.class,
            Photogallery_1592996370_4e61d0ccf9.class,
            Photogallery_1592996372_14da8a464a.class,
            Photogallery_1592996374_30b165fa2e.class,
            Custompage_1593231032_0e3d77bb7c.class,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate applies the theme, sets the layout and installs the toolbar, so
        // setToolbarTitle and findViewById only work after this call.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        // Must match SECTIONS index by index. The sixth title has no class, so its row falls
        // through to the store link in onItemClick.
        String[] titles = {
                getString(R.string.Photogallery_1592996369_d71340a1cd_activity_title),
                getString(R.string.Photogallery_1592996370_4e61d0ccf9_activity_title),
                getString(R.string.Photogallery_1592996372_14da8a464a_activity_title),
                getString(R.string.Photogallery_1592996374_30b165fa2e_activity_title),
                getString(R.string.Custompage_1593231032_0e3d77bb7c_activity_title),
                getString(R.string.Googleplay_1592996381_af87f1abc1_activity_title),
        };
        ListView sections = findViewById(R.id.sections);
        sections.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        sections.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 open SECTIONS[position]. Position 5, the store title, is the only other
        // row the list holds.
        if (position < SECTIONS.length) {
            ActivityLauncher.launch(this, new Intent(this, SECTIONS[position]));
        } else {
            new Googleplay_1592996381_af87f1abc1().runIntent(this);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Main";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // onOptionsItemSelected reads this only when isParentReachable is true, which it never is
        // here. NavigationChecker.isReachable still reads it.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }
}
