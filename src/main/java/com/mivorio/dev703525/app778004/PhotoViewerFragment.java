/*
 * Shows one photo page. newInstance stores the asset path, title, caption and caption flag as
 * arguments, and onCreateView builds the page from them and asks the loader for the photo.
 * setCaptionVisible writes the flag back into the arguments, so a recreated page keeps the latest
 * state, and it touches the view only while one exists.
 */
package com.mivorio.dev703525.app778004;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "caption_visible";

    /**
     * Not kept across recreation; a restored page makes its own.
     */
    private BitmapLoader loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, BitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Held only in this field, since the arguments Bundle carries only the four values above.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // No animation on the first layout; the fade is kept for later toggles.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

        ImageView photo = page.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        // Null when the system recreated the fragment rather than newInstance making it.
        if (loader == null) {
            loader = BitmapLoader.create(getActivity());
        }
        // The tag records which file this view waits for; ThumbnailLoadCallback checks it before
        // setting the image.
        photo.setTag(assetPath);
        // Whatever load returns is shown at once, and the callback may replace it once the bitmap
        // arrives.
        photo.setImageDrawable(loader.load(assetPath, new ThumbnailLoadCallback(photo, assetPath)));
        // A long press offers the activity's context menu: wallpaper and share.
        getActivity().registerForContextMenu(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that a setCaptionVisible call while no view exists updates only the arguments
        // and keeps no old view alive.
        captionView = null;
    }

    /**
     * A caption that appears fades in; a hidden one is GONE, which AnimationStarter skips.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored first, so the state survives even when there is no view to change.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                // Posted so that the animation starts on the view's next message-queue turn, after
                // this visibility change.
                captionView.post(new AnimationStarter(captionView, AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
            }
        }
    }
}
