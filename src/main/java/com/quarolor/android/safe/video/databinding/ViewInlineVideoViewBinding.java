/*
 * Wraps an inline video player's view tree so callers get typed, non-null references to ten child
 * views plus a nested binding for the playback controls bar. inflate adds the layout's views
 * directly into the given parent and then runs bind on that parent, so the parent itself becomes
 * the binding root. bind resolves each id in a fixed order and stops at the first one it cannot
 * find, reporting that id's resource name in a NullPointerException. A view that is found but has
 * the wrong type fails earlier, with a ClassCastException from its cast.
 */
package com.quarolor.android.safe.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.video.R;

public final class ViewInlineVideoViewBinding  implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout controlsContainer;
    @NonNull
    public final ImageView fadeView;
    @NonNull
    public final FrameLayout noThumbnailReloadContainer;
    @NonNull
    public final FrameLayout noVideoReloadContainer;
    @NonNull
    public final ImageView playPauseButton;
    @NonNull
    public final ViewPlayerControlsBarBinding playbackControlsBar;
    @NonNull
    public final ImageView spinnerView;
    /**
     * Written with its full name because the simple name ImageView already refers to the imported
     * android.widget.ImageView.
     */
    @NonNull
    public final com.quarolor.android.safe.image.ImageView thumbnailImage;
    @NonNull
    public final TextView urlLocator;
    @NonNull
    public final Space videoFrame;
    @NonNull
    public final FrameLayout videoSurfaceContainer;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded, so each field is
     * set from a view already checked for null.
     */
    private ViewInlineVideoViewBinding(@NonNull View rootView, @NonNull FrameLayout controlsContainer,
            @NonNull ImageView fadeView, @NonNull FrameLayout noThumbnailReloadContainer,
            @NonNull FrameLayout noVideoReloadContainer, @NonNull ImageView playPauseButton,
            @NonNull ViewPlayerControlsBarBinding playbackControlsBar, @NonNull ImageView spinnerView,
            @NonNull com.quarolor.android.safe.image.ImageView thumbnailImage, @NonNull TextView urlLocator,
            @NonNull Space videoFrame, @NonNull FrameLayout videoSurfaceContainer) {
        this.rootView = rootView;
        this.controlsContainer = controlsContainer;
        this.fadeView = fadeView;
        this.noThumbnailReloadContainer = noThumbnailReloadContainer;
        this.noVideoReloadContainer = noVideoReloadContainer;
        this.playPauseButton = playPauseButton;
        this.playbackControlsBar = playbackControlsBar;
        this.spinnerView = spinnerView;
        this.thumbnailImage = thumbnailImage;
        this.urlLocator = urlLocator;
        this.videoFrame = videoFrame;
        this.videoSurfaceContainer = videoSurfaceContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // For bindings made through inflate, this is the parent that was passed in, not a view
        // from the layout.
        return rootView;
    }

    @NonNull
    public static ViewInlineVideoViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent"; a parent is required because the
        // layout's views are added straight into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent,
        // so the returned view is not kept and the lookups run against parent.
        inflater.inflate(R.layout.view_inline_video_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInlineVideoViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the error path with id still set to the missing view. For example, if fadeView is
        // absent, controlsContainer has already been found, id equals R.id.fadeView, and the
        // exception names that id.
        missingId: {
            id = R.id.controlsContainer;
            // ViewBindings.findChildViewById searches the views under rootView, not rootView
            // itself.
            FrameLayout controlsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer == null) {
                break missingId;
            }

            id = R.id.fadeView;
            ImageView fadeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) {
                break missingId;
            }

            id = R.id.noThumbnailReloadContainer;
            FrameLayout noThumbnailReloadContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (noThumbnailReloadContainer == null) {
                break missingId;
            }

            id = R.id.noVideoReloadContainer;
            FrameLayout noVideoReloadContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (noVideoReloadContainer == null) {
                break missingId;
            }

            id = R.id.playPauseButton;
            ImageView playPauseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.playbackControlsBar;
            // Kept as a plain View because only the nested binding needs its concrete type.
            View playbackControlsBar = ViewBindings.findChildViewById(rootView, id);
            if (playbackControlsBar == null) {
                break missingId;
            }
            // The nested bind does its own lookups, and its missing-id exception for controls
            // inside the bar passes unchanged out of this method.
            ViewPlayerControlsBarBinding binding_playbackControlsBar = ViewPlayerControlsBarBinding.bind(playbackControlsBar);

            id = R.id.spinnerView;
            ImageView spinnerView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (spinnerView == null) {
                break missingId;
            }

            id = R.id.thumbnailImage;
            com.quarolor.android.safe.image.ImageView thumbnailImage =
                    (com.quarolor.android.safe.image.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.urlLocator;
            TextView urlLocator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (urlLocator == null) {
                break missingId;
            }

            id = R.id.videoFrame;
            Space videoFrame = (Space) ViewBindings.findChildViewById(rootView, id);
            if (videoFrame == null) {
                break missingId;
            }

            id = R.id.videoSurfaceContainer;
            FrameLayout videoSurfaceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoSurfaceContainer == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded.
            return new ViewInlineVideoViewBinding(rootView, controlsContainer, fadeView,
                    noThumbnailReloadContainer, noVideoReloadContainer, playPauseButton,
                    binding_playbackControlsBar, spinnerView, thumbnailImage, urlLocator, videoFrame,
                    videoSurfaceContainer);
        }
        // getResourceName returns the id in package:type/entry form, so the message names the
        // missing view as it appears in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
