/*
 * Declares typed handles for a test-unlock row: icon, title, count text, a
 * LoadingSuccessFailureView for status, and two dividers. It also holds the TestUnlockItem a
 * subclass shows in them.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem;
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView;

public abstract class RecyclerViewItemAccessPointTestUnlockDemoBinding extends ViewDataBinding {
  public final ImageView iconImageView;

  public final TextView titleText;

  public final TextView countText;

  public final LoadingSuccessFailureView statusView;

  public final View firstDivider;

  public final View secondDivider;

  protected TestUnlockItem testUnlockItem;

  protected RecyclerViewItemAccessPointTestUnlockDemoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImageView, TextView titleText, TextView countText,
      LoadingSuccessFailureView statusView, View firstDivider, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.titleText = titleText;
    this.countText = countText;
    this.statusView = statusView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  /**
   * Implementations store the item and request a rebind rather than writing the views at once.
   */
  public abstract void setTestUnlockItem(TestUnlockItem testUnlockItem);
}
