package com.quarolor.android.safex.base

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.amazon.kfb.install.compose.KfbInstallTheme
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.card.CalloutCard
import com.quarolor.android.safex.base.cell.IconValueCellCheckable
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem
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
import unnamed.AppTheme
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeXComponentsTest {

    private lateinit var root: View

    private fun show(content: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { KfbInstallTheme(content = content) }
        idle()
        root = findRoot(activity.window.decorView)!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun findRoot(view: View): View? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode = (root as ViewRootForTest).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    private fun words(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun node(word: String): SemanticsNode = nodes().first { word in words(it) }

    /** A finger down and up at the middle of the node, as the screen would deliver it. */
    private fun tap(word: String) {
        val center = node(word).boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, center.x, center.y, 0))
        }
        idle()
    }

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
        assertTrue(node("Skip").config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun checkableAndRadioCellsChangeStateWhenTapped() {
        show {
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
        assertEquals(ToggleableState.Off, node("Accept").config[SemanticsProperties.ToggleableState])
        tap("Accept")
        tap("Option")
        assertEquals(ToggleableState.On, node("Accept").config[SemanticsProperties.ToggleableState])
        assertTrue(node("Option").config[SemanticsProperties.Selected])
        tap("Accept")
        assertEquals(ToggleableState.Off, node("Accept").config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun screenPartsRenderInTheAppThemeAndCallBack() {
        var up = 0
        var learnMore = 0
        var dark: Boolean? = null
        show {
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
        listOf("Details", "Title", "Body", "Section", "Note").forEach { node(it) }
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
        val field = nodes().first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Front gate"))
        idle()
        assertEquals("Front gate", text)
        assertEquals("Front gate", nodes().first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsProperties.EditableText].text)
        tap("Clear text")
        assertEquals("", text)
    }
}
