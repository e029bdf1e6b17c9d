// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (databinding-adapters is not served on Maven
// Central): the click and padding setters the generated bindings call.
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
  private ViewBindingAdapter() {}

  public static void setClickListener(View view, View.OnClickListener clickListener, boolean clickable) {
    view.setOnClickListener(clickListener);
    view.setClickable(clickable);
  }

  public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
    view.setOnClickListener(clickListener);
    view.setClickable(clickable);
  }

  /**
   * Math.round here and below makes padding under half a pixel 0; the androidx adapter keeps any
   * nonzero padding at least one pixel.
   */
  public static void setPaddingTop(View view, float padding) {
    view.setPaddingRelative(view.getPaddingStart(), Math.round(padding), view.getPaddingEnd(), view.getPaddingBottom());
  }

  public static void setPaddingBottom(View view, float padding) {
    view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), Math.round(padding));
  }

  public static void setPaddingStart(View view, float padding) {
    view.setPaddingRelative(Math.round(padding), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
  }

  public static void setPaddingEnd(View view, float padding) {
    view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), Math.round(padding), view.getPaddingBottom());
  }
}
