package com.ixlerel.dev637521.app801246;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager. activePage holds the view of the page in use; the viewers clear it when
 * another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    public View activePage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
