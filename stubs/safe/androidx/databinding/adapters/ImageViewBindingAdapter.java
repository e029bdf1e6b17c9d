// Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (databinding-adapters is not served on Maven
// Central): the two setters the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
  private ImageViewBindingAdapter() {}

  public static void setImageUri(ImageView view, Uri uri) { view.setImageURI(uri); }

  public static void setImageDrawable(ImageView view, Drawable drawable) { view.setImageDrawable(drawable); }
}
