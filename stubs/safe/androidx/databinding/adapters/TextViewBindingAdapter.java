// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters is not served on Maven
// Central): the text setter the generated bindings call and the text-watcher callback types.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
  private TextViewBindingAdapter() {}

  /** Sets text only when it differs from what the view shows, so a two-way bound field keeps its cursor. */
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) return;
    if (text instanceof Spanned) {
      if (text.equals(oldText)) return;
    } else if (!haveContentsChanged(text, oldText)) {
      return;
    }
    view.setText(text);
  }

  public static String getTextString(TextView view) { return view.getText().toString(); }

  private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
    if ((str1 == null) != (str2 == null)) return true;
    if (str1 == null) return false;
    int length = str1.length();
    if (length != str2.length()) return true;
    for (int i = 0; i < length; i++) if (str1.charAt(i) != str2.charAt(i)) return true;
    return false;
  }

  public interface AfterTextChanged { void afterTextChanged(Editable s); }

  public interface BeforeTextChanged { void beforeTextChanged(CharSequence s, int start, int count, int after); }

  public interface OnTextChanged { void onTextChanged(CharSequence s, int start, int before, int count); }
}
