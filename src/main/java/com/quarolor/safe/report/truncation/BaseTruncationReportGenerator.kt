/*
 * Assembles a TruncationReport from a view and its context. The subclass supplies the truncated
 * text, while the base reads the view's id name, the hosting activity's class name, the primary
 * locale, the screen size in dp and the font scale. Subclasses may also override the component
 * name, which defaults to the view's simple class name.
 */
package com.quarolor.safe.report.truncation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import androidx.core.os.ConfigurationCompat
import java.util.Locale

abstract class BaseTruncationReportGenerator<in Component : View> : TruncationReportGenerator<Component> {

    override fun generate(component: Component): TruncationReport = TruncationReport(
        component = getComponentName(component),
        screenId = component.context.screenIdentifier,
        componentId = component.stringId,
        truncatedText = getTruncatedText(component),
        locale = component.context.locale,
        screenWidthDp = component.context.screenWidthDp,
        screenHeightDp = component.context.screenHeightDp,
        accessibilityFontScale = component.context.accessibilityFontScale
    )

    protected open fun getComponentName(component: Component): String = component::class.java.simpleName

    protected abstract fun getTruncatedText(component: Component): CharSequence

    /**
     * A view without an id reports "no-id". Otherwise the resource entry name is used, or the
     * numeric id if it is not a resource id.
     */
    private val Component.stringId
        get() = if (id == View.NO_ID) {
            "no-id"
        } else {
            // Ids generated at runtime have no resource entry, so the lookup throws and the number
            // itself is used.
            try {
                resources.getResourceEntryName(id)
            } catch (e: Resources.NotFoundException) {
                id.toString()
            }
        }

    private val Context.accessibilityFontScale get() = resources.configuration.fontScale

    private val Context.locale
        get() = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    private val Context.screenWidthDp: Int
        get() {
            val displayMetrics = resources.displayMetrics
            // Pixels are divided by density and truncated; for example, 1080 px at density 2.75
            // gives 392 dp.
            return (displayMetrics.widthPixels / displayMetrics.density).toInt()
        }

    private val Context.screenHeightDp: Int
        get() {
            val displayMetrics = resources.displayMetrics
            return (displayMetrics.heightPixels / displayMetrics.density).toInt()
        }

    private val Context.screenIdentifier: String?
        get() {
            return activity?.componentName?.className
        }

    // Unwraps context wrappers until an Activity is reached
    private val Context.activity: Activity?
        get() {
            var context = this
            // An application context or another context that is not a wrapper ends the walk with
            // null, which leaves screenId null.
            while (context !is Activity) {
                if (context is ContextWrapper) {
                    context = context.baseContext ?: return null
                } else {
                    return null
                }
            }

            return context
        }
}
