/*
 * Runs the safe view library's cells, sheets and feedback views inside a Robolectric activity and
 * checks what a user would see and what callbacks fire. Each test builds its views, adds them to
 * the host's content frame or shows them as dialog fragments, then drains the main looper before
 * checking. Text is found by a depth-first search for a visible text view, and taps are sent to
 * the nearest clickable ancestor, so a test fails when the text is hidden, clipped or not wired to
 * a click. SheetHostActivity records action sheet selections, and its parent records dialog
 * primary clicks for the checks.
 */
package com.quarolor.android.safe

import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.MenuItemData
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.actionsheet.OnItemSelectedListener
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.cell.HistoryCell
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.cell.ToggleCell
import com.quarolor.android.safe.feedback.activityhud.ActivityHud
import com.quarolor.android.safe.feedback.banner.Banner
import com.quarolor.android.safe.feedback.banner.showIn
import com.quarolor.android.safe.feedback.butterbar.Button
import com.quarolor.android.safe.feedback.butterbar.ButterBarFragment
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageView as SafeImageView
import java.io.Serializable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host also takes an action sheet's selection, as the app's toolbar activities do. */
class SheetHostActivity : SafeHostActivity(), OnItemSelectedListener {
    /**
     * Holds each selection as (sheet id, item position), in the order the sheet reports them.
     */
    val selected = mutableListOf<Pair<Int, Int>>()

    /**
     * The sheet reports a selection back through the hosting activity, so this override is how the
     * test sees which item was chosen.
     */
    override fun onItemSelected(actionSheet: BaseActionSheetFragment, id: Int, position: Int, payload: Serializable?) {
        selected += id to position
    }
}

