/*
 * Holds typed references to the schedule card layout's views so callers can reach them without
 * repeated lookups. The static bind method looks up ten required children under a given root in a
 * fixed order. It returns a fully populated instance, or throws on the first child it cannot find.
 * inflate first adds the layout to a parent and then binds against that parent. Each reference is
 * final and set once by the private constructor, so an instance reflects the views found at bind
 * time.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;
import com.quarolor.android.safe.container.A11yGroup;
import com.quarolor.android.safe.toggle.Switch;

public final class SafeCardScheduleCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; when the instance comes from inflate, this is the parent that was passed
   * in, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final A11yGroup groupAction;

  @NonNull
  public final A11yGroup groupMode;

  @NonNull
  public final Switch scheduleToggle;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTime;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvModeName;

  @NonNull
  public final TextView tvModeTime;

  @NonNull
  public final TextView tvScheduleName;

  private SafeCardScheduleCardBinding(@NonNull View rootView, @NonNull A11yGroup groupAction,
      @NonNull A11yGroup groupMode, @NonNull Switch scheduleToggle, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTime, @NonNull TextView tvDays, @NonNull TextView tvDeviceName,
      @NonNull TextView tvModeName, @NonNull TextView tvModeTime,
      @NonNull TextView tvScheduleName) {
    this.rootView = rootView;
    this.groupAction = groupAction;
    this.groupMode = groupMode;
    this.scheduleToggle = scheduleToggle;
    this.tvActionName = tvActionName;
    this.tvActionTime = tvActionTime;
    this.tvDays = tvDays;
    this.tvDeviceName = tvDeviceName;
    this.tvModeName = tvModeName;
    this.tvModeTime = tvModeTime;
    this.tvScheduleName = tvScheduleName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCardScheduleCardBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Each lookup that returns null breaks out of this block and skips the return; for example, if
    // both groups are found but the toggle is not, id still equals R.id.scheduleToggle when
    // control reaches the error path.
    missingId: {
      id = R.id.groupAction;
      A11yGroup groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.groupMode;
      A11yGroup groupMode = ViewBindings.findChildViewById(rootView, id);
      if (groupMode == null) {
        break missingId;
      }

      id = R.id.scheduleToggle;
      Switch scheduleToggle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleToggle == null) {
        break missingId;
      }

      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tvActionTime;
      TextView tvActionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTime == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvModeName;
      TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName == null) {
        break missingId;
      }

      id = R.id.tvModeTime;
      TextView tvModeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTime == null) {
        break missingId;
      }

      id = R.id.tvScheduleName;
      TextView tvScheduleName = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so no field of the new instance is null.
      return new SafeCardScheduleCardBinding(rootView, groupAction, groupMode, scheduleToggle,
          tvActionName, tvActionTime, tvDays, tvDeviceName, tvModeName, tvModeTime, tvScheduleName
      );
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeCardScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check fails early with
    // a named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the next line
    // binds parent itself.
    inflater.inflate(R.layout.safe_card_schedule_card, parent);
    return bind(parent);
  }
}
