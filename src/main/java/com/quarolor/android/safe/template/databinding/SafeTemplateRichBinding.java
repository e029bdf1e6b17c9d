/*
 * Binds the views of the safe_template_rich layout, which is inflated straight into a
 * caller-supplied parent, and exposes its recycler and toolbar as fields. inflate adds the
 * layout's views to the parent and then hands that same parent to bind, so the binding's root is
 * the parent and not a new view. bind looks up each required child by id and fails with a
 * NullPointerException that names the first id it cannot find.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.template.R;
import com.quarolor.android.safe.template.TemplateToolbar;

public final class SafeTemplateRichBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView templateRecycler;

  @NonNull
  public final TemplateToolbar toolbar;

  private SafeTemplateRichBinding(@NonNull View rootView, @NonNull RecyclerView templateRecycler,
      @NonNull TemplateToolbar toolbar) {
    this.rootView = rootView;
    this.templateRecycler = templateRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeTemplateRichBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.templateRecycler;
      // ViewBindings.findChildViewById searches the views below the root, not the root itself, and
      // returns null when nothing matches.
      RecyclerView templateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (templateRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TemplateToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SafeTemplateRichBinding(rootView, templateRecycler, toolbar);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeTemplateRichBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the inflated views to it, which is why
    // the lookups in bind can search the parent itself.
    inflater.inflate(R.layout.safe_template_rich, parent);
    return bind(parent);
  }
}
