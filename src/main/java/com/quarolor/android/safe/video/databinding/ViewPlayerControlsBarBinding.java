/*
 * Binds the playback controls bar layout, whose root is a RelativeLayout, to typed references for
 * its fullscreen button, seek bar and two time labels. Both inflate overloads end in bind, which
 * looks up the four views in order and throws a NullPointerException naming the first missing id.
 * The inline video binding also calls bind directly on the bar it finds inside its own layout.
 */
package com.quarolor.android.safe.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.video.R;

public final class ViewPlayerControlsBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView fullscreenModeButton;

    @NonNull
    public final AppCompatSeekBar playbackSeekBar;

    @NonNull
    public final TextView playbackTime;

    @NonNull
    public final TextView videoDuration;

    private ViewPlayerControlsBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fullscreenModeButton,
            @NonNull AppCompatSeekBar playbackSeekBar, @NonNull TextView playbackTime, @NonNull TextView videoDuration) {
        this.rootView = rootView;
        this.fullscreenModeButton = fullscreenModeButton;
        this.playbackSeekBar = playbackSeekBar;
        this.playbackTime = playbackTime;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPlayerControlsBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached bar; the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPlayerControlsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view, so the result is the bar's own root rather than parent.
        View view = inflater.inflate(R.layout.view_player_controls_bar, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewPlayerControlsBarBinding bind(@NonNull View rootView) {
        int id;
        // As in the inline video binding, a break skips the return and leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.fullscreenModeButton;
            ImageView fullscreenModeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullscreenModeButton == null) {
                break missingId;
            }

            id = R.id.playbackSeekBar;
            AppCompatSeekBar playbackSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (playbackSeekBar == null) {
                break missingId;
            }

            id = R.id.playbackTime;
            TextView playbackTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (playbackTime == null) {
                break missingId;
            }

            id = R.id.videoDuration;
            TextView videoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout; any other root type throws
            // ClassCastException here, even after all four children were found.
            return new ViewPlayerControlsBarBinding((RelativeLayout) rootView, fullscreenModeButton, playbackSeekBar, playbackTime, videoDuration);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
