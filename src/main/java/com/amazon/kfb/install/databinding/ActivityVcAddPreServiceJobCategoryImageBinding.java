/*
 * Holds the view references for the pre-service job category image screen. For the add-photo
 * prompt there is a constraint layout with title, subtitle and icon views. For the chosen photo
 * there is an image view with an edit button. A guideline card, an instructions area, a scroll
 * view and a button module complete the set. The constructor forwards the binding component, root
 * view and local field count to ViewDataBinding and stores each view in a public final field.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Base binding for the pre-service job category image layout: the view references and the model
 * that ActivityVcAddPreServiceJobCategoryImageBindingImpl fills in.
 */
public abstract class ActivityVcAddPreServiceJobCategoryImageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addPhotoLayout;

  @NonNull
  public final CalloutCard guidelineCard;

  @NonNull
  public final ImageView addPhotoImageIcon;

  @NonNull
  public final DescriptionArea instructionsArea;

  @NonNull
  public final TextView addPhotoSubText;

  @NonNull
  public final TextView addPhotoTitle;

  @NonNull
  public final SafeToolbar addPhotoToolbar;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final RoundButton editPhotoButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final VerticalButtonModule buttonModule;

  /**
   * The field named view is a plain View, distinct from the root view that ViewDataBinding keeps
   * for getRoot().
   */
  @NonNull
  public final View view;

  /**
   * Typed as the class that the Koin module builds from six resolved dependencies. It is protected
   * with no setter here, and stays null until a subclass sets it.
   */
  protected VcAddPreServiceJobCategoryImageViewModel viewModel;

  /**
   * addPhotoImageIcon and photoImageView are both ImageView, and addPhotoSubText and addPhotoTitle
   * are both TextView, so each pair is bound only by argument order.
   */
  protected ActivityVcAddPreServiceJobCategoryImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addPhotoLayout, CalloutCard guidelineCard,
      ImageView addPhotoImageIcon, DescriptionArea instructionsArea, TextView addPhotoSubText,
      TextView addPhotoTitle, SafeToolbar addPhotoToolbar, ImageView photoImageView,
      RoundButton editPhotoButton, NestedScrollView scrollView, VerticalButtonModule buttonModule,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoLayout = addPhotoLayout;
    this.guidelineCard = guidelineCard;
    this.addPhotoImageIcon = addPhotoImageIcon;
    this.instructionsArea = instructionsArea;
    this.addPhotoSubText = addPhotoSubText;
    this.addPhotoTitle = addPhotoTitle;
    this.addPhotoToolbar = addPhotoToolbar;
    this.photoImageView = photoImageView;
    this.editPhotoButton = editPhotoButton;
    this.scrollView = scrollView;
    this.buttonModule = buttonModule;
    this.view = view;
  }
}
