/*
 * Robolectric tests of three pieces of the UI: a snackbar that must return as soon as it is
 * dismissed, a phone field fed through Compose semantics actions, and a right-to-left layout
 * checked for overlap. Each test runs on the paused main looper, so work only happens when idle()
 * drains it. show() sets up an activity, wraps the content in KfbInstallTheme, runs the looper and
 * keeps the Compose root view in root. nodes() and node() search that root's semantics tree, so
 * they need show() to have run first.
 */
package com.quarolor.android.safex.base

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import com.amazon.kfb.install.compose.KfbInstallTheme
import com.quarolor.android.safex.base.feedback.snackbar.SnackbarState
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.textfield.PhoneTextField
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeXLayoutTest {

    /**
     * Set by show() and read by nodes(); a test that searches nodes without calling show() first
     * fails with UninitializedPropertyAccessException.
     */
    private lateinit var root: View

    private fun show(content: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { KfbInstallTheme(content = content) }
        // Composition and the first layout only run when the looper runs, so the root is not there
        // until this call.
        idle()
        // Compose puts its content in a view that implements ViewRootForTest somewhere under the
        // decor view; the !! fails the test if there is none.
        root = findRoot(activity.window.decorView)!!
    }

    /**
     * Moves the paused main looper's clock on by 500 ms and runs every task due by then, including
     * delayed ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun findRoot(view: View): View? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Uses the unmerged tree so that each Text keeps its own node and bounds; the list is
     * pre-order, with the parent before its children.
     */
    private fun nodes(node: SemanticsNode = (root as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Needs an exact match on one of the node's texts; first throws if no node shows the word.
     */
    private fun node(word: String): SemanticsNode =
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == word } }

    @Test
    fun snackbarReturnsAsSoonAsTheUserDismissesIt() = runBlocking {
        val snackbar = SnackbarState(null)
        var dismissed = 0
        val shown = launch { snackbar.showSnackbar(onDismiss = { dismissed++ }) }
        // runBlocking runs everything on one thread, so the launched coroutine only gets to show
        // the snackbar when this loop yields.
        while (snackbar.state.currentSnackbarData == null) yield()
        snackbar.state.currentSnackbarData!!.dismiss()
        // The default timeout is 6 s; the caller must not wait for it once the user has dismissed.
        withTimeout(1000) { shown.join() }
        assertEquals(1, dismissed)
    }

    @Test
    fun phoneFieldKeepsTypedDigitsInOrder() {
        var number = ""
        show {
            var value by remember { mutableStateOf(TextFieldValue("")) }
            PhoneTextField(
                testTag = "phone",
                value = value,
                onValueChange = { value = it; number = it.text },
                countryCodeButton = {},
            )
        }
        for (digit in listOf("5", "5", "0", "1")) {
            // Finds the node again on each pass because recomposition can rebuild the tree. If the
            // cursor stayed at 0 after each insertion, the digits would come out as "1055".
            nodes().first { it.config.contains(SemanticsActions.InsertTextAtCursor) }
                .config[SemanticsActions.InsertTextAtCursor].action!!.invoke(AnnotatedString(digit))
            idle()
        }
        assertEquals("5501", number)
    }

    @Test
    fun rightToLeftContentDoesNotRunUnderTheTopRightSlot() {
        show {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                MainLayout(topRight = { Text("Badge") }, middle = { Text("Front gate") })
            }
        }
        // boundsInRoot puts both nodes in the same coordinates; Rect.overlaps is false when the
        // edges only touch.
        assertFalse(node("Front gate").boundsInRoot.overlaps(node("Badge").boundsInRoot))
    }
}
