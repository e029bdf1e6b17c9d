/*
 * Declares the views and the view-model field of the category image screen binding, leaving all
 * bind logic to a subclass. Its constructor receives each view already located and keeps it in a
 * public final field that callers can reach directly.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityInstallationDetailsCategoryImageBinding extends ViewDataBinding {
  /**
   * The CategoryImageAbstractViewModel that the binding reads from. It may be null, and
   * executeBindings and onItemClick in the subclass both check for that.
   */
  protected CategoryImageAbstractViewModel mViewModel;

  public final ConstraintLayout rootLayout;

  public final CalloutCard calloutCard;

  public final ImageView addPhotoIcon;

  public final DescriptionArea descriptionArea;

  public final TextView titleText;

  public final TextView subtitleText;

  public final SafeToolbar toolbar;

  public final ImageView photoImage;

  public final RoundButton actionButton;

  public final StickyButtonModule stickyButton;

  public final View dividerView;

  /**
   * Arguments arrive in this fixed order from the subclass's super call, so reordering parameters
   * here means reordering the casts there. _localFieldCount is the number of observed slots, which
   * is 5 in that call.
   */
  protected ActivityInstallationDetailsCategoryImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, CalloutCard calloutCard,
      ImageView addPhotoIcon, DescriptionArea descriptionArea, TextView titleText,
      TextView subtitleText, SafeToolbar toolbar, ImageView photoImage, RoundButton actionButton,
      StickyButtonModule stickyButton, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.calloutCard = calloutCard;
    this.addPhotoIcon = addPhotoIcon;
    this.descriptionArea = descriptionArea;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.photoImage = photoImage;
    this.actionButton = actionButton;
    this.stickyButton = stickyButton;
    this.dividerView = dividerView;
  }
}