@RunWith(RobolectricTestRunner::class)
class SafeCellsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity driven through
     * create, start and resume.
     */
    private val activity = Robolectric.buildActivity(SheetHostActivity::class.java).setup().get()

    /**
     * Runs every task already queued on the main looper, so posted layout, fragment transactions
     * and listeners finish before a check.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Adds the view to the FrameLayout that SafeHostActivity puts as the only child of the content
     * view, then idles so the view is measured and laid out.
     */
    private fun show(view: View): View = view.also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(it)
        idle()
    }

    /** The visible text view showing [text], on screen within its parents' bounds. */
    private fun View.withText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text && it.isShown && it.getGlobalVisibleRect(Rect()) }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Returns the first CompoundButton found depth first, or the view itself when it is one.
     */
    private fun View.switch(): CompoundButton? = when (this) {
        is CompoundButton -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).switch() }
        else -> null
    }

    /** Clicks the view that a finger on the text reaches: the text or its nearest clickable parent. */
    private fun tap(root: View, text: String) {
        // Fails with the missing text in the message rather than a bare null error.
        var view: View = requireNotNull(root.withText(text)) { "no visible \"$text\"" }
        // Climbs to the first clickable ancestor. If none is clickable, the walk reaches the
        // window root, which is not a View, and the cast throws.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        idle()
    }

    @Test
    fun iconValueCellShowsItsValueAndToggleCellReportsTaps() {
        var clicks = 0
        val cell = show(IconValueCell(activity).apply {
            setText("Door")
            valueText = "Front"
            addTags(listOf(Badge(activity).apply { text = "Install" }, Badge(activity).apply { text = "01/10" }))
            setOnClickListener { clicks++ }
        })
        // Triggers the pre-draw callback by hand because Robolectric does not draw frames on its
        // own.
        cell.viewTreeObserver.dispatchOnPreDraw() // the value's auto-size range is set before the next draw
        // Lets anything the pre-draw pass posted run before the text checks.
        idle()
        assertTrue(cell.withText("Door") != null && cell.withText("Front") != null)
        // The tags stand side by side.
        assertTrue(cell.withText("01/10")!!.left >= cell.withText("Install")!!.right)
        // The click goes to the cell itself, so the listener set on the cell must count exactly
        // one click.
        cell.performClick()
        assertEquals(1, clicks)

        val changes = mutableListOf<Boolean>()
        val toggle = show(ToggleCell(activity).apply {
            text = "Auto lock"
            setOnCheckedChangeListener { _, checked -> changes += checked }
        }) as ToggleCell
        assertTrue(toggle.withText("Auto lock") != null)
        // Clicking the inner switch checks it, and the listener sees true. The later toggle() is
        // expected to flip the state back to unchecked without a second report, so the list stays
        // [true].
        toggle.switch()!!.performClick()
        toggle.toggle()
        assertEquals(listOf(true), changes)
        assertFalse(toggle.toggleChecked)
    }

    @Test
    fun iconValueCellShowsItsBadgeAgainOnceTheValueIsCleared() {
        val cell = show(IconValueCell(activity).apply {
            setText("Door")
            badge = Badge(activity).apply { text = "New" }
            valueText = "Front"
        }) as IconValueCell
        // While a value is shown the badge must not be visible. Clearing the value must bring the
        // badge back after the next layout.
        assertTrue(cell.withText("New") == null)
        cell.valueText = null
        idle()
        assertTrue(cell.withText("New") != null)
    }

    @Test
    fun historyCellListenerMayRemoveItselfWhileTheOthersAreStillTold() {
        // checkable = true makes each click flip the checked state, so two clicks give true and
        // then false.
        val cell = show(HistoryCell(activity).apply { checkable = true }) as HistoryCell
        val seen = mutableListOf<String>()
        // Removes itself during the first dispatch. The second listener must still hear that same
        // event, and only the second listener hears the next click.
        cell.addCheckedChangeListener(object : SafeCheckable.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean) {
                seen += "once"
                cell.removeCheckedChangeListener(this)
            }
        })
        cell.addCheckedChangeListener(object : SafeCheckable.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean) {
                seen += "checked $checked"
            }
        })
        cell.performClick()
        cell.performClick()
        assertEquals(listOf("once", "checked true", "checked false"), seen)
    }

    @Test
    fun toolbarActionSheetReportsTheTappedItemsPosition() {
        // Every item from MenuItemData.getAllItems adds itself to the sheet through its itemBlock,
        // in list order.
        val sheet = ActionSheetBuilder().id(47270).title("Version 1.0").items {
            MenuItemData.getAllItems().forEach { it.itemBlock(this) }
        }.build()
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        // The sheet lives in its own dialog window, so searches start at that window's decor view,
        // not at the activity content.
        val sheetView = sheet.requireDialog().window!!.decorView
        assertTrue(sheetView.withText(activity.getString(R.string.call_support)) != null)
        tap(sheetView, activity.getString(R.string.sign_out))
        // The sheet must report its id together with the position the sign-out item has among the
        // supplied items, which the test expects to be 3.
        assertEquals(listOf(47270 to 3), activity.selected)
    }

    @Test
    fun butterBarShowsItsMessageAndItsButtonCallsTheHostThenCloses() {
        val bar = ButterBarFragment.newBuilder().apply {
            dialogId(1982)
            title(R.string.dsn_scan_required)
            description(R.string.dsn_scan_required_butterbar_message)
            icon(R.drawable.qr_code)
            // With dismiss-on-click set, the bar must close after its button reports to the host.
            isDismissOnButtonClick = true
            addButton(Button.Builder().apply { textRes = R.string.scan_dsn }.build())
        }.build()
        bar.show(activity.supportFragmentManager)
        idle()
        val barView = bar.requireDialog().window!!.decorView
        assertTrue(barView.withText(activity.getString(R.string.dsn_scan_required_butterbar_message)) != null)
        tap(barView, activity.getString(R.string.scan_dsn))
        // The bar's button reaches the host through SafeHostActivity.onPrimaryButtonClick, which
        // records the bar's dialog id 1982.
        assertEquals(listOf(1982), activity.primaryClicks)
        assertFalse(ButterBarFragment.isVisible(activity.supportFragmentManager, 1982))
    }

    @Test
    fun feedbackShownAgainQuicklyLeavesOnlyTheNewestOnScreen() {
        // This is the same FrameLayout that show() fills.
        val frame = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout
        // Moves the looper clock forward one second, so enter and exit animations and delayed
        // posts finish.
        val animate = { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        Banner(activity).apply { text = "1" }.showIn(frame)
        animate()
        // Four banners shown during one dismiss all come in; the next show leaves only itself.
        (2..5).forEach { Banner(activity).apply { text = "$it" }.showIn(frame) }
        animate()
        Banner(activity).apply { text = "6" }.showIn(frame)
        animate()
        // Only the banner shown last may remain as a child of the frame.
        assertEquals(listOf("6"), (0 until frame.childCount).map { (frame.getChildAt(it) as Banner).text.toString() })

        // A HUD shown again while its host is paused is updated, so one hide removes it.
        val host = Robolectric.buildActivity(SafeHostActivity::class.java).setup()
        val fm = host.get().supportFragmentManager
        // The HUD is shown while the host is resumed, then shown again with a new title while the
        // host is paused, before it is resumed and hidden.
        ActivityHud.showOrUpdateNow(fm) { title("Saving") }
        host.pause()
        ActivityHud.showOrUpdateNow(fm) { title("Saved") }
        host.resume()
        ActivityHud.hide(fm)
        idle()
        // No ActivityHud fragment may be left after the single hide.
        assertEquals(0, fm.fragments.count { it is ActivityHud })
    }

    @Test
    fun imageViewKeepsTheImageOfItsNewestLoader() {
        // Keeps the first loader's callback so the test can report a late result after a newer
        // image source has replaced it.
        var late: ((ImageLoader.State) -> Unit)? = null
        val image = show(SafeImageView(activity)) as SafeImageView
        image.imageLoader = object : ImageLoader {
            override fun load(onStateChange: (state: ImageLoader.State) -> Unit) {
                late = onStateChange
                onStateChange(ImageLoader.State.Loading())
            }

            override fun cancel() = Unit
        }
        // Setting a drawable resource must supersede the pending loader. The error that arrives
        // afterwards on the old callback is expected to leave the view in SUCCESS.
        image.setDrawableRes(R.drawable.qr_code)
        late!!(ImageLoader.State.Error())
        assertEquals(SafeImageView.State.SUCCESS, image.state)
    }
}
