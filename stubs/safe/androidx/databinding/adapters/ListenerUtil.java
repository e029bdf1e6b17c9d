// Stand-in for androidx.databinding.adapters.ListenerUtil (databinding-adapters is not served on Maven Central):
// keeps the listener a binding adapter installed on a view under a tag, so the next bind can remove it.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {
  private ListenerUtil() {}

  /** Stores listener under the tag listenerResourceId of view and returns the one stored there before. */
  @SuppressWarnings("unchecked")
  public static <T> T trackListener(View view, T listener, int listenerResourceId) {
    T old = (T) view.getTag(listenerResourceId);
    view.setTag(listenerResourceId, listener);
    return old;
  }

  @SuppressWarnings("unchecked")
  public static <T> T getListener(View view, int listenerResourceId) {
    return (T) view.getTag(listenerResourceId);
  }
}
