/*
 * Binds the template_description_area layout, which is inflated straight into a caller-supplied
 * parent, and exposes eight named children: a toolbar, a scroll container, a description area, an
 * image, a spinner, a recycler, a constraint barrier and a view stub. inflate adds the layout's
 * views to parent and then binds parent, so getRoot returns the caller's own parent. bind looks
 * the children up by id in a fixed order and throws a NullPointerException naming the first id
 * that is absent. The stub is kept as a ViewStub; nothing here inflates it.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.image.ImageView;
import com.quarolor.android.safe.template.R;
import com.quarolor.android.safe.template.TemplateToolbar;

public final class TemplateDescriptionAreaBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind; every field below is
   * found among its descendants.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView spinner;

  @NonNull
  public final TemplateToolbar toolbar;

  private TemplateDescriptionAreaBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ViewStub calloutCardViewStub, @NonNull SafeScrollView contentContainer,
      @NonNull DescriptionArea descriptionArea, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull android.widget.ImageView spinner,
      @NonNull TemplateToolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.calloutCardViewStub = calloutCardViewStub;
    this.contentContainer = contentContainer;
    this.descriptionArea = descriptionArea;
    this.image = image;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDescriptionAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checks run in this order, so when several children are missing the error names the
      // earliest; for example, with both barrier and toolbar absent it reports barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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
      // The lookup is typed by the assignment, so a view with this id but another class throws
      // ClassCastException here rather than producing the missing-view error.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new TemplateDescriptionAreaBinding(rootView, barrier, calloutCardViewStub,
          contentContainer, descriptionArea, image, recyclerView, spinner, toolbar);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TemplateDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so bind searches parent and the binding's root is parent.
    inflater.inflate(R.layout.template_description_area, parent);
    return bind(parent);
  }
}
