/*
 * Checks that SafeToolbar shows a title given through ToolbarConfig and that its navigation button
 * runs the configured back listener. The toolbar is added to the host activity's content frame,
 * the config is applied, a pre-draw pass is forced, and the navigation button is then found and
 * clicked.
 */
package com.quarolor.android.safe

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quarolor.android.safe.template.dsl.ToolbarConfig
import com.quarolor.android.safe.template.dsl.applyTo
import com.quarolor.android.safe.toolbar.SafeToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeToolbarTest {
    /**
     * Each test instance gets a fresh activity, created, started and resumed.
     */
    private val activity = Robolectric.buildActivity(SafeHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun show(view: View): View = view.also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(it)
        idle()
    }

    /**
     * Depth-first search for a shown text view; on-screen bounds are not checked.
     */
    private fun View.withText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text && it.isShown }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun toolbarShowsTitleAndBackCallsBack() {
        var back = 0
        val toolbar = show(SafeToolbar(activity)) as SafeToolbar
        // The config is applied after the toolbar is attached, so the title and back listener land
        // on a live view.
        ToolbarConfig.Builder().title("Job 12").onBackButtonClickListener { back++ }.build().applyTo(toolbar)
        toolbar.viewTreeObserver.dispatchOnPreDraw() // the title's auto-size range is set before the next draw
        assertTrue(toolbar.withText("Job 12") != null)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it.contentDescription == toolbar.navigationContentDescription }.performClick()
        // Exactly one back call is expected from the single click.
        assertEquals(1, back)
    }
}
