/*
 * Shows a disabled progress bar with a title, exposing both as properties and presenting itself to
 * accessibility services as a progress bar. The init block inflates the layout, binds it, then
 * reads an optional title and progress from XML attributes, with progress defaulting to 0. Setting
 * title also copies it into the content description, so screen readers announce the same text.
 */
package com.quarolor.android.safe.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.loading.databinding.LoadingBarBinding

class LoadingBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: LoadingBarBinding

  /**
   * The underlying progress bar of this view.
   * Prefer to use LoadingBar.setProgress().
   */
  val progressBar: ProgressBar

  /**
   * This view's progress, stored in progressBar's progress.
   */
  var progress: Int
    get() = progressBar.progress
    set(value) {
      progressBar.progress = value
    }

  /**
   * This view's title, stored in loadingText's text
   */
  var title: CharSequence?
    get() = binding.loadingText.text
    set(value) {
      binding.loadingText.text = value
      contentDescription = value
    }

  init {
    inflate(context, R.layout.loading_bar, this)

    // bind must run after inflate, because it looks up the child views that inflate just attached
    // to this layout.
    binding = LoadingBarBinding.bind(this)

    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

    progressBar = binding.progressBar
    progressBar.isEnabled = false

    if (attrs != null) {
      val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LoadingBar, defStyleAttr, 0)

      title = styledAttrs.getString(R.styleable.LoadingBar_loading_title)
      progress = styledAttrs.getInt(R.styleable.LoadingBar_loading_progress, 0)

      styledAttrs.recycle()
    }
    // set contentDescription to title
    contentDescription = title
  }

  /**
   * Makes accessibility services describe this whole layout as a ProgressBar.
   */
  override fun getAccessibilityClassName(): CharSequence = ProgressBar::class.java.name
}
