// Stand-in for androidx.databinding.adapters.Converters (databinding-adapters is not served on Maven Central).
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
  private Converters() {}

  public static ColorStateList convertColorToColorStateList(int color) { return ColorStateList.valueOf(color); }
}
