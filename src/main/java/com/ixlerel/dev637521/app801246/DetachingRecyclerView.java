package com.ixlerel.dev637521.app801246;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // drop the adapter once the view leaves the window so its views can be recycled
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true also removes and recycles the current item views. The adapter is not
        // restored if the view is attached again.
        swapAdapter(null, true);
    }
}
