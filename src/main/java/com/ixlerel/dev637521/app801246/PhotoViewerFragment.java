/*
 * Builds one pager page of a photo viewer. The arguments carry the asset path, title, caption and
 * caption visibility, and onCreateView lays these out and asks ImageLoader for the photo. A cached
 * image is set at once; otherwise the view is tagged with its path, and ImageLoadCallback sets the
 * image only if the view still wants that path. setCaptionsVisible records the choice in the
 * arguments, so a view created later starts with it, and it changes the live panel only while the
 * view exists.
 */
package com.ixlerel.dev637521.app801246;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo, with its title and caption over it. A long press on
 * the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is kept on this instance only, not in the arguments. A fragment the system
        // recreates therefore has null here and falls back to the shared instance in onCreateView.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(inflater.getContext());
        }
        String path = args.getString(ARG_PATH);
        // The tag is set before loading. A cache hit clears it again, while a pending load
        // compares it with its own path, so a view that has since moved to another path ignores
        // the stale result.
        photo.setTag(path);
        BitmapDrawable drawable = imageLoader.load(path, new ImageLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setCaptionsVisible stops touching a destroyed view and only updates the
        // arguments.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is true.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Returns early when there is no view, or when the panel already shows the wanted state,
        // so a repeated call doesn't replay the fade.
        if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fades in when showing and out when hiding, over 200 ms; the visibility change above
            // happens first either way.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(200);
            captionPanel.startAnimation(fade);
        }
    }
}
