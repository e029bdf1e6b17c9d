/*
 * Base Compose activity for a screen that shows a description area above a list of image cards
 * whose items carry type T. Subclasses supply the items as Compose State, the description text, an
 * optional subtext and icon, and an optional footer function. onCreate sets renderContent as the
 * content, which passes the current items to ImageCardPickerScreen with the toolbar, action sheet,
 * back press and description slots. The toolbar title comes from the job extra that
 * createIntentWithJob puts on the launching intent.
 */
package com.amazon.kfb.install.activityflows.imagecardpicker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea

abstract class AbstractImageCardPickerActivity<T> : LeoAbstractComposeBaseActivity() {
  /**
   * Returning null passes no footer function to the screen.
   */
  abstract fun getFooterContent(): ((ImageCardPickerViewTemplate.ImageCardPickerViewItem<T>, String) -> Boolean)?

  @Composable
  abstract fun getItemsComposable(): State<List<ImageCardPickerViewTemplate.ImageCardPickerViewItem<T>>>

  @Composable abstract fun descriptionAreaText(): String

  @Composable abstract fun descriptionAreaSubText(): String?

  abstract fun getIconResId(): Int?

  @Composable
  override fun getToolbarTitleComposable(): String? {
    // The job type of the job passed in the launching intent names the toolbar
    val job = intent?.let {
      // From API 33 the typed overload is used; before that, as? turns a value of another type
      // into null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        it.getSerializableExtra("job", Job::class.java)
      else
        it.getSerializableExtra("job") as? Job
    }
    // The title is null when there is no intent, no job extra or no job type.
    return job?.type?.getFriendlyString(this)
  }

  /**
   * The subclass texts and icon are read only when this lambda is composed, and a null subtext or
   * icon leaves its slot empty.
   */
  private val descriptionAreaComposable: @Composable () -> Unit = {
    DescriptionArea(
      "descriptionArea",
      title = { Text(text = descriptionAreaText()) },
      subText = {
        val subtitle = descriptionAreaSubText()
        if (subtitle != null)
          Text(text = subtitle)
      },
      image = {
        val iconResId = getIconResId()
        if (iconResId != null)
          DescriptionArea.Icon(painterResource(id = iconResId))
      }
    )
  }

  /**
   * Overriding this replaces the whole description area, title included.
   */
  open fun getDescriptionArea(): @Composable () -> Unit = descriptionAreaComposable

  @Composable
  fun renderContent() {
    // Reading value here makes the screen recompose whenever the subclass's item list changes.
    val items = getItemsComposable().value
    ImageCardPickerViewTemplate.ImageCardPickerScreen(
      { getToolbarTitleWithPreview() },
      { showActionSheet() },
      backPressAction,
      getDescriptionArea(),
      items,
      getFooterContent()
    )
  }

  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      renderContent()
    }
  }

  companion object {
    fun createIntentWithJob(intent: Intent, job: Job): Intent {
      // The key must match the "job" key read in getToolbarTitleComposable. putExtra returns the same
      // intent, so the caller's intent is changed too.
      return intent.putExtra("job", job)
    }
  }
}
