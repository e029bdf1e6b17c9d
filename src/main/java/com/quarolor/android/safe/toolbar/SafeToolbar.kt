/*
 * Toolbar that fills in a default navigation content description and keeps its title on one line
 * that auto-shrinks between two dimension resources. On each title change it reaches Toolbar's
 * title view by reflection and sets the text size to the maximum. On the next pre-draw it switches
 * on uniform auto-size, so the text shrinks only as far as it must to fit. It also attaches
 * SafeToolbarBehavior, which places it above a scrolling sibling in a CoordinatorLayout.
 */
package com.quarolor.android.safe.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

/**
 * The given context is wrapped in the toolbar theme overlay, and attributes resolve through
 * safeToolbarStyle.
 */
@Keep
open class SafeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Toolbar(
    ContextThemeWrapper(
        context,
        R.style.ThemeOverlay_Safe_Widget_Components_Toolbar,
    ),
    attrs,
    R.attr.safeToolbarStyle,
), CoordinatorLayout.AttachedBehavior {
    /**
     * Both bounds are read from resources on every access and are pixel values.
     */
    private val autoSizeMax
        get() = resources.getDimensionPixelSize(R.dimen.toolbar_auto_size_max)

    private val autoSizeMin
        get() = resources.getDimensionPixelSize(R.dimen.toolbar_auto_size_min)

    init {
        setNavigationAccessibilityIfNotSet()
    }

    /**
     * CoordinatorLayout uses this behavior for the toolbar unless its layout params already name
     * one.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> = SafeToolbarBehavior()

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        setNavigationAccessibilityIfNotSet()
    }

    override fun setTitle(title: CharSequence?) {
        // Setting the same title again skips the whole resize sequence.
        if (title != this.title) {
            super.setTitle(title)
            // Reads Toolbar's private title view through reflection.
            val titleView =
                if (isInEditMode) null else try {
                    // Walks up from SafeToolbar's superclass to Toolbar, the class that declares
                    // the field; if Toolbar is never reached, the value stays null.
                    var clazz: Class<*>? = SafeToolbar::class.java.superclass
                    var value: AppCompatTextView? = null
                    while (clazz != null) {
                        if (clazz == Toolbar::class.java) {
                            value = clazz.getDeclaredField("mTitleTextView").apply {
                                isAccessible = true
                            }.run {
                                get(this@SafeToolbar)
                            } as? AppCompatTextView
                            break
                        }
                        clazz = clazz.superclass
                    }
                    value
                } catch (e: Throwable) {
                    Log.w(this::class.java.simpleName, "Failed retrieving mTitleTextView from Toolbar.", e)
                    null
                }
            if (titleView != null) {
                // Line setup is skipped when an earlier pre-draw step has already left uniform
                // auto-size on.
                if (TextViewCompat.getAutoSizeTextType(titleView) != TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
                    titleView.isSingleLine = false
                    titleView.maxLines = 1
                    titleView.gravity = Gravity.CENTER_VERTICAL
                }
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    titleView,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                )

                // Setting textSize while auto size is none will set the textSize of the view.
                titleView.textSize =
                    autoSizeMax.toFloat() / titleView.resources.displayMetrics.scaledDensity
                // Runs once, just before the next draw, when the title view has been measured at
                // the maximum text size. Clearing the text and setting it again around the
                // auto-size switch makes the view refit the title within min..max px in 1 px
                // steps.
                OneShotPreDrawListener.add(titleView) {
                    titleView.text = ""
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        titleView,
                        autoSizeMin,
                        autoSizeMax,
                        1,
                        TypedValue.COMPLEX_UNIT_PX,
                    )
                    titleView.text = title
                    // Gravity and a new layout request are posted so that they run after the
                    // auto-sized text has been applied.
                    titleView.post {
                        titleView.gravity = Gravity.CENTER_VERTICAL
                        titleView.requestLayout()
                    }
                }
                ViewCompat.setAccessibilityHeading(titleView, true)
            }
        }
    }

    private fun setNavigationAccessibilityIfNotSet() {
        // A description is filled in only when none exists, so one set from XML or code is kept;
        // this runs on init and on every navigation icon change.
        if (navigationContentDescription == null) {
            setNavigationContentDescription(R.string.safe_a11y_back_button)
        }
    }
}
