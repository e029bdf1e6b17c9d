/*
 * Gives typed access to the two required views of the icon outline card cell layout. bind looks
 * them up under the root in order and throws if either is absent. inflate adds the layout to a
 * parent and binds against that parent, which then becomes the root.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.IconOutlineCard;
import com.quarolor.android.safe.card.R;

public final class SafeCellIconOutlineCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final IconOutlineCard safeIconOutlineCard;

  private SafeCellIconOutlineCardBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull IconOutlineCard safeIconOutlineCard) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.safeIconOutlineCard = safeIconOutlineCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCellIconOutlineCardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to the missing view; for example, if anchorView
    // is found but safeIconOutlineCard is not, the message names R.id.safeIconOutlineCard.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.safeIconOutlineCard;
      IconOutlineCard safeIconOutlineCard = ViewBindings.findChildViewById(rootView, id);
      if (safeIconOutlineCard == null) {
        break missingId;
      }

      return new SafeCellIconOutlineCardBinding(rootView, anchorView, safeIconOutlineCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeCellIconOutlineCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views directly to parent, so bind must search parent rather than a
    // returned view.
    inflater.inflate(R.layout.safe_cell_icon_outline_card, parent);
    return bind(parent);
  }
}
