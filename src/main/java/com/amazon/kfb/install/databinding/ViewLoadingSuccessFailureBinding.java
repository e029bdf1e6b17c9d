/*
 * Looks up the failure icon, the loading spinner and the success icon inside an already inflated
 * hierarchy and keeps them with the root for direct access. bind resolves each id in turn and
 * fails fast, naming the first id it cannot find. inflate adds the layout to a given parent and
 * binds that parent.
 */
package com.amazon.kfb.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.kfb.install.R;

public final class ViewLoadingSuccessFailureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView failureIcon;

  @NonNull
  public final ImageView loadingSpinner;

  @NonNull
  public final ImageView successIcon;

  private ViewLoadingSuccessFailureBinding(@NonNull View rootView, @NonNull ImageView failureIcon,
      @NonNull ImageView loadingSpinner, @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.failureIcon = failureIcon;
    this.loadingSpinner = loadingSpinner;
    this.successIcon = successIcon;
  }

  @NonNull
  public static ViewLoadingSuccessFailureBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labeled block with id still holding the id last tried.
    // Example: if the spinner is absent, the failure icon is found, id becomes the spinner id, and
    // the message names the spinner.
    missingId: {
      id = R.id.failureIcon;
      ImageView failureIcon = ViewBindings.findChildViewById(rootView, id);
      if (failureIcon == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ImageView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      return new ViewLoadingSuccessFailureBinding(rootView, failureIcon, loadingSpinner,
          successIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewLoadingSuccessFailureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so parent becomes rootView and is
    // what getRoot returns.
    inflater.inflate(R.layout.view_loading_success_failure, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
