/*
 * Loads the bundled light and medium fonts as Context extensions. When loading returns null or
 * throws, each falls back to a platform typeface: the default for light, default bold for medium.
 * A throw is also logged. The medium variant skips the bundled font entirely when the primary
 * configured locale's language is Japanese.
 */
package com.quarolor.android.safe.typography

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.ConfigurationCompat
import com.quarolor.android.safe.ring.typography.R
import java.util.Locale

/**
 * Provides [Typeface] instances for the Safe app.
 */
object SafeTypeface {

  @JvmStatic
  fun Context.getLightTypeface(): Typeface {
    return try {
      ResourcesCompat.getFont(this, R.font.safe_font_light) ?: Typeface.DEFAULT
    } catch (t: Throwable) {
      Log.w(logTag, "getFont(safe_font_light) failed. Returning Typeface.DEFAULT", t)
      Typeface.DEFAULT
    }
  }

  @JvmStatic
  fun Context.getMediumTypeface(): Typeface {
    // Takes the first configured locale; if get(0) yields null, the JVM default locale is used
    // instead.
    val locale = ConfigurationCompat.getLocales(resources.configuration).get(0) ?: Locale.getDefault()

    return if (locale.language == Locale.JAPANESE.language) {
      // Japanese locale always uses the default bold typeface.
      Typeface.DEFAULT_BOLD
    } else {
      try {
        ResourcesCompat.getFont(this, R.font.safe_font_medium) ?: Typeface.DEFAULT_BOLD
      } catch (t: Throwable) {
        Log.w(logTag, "getFont(safe_font_medium) failed. Returning Typeface.DEFAULT_BOLD", t)
        Typeface.DEFAULT_BOLD
      }
    }
  }

  private val logTag = SafeTypeface::class.java.simpleName
}
