/*
 * Renders the Compose components of the safex library inside a fresh ComponentActivity and checks
 * them through the semantics tree. show() sets the content under KfbInstallTheme, idles the looper
 * and keeps the Compose root view, and the helpers flatten that root's semantics tree to find
 * nodes by text, content description or test tag. Taps are real touch events sent at a node's
 * centre in root coordinates, so they go through hit testing, padding and disabled states as a
 * user's finger would. Tests that move state held outside the composition idle afterwards so
 * recomposition has run before the next lookup.
 */
package com.quarolor.android.safex.base

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.amazon.kfb.install.compose.KfbInstallTheme
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.badge.RoundBadge
import com.quarolor.android.safex.base.badge.RoundBadgeSize
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.card.CalloutCard
import com.quarolor.android.safex.base.card.IconOutlineCard
import com.quarolor.android.safex.base.cell.IconValueCellCheckable
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem
import com.quarolor.android.safex.base.feedback.dialog.Dialog
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.textfield.TextField
import com.quarolor.android.safex.base.topappbar.TopAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.quarolor.android.safex.base.theme.AppTheme
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeXComponentsTest {

    /**
     * Holds the Compose root view for the current screen. The dialog test points it at the
     * dialog's window instead, and every lookup and tap then uses that window.
     */
    private lateinit var root: View

    private fun show(content: @Composable () -> Unit) {
        // A new activity per call keeps each test's composition separate.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { KfbInstallTheme(content = content) }
        idle()
        root = findRoot(activity.window.decorView)!!
    }

    /**
     * Advances the clock by 500 ms, not just draining queued tasks, so recomposition, layout and
     * short animations settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Returns the first view, depth first, that implements ViewRootForTest, which is the view
     * hosting the composition.
     */
    private fun findRoot(view: View): View? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens the semantics tree in pre-order, so a parent always comes before its children.
     */
    private fun nodes(node: SemanticsNode = (root as ViewRootForTest).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Combines a node's text entries with its content descriptions, so icons without text can also
     * be found.
     */
    private fun words(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Takes the first match in pre-order and throws if no node carries the word.
     */
    private fun node(word: String): SemanticsNode = nodes().first { word in words(it) }

    /** A finger down and up at the middle of the node, as the screen would deliver it. */
    private fun tap(word: String) = node(word).boundsInRoot.center.let { tapAt(it.x, it.y) }

    /**
     * Both events share one down time, and the up comes 50 ms later at the same point, which the
     * gesture handling treats as a click.
     */
    private fun tapAt(x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, x, y, 0))
        }
        idle()
    }

    /**
     * Matches the test tag exactly and keeps every such node, so a count above one shows the tag
     * was applied more than once.
     */
    private fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    @Test
    fun buttonModuleButtonsCallBackAndADisabledOneBlocksTaps() {
        var proceed = 0
        var skip = 0
        show {
            StickyButtonModule {
                ButtonModule.ButtonBackgroundPrimary(testTag = "proceed", onClick = { proceed++ }, text = "Proceed")
                ButtonModule.ButtonForegroundPrimary(
                    testTag = "skip", onClick = { skip++ }, text = "Skip", enabledState = Disabled,
                )
            }
        }
        tap("Proceed")
        tap("Skip")
        assertEquals(1, proceed)
        assertEquals(0, skip)
        // The disabled button must also be marked Disabled in semantics, not merely ignore the
        // tap.
        assertTrue(node("Skip").config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun checkableAndRadioCellsChangeStateWhenTapped() {
        show {
            // The cells are controlled, so their state lives here and each tap's callback must
            // write it back for the change to show.
            var checked by remember { mutableStateOf(false) }
            var selected by remember { mutableStateOf(false) }
            Column {
                IconValueCellCheckable(
                    testTag = "accept", onCheckedChange = { checked = it }, title = { Text("Accept") }, checked = checked,
                )
                IconValueCellRadioItem(
                    testTag = "option", onClick = { selected = true }, title = { Text("Option") }, selected = selected,
                )
            }
        }
        // Checked once before any tap, so the later checks prove the tap caused the change.
        assertEquals(ToggleableState.Off, node("Accept").config[SemanticsProperties.ToggleableState])
        tap("Accept")
        tap("Option")
        assertEquals(ToggleableState.On, node("Accept").config[SemanticsProperties.ToggleableState])
        assertTrue(node("Option").config[SemanticsProperties.Selected])
        // A second tap must turn the checkbox off again; by contrast the radio callback here only
        // ever sets true.
        tap("Accept")
        assertEquals(ToggleableState.Off, node("Accept").config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun screenPartsRenderInTheAppThemeAndCallBack() {
        var up = 0
        var learnMore = 0
        var dark: Boolean? = null
        show {
            // Records the colours the theme provides during composition; the test expects the
            // light set.
            dark = AppTheme.colors.isDark
            Column {
                TopAppBar(title = "Details", navigationButton = { NavigateUpButton(onClick = { up++ }) })
                DescriptionArea(
                    testTag = "area",
                    title = { Text("Title") },
                    subText = { Text("Body") },
                    actionText = "Learn more",
                    onActionTextClick = { learnMore++ },
                )
                SectionHeader(testTag = "header", text = "Section")
                CalloutCard(testTag = "callout", title = { Text("Note") })
            }
        }
        assertFalse(dark!!)
        // node() throws for a missing word, so merely looking each one up asserts it is present.
        listOf("Details", "Title", "Body", "Section", "Note").forEach { node(it) }
        // The up button has no text and is found through its content description.
        tap("Navigate up")
        tap("Learn more")
        assertEquals(1, up)
        assertEquals(1, learnMore)
    }

    @Test
    fun textFieldTakesTextAndItsClearButtonEmptiesIt() {
        var text = ""
        show {
            var value by remember { mutableStateOf("") }
            TextField(testTag = "name", text = value, onValueChange = { value = it; text = it }, caption = "Name")
        }
        // The editable field is the node that offers the SetText action. Invoking that action
        // stands in for keyboard input.
        val field = nodes().first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Front gate"))
        idle()
        assertEquals("Front gate", text)
        // The node is looked up again so the check reads the tree as it is after recomposition.
        assertEquals("Front gate", nodes().first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsProperties.EditableText].text)
        // The clear button is found by its "Clear text" word and must send an empty string to
        // onValueChange.
        tap("Clear text")
        assertEquals("", text)
    }

    @Test
    fun roundBadgeShrunkToSize16GivesItsContentTheRoomOfANewSize16Badge() {
        // The state lives outside the composition so the test can change it after show(), forcing
        // a recomposition with a new size.
        var size by mutableStateOf(RoundBadgeSize.Size24)
        show {
            Row {
                RoundBadge(testTag = "resized", size = size) { Text("3") }
                RoundBadge(testTag = "small", size = RoundBadgeSize.Size16) { Text("4") }
            }
        }
        size = RoundBadgeSize.Size16
        idle()
        // After shrinking from 24 to 16, the first badge's content must get exactly the room of
        // the badge created at 16.
        assertEquals(node("4").size, node("3").size)
    }

    @Test
    fun iconOutlineCardImageTakesTheCallersPaddingAndTagOnce() {
        show {
            IconOutlineCard.ImageMediumClip(
                painter = object : Painter() {
                    override val intrinsicSize = Size(200f, 200f)
                    override fun DrawScope.onDraw() {}
                },
                modifier = Modifier.padding(8.dp).testTag("photo"),
            )
        }
        // Converts dp to pixels for this screen: at a density of 2, 80 dp becomes 160 px.
        val px = root.resources.displayMetrics.density
        // Exactly one node may carry the tag, and its width must be 80 dp, which shows the
        // caller's padding and tag are applied once.
        assertEquals(listOf(Math.round(80 * px)), tagged("photo").map { it.size.width })
    }

    @Test
    fun dialogTapBesideTheCardRunsTheLatestCancelCallback() {
        var step by mutableStateOf(1)
        var cancelledAt = 0
        show {
            // Each composition captures the current step, so the cancel lambda passed to the
            // dialog carries the value from its latest composition.
            val current = step
            Dialog(title = { Text("Title") }, subText = { Text("Body") }, onCancelRequest = { cancelledAt = current })
        }
        // The dialog opens its own window, so lookups and taps switch to that window's Compose
        // root.
        root = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // This tap lands on the title inside the card.
        tap("Title")
        step = 2
        // Recomposes with step 2, handing the dialog a new cancel lambda.
        idle()
        val card = tagged("Dialog").first().boundsInRoot
        // The 24dp ring round the card counts as outside it.
        tapAt(card.center.x, card.top - 12 * root.resources.displayMetrics.density)
        // The value 2 shows the tap ran the lambda from the latest composition, not the first one.
        assertEquals(2, cancelledAt)
    }
}
