/*
 * Binds the template_tutorial layout, inflated straight into a caller-supplied parent, and exposes
 * eleven named children: a toolbar, a scroll container, a description area, an image, an inline
 * video, a media container, a loading bar with its anchor, a spinner, a barrier and a view stub.
 * inflate adds the layout's views to parent and binds parent, so getRoot returns the caller's
 * parent. bind looks each child up by id in a fixed order and throws a NullPointerException naming
 * the first absent id.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.image.ImageView;
import com.quarolor.android.safe.loading.LoadingBar;
import com.quarolor.android.safe.template.R;
import com.quarolor.android.safe.template.TemplateToolbar;
import com.quarolor.android.safe.video.InlineVideoView;

public final class TemplateTutorialBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind; every field below is found among
   * its descendants.
   */
  @NonNull
  private final View rootView;

  /**
   * Once ViewStub.inflate runs, the stub removes itself from the hierarchy, so this field then
   * refers to a detached view.
   */
  @NonNull
  public final ViewStub calloutCardViewStub;

  @NonNull
  public final SafeScrollView contentContainer;

  @NonNull
  public final DescriptionArea descriptionArea;

  /**
   * This is the library's own ImageView from its image package, unlike spinner, which is the
   * platform android.widget.ImageView.
   */
  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View loadingAnchor;

  @NonNull
  public final LoadingBar loadingBar;

  @NonNull
  public final Barrier mediaBarrier;

  /**
   * Found as a descendant of the root like every other field. Because video and image are looked
   * up independently, bind does not check that they sit inside this container.
   */
  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final android.widget.ImageView spinner;

  @NonNull
  public final TemplateToolbar toolbar;

  @NonNull
  public final InlineVideoView video;

  private TemplateTutorialBinding(@NonNull View rootView,
      @NonNull ViewStub calloutCardViewStub, @NonNull SafeScrollView contentContainer,
      @NonNull DescriptionArea descriptionArea, @NonNull ImageView image,
      @NonNull View loadingAnchor, @NonNull LoadingBar loadingBar, @NonNull Barrier mediaBarrier,
      @NonNull ConstraintLayout mediaContainer, @NonNull android.widget.ImageView spinner,
      @NonNull TemplateToolbar toolbar, @NonNull InlineVideoView video) {
    this.rootView = rootView;
    this.calloutCardViewStub = calloutCardViewStub;
    this.contentContainer = contentContainer;
    this.descriptionArea = descriptionArea;
    this.image = image;
    this.loadingAnchor = loadingAnchor;
    this.loadingBar = loadingBar;
    this.mediaBarrier = mediaBarrier;
    this.mediaContainer = mediaContainer;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checks run in this order, so when several children are missing the message names the
      // earliest; for example, with both image and video absent it reports image.
      id = R.id.calloutCardViewStub;
      ViewStub calloutCardViewStub = ViewBindings.findChildViewById(rootView, id);
      if (calloutCardViewStub == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      SafeScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.descriptionArea;
      DescriptionArea descriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArea == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingAnchor;
      View loadingAnchor = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnchor == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LoadingBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.mediaBarrier;
      Barrier mediaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mediaBarrier == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      // The lookup is typed by the assignment, so a view with this id but another class throws
      // ClassCastException here instead of producing the missing-view error.
      ConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.spinner;
      android.widget.ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TemplateToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video;
      InlineVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new TemplateTutorialBinding(rootView, calloutCardViewStub, contentContainer,
          descriptionArea, image, loadingAnchor, loadingBar, mediaBarrier, mediaContainer, spinner,
          toolbar, video);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TemplateTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, and bind then searches parent. Calling inflate twice on
    // the same parent adds a second copy, and bind returns whichever matching views the search
    // reaches first.
    inflater.inflate(R.layout.template_tutorial, parent);
    return bind(parent);
  }
}
