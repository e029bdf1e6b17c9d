/*
 * Drives the safe library's buttons, fields, sheets, dialogs, data-bound items, slider and list
 * config under Robolectric, using SafeHostActivity as the themed host. Each test builds a view,
 * optionally adds it to the host's content frame and idles the main looper, then checks visible
 * text, callbacks or view properties. Here, text lookup requires only that the view is shown, and
 * taps click the matching text view directly without walking up to a clickable parent.
 * Dialog-based views are searched from their own window's decor view, and their primary button
 * clicks arrive at SafeHostActivity, which keeps the dialog ids.
 */
package com.quarolor.android.safe

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.ContextMenu
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.cell.SearchFieldCell
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.button.pill.OutlinePillButton
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.android.safe.databinding.TextVal
import com.quarolor.android.safe.databindingdelegatekit.ImageActionCellItem
import com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemImageActionCellBinding
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemRichActionSheetHeaderBinding
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogBuilder
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.slider.Slider
import com.quarolor.android.safe.template.dsl.cell.CellListConfig
import com.quarolor.android.safe.template.dsl.cell.applyTo
import com.quarolor.android.safe.textfield.CodeEditText
import com.quarolor.android.safe.textfield.SecureTextField
import com.quarolor.android.safe.textfield.TextField
import com.quarolor.android.safe.toggle.Switch
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Hosts the controls under the app's theme and takes the dialog's primary button click. */
open class SafeHostActivity : AppCompatActivity(), OnPrimaryButtonClickListener {
    /**
     * Keeps the dialog id of each primary button click, in order. SafeCellsTest also reads this
     * through its subclass.
     */
    val primaryClicks = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window and every view built later resolve
        // the app's attributes.
        setTheme(com.amazon.kfb.install.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // This empty FrameLayout becomes child 0 of android.R.id.content, which is the container
        // every show() helper adds to.
        setContentView(FrameLayout(this))
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        primaryClicks += dialogId
    }
}

@RunWith(RobolectricTestRunner::class)
class SafeControlsTest {
    /**
     * Each test instance gets its own activity, already created, started and resumed.
     */
    private val activity = Robolectric.buildActivity(SafeHostActivity::class.java).setup().get()

    private fun show(view: View): View = view.also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(it)
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Unlike the SafeCellsTest helper, this lookup does not check on-screen bounds, so clipped
     * text still counts as found.
     */
    private fun View.withText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text && it.isShown }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun tap(root: View, text: String) {
        // The click goes to the text view itself, so the matching text must be the clickable view
        // or must forward the click.
        requireNotNull(root.withText(text)) { "no visible \"$text\"" }.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun buttonModulesShowTheirTextAndCallBack() {
        var sticky = 0
        val stickyModule = show(StickyButtonModule(activity).apply {
            text = "Continue"
            setOnClickListener { sticky++ }
        })
        tap(stickyModule, "Continue")
        assertEquals(1, sticky)
        val button = stickyModule.findViewById<MaterialButton>(com.quarolor.android.safe.button.R.id.primaryButton)
        // Reads the fill colour for the button's current state. The fallback 0 is used only if the
        // tint list lacks that state.
        val enabledFill = button.backgroundTintList!!.getColorForState(button.drawableState, 0)
        stickyModule.isEnabled = false
        // Disabling the module must change the inner button's drawable state, and with it the fill
        // colour picked from the same tint list.
        assertNotEquals(enabledFill, button.backgroundTintList!!.getColorForState(button.drawableState, 0))

        val clicks = mutableListOf<String>()
        val vertical = show(VerticalButtonModule(activity).apply {
            topText = "Save"
            bottomText = "Skip"
            setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
                override fun onClickMain() { clicks += "main" }
                override fun onClickAlternate() { clicks += "alternate" }
            })
        })
        tap(vertical, "Skip")
        tap(vertical, "Save")
        // The order of the recorded clicks shows each button is wired to its own callback, not
        // only that both fired.
        assertEquals(listOf("alternate", "main"), clicks)
        // The buttons stand one under the other, inside the module.
        val top = vertical.withText("Save")!!
        val bottom = vertical.withText("Skip")!!
        assertTrue(bottom.top >= top.bottom && bottom.right <= vertical.width)
    }

    @Test
    fun descriptionAreaAndTextFieldShowTheirTexts() {
        val area = show(DescriptionArea(activity).apply {
            setText("Install the lock")
            setSubText("Mount it on the door")
        })
        assertTrue(area.withText("Install the lock") != null && area.withText("Mount it on the door") != null)
        // The sub-text must be laid out below the title, not beside it.
        assertTrue(area.withText("Mount it on the door")!!.top >= area.withText("Install the lock")!!.bottom)

        val field = TextField(activity)
        // The field is attached and laid out before its text and error are set, so the error view
        // appears on a live layout.
        show(field)
        field.text = "Front door"
        field.error = "Name taken"
        assertEquals("Front door", field.text.toString())
        assertTrue(field.withText("Name taken") != null)
    }

    @Test
    fun textFieldKeepsItsMaxLinesWithAMultiLineInputType() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.quarolor.android.safe.textfield.R.attr.textfield_maxLines, "3")
            .addAttribute(com.quarolor.android.safe.textfield.R.attr.textfield_inputType, "${InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE}")
            .build()
        // A multi-line input type must not replace the three-line limit given in the attributes.
        assertEquals(3, TextField(activity, attrs).getEditText()!!.maxLines)
    }

    @Test
    fun outlinePillButtonTakesTheTextColorOfItsConfig() {
        val button = OutlinePillButton(activity)
        // Starts from the default config and changes only the text colour, so the check isolates
        // that one field.
        button.config = OutlinePillButton.Config.createDefault(activity).copy(textColor = ColorStateList.valueOf(Color.RED))
        assertEquals(Color.RED, button.currentTextColor)
    }

    @Test
    fun imageCardDescribesItsCurrentTitleToAccessibility() {
        val card = show(ImageCardView(activity)) as ImageCardView
        card.text = "Doorbell"
        // The string template turns a null description into "null", so the check fails cleanly
        // instead of throwing.
        assertTrue("${card.createAccessibilityNodeInfo().contentDescription}".contains("Doorbell"))
    }

    @Test
    fun actionSheetHeaderShowsAButtonOnlyWithItsText() {
        val sheet = ActionSheetBuilder().id(3).title("Pick a door").items { item { title("Front door") } }.build()
        sheet.show(activity.supportFragmentManager)
        shadowOf(getMainLooper()).idle()
        val sheetView = sheet.requireDialog().window!!.decorView
        assertTrue(sheetView.withText("Pick a door") != null)
        // Walks the sheet's views level by level: each step collects all children of the previous
        // level's groups, and ifEmpty { null } ends the sequence at the leaves. The first
        // DescriptionArea found breadth first is taken as the header.
        val area = generateSequence(listOf(sheetView)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().filterIsInstance<DescriptionArea>().first()
        // Without button text, the header's button text view must not be shown.
        assertTrue(area.findViewById<View>(com.quarolor.android.safe.area.R.id.buttonTextView).isShown.not())
        area.setButtonText("Learn more")
        assertTrue(area.withText("Learn more") != null)
    }

    @Test
    fun searchFieldShowsItsHintBeforeItTakesFocus() {
        val cell = SearchFieldCell(activity).apply { hint = "Search address" }
        show(cell)
        // Same level-by-level walk as for the action sheet, here to find the inner EditText.
        val field = generateSequence(listOf<View>(cell)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().filterIsInstance<android.widget.EditText>().first()
        // The field has no focus yet, so its hint is the text a user would see.
        assertTrue(field.isShown && !field.hasFocus())
        assertEquals("Search address", field.hint?.toString())
        cell.text = "Main"
        assertEquals("Main", field.text.toString())
    }

    @Test
    fun dialogPrimaryButtonCallsTheHost() {
        // Dialog id 7 is what the host must receive from the primary button.
        val dialog = DialogBuilder().dialogId(7).title("Sign out?").addPrimaryButton(Button("Sign out")).build()
        dialog.show(activity.supportFragmentManager, "dialog")
        shadowOf(getMainLooper()).idle()
        val dialogView = dialog.requireDialog().window!!.decorView
        assertTrue(dialogView.withText("Sign out?") != null)
        tap(dialogView, "Sign out")
        assertEquals(listOf(7), activity.primaryClicks)
    }

    @Test
    fun dataBoundHeaderShowsItsItem() {
        // Inflated with no parent and without attaching, because only the binding's views are
        // checked.
        val binding = DataBindingUtil.inflate<SafeDatabindingItemRichActionSheetHeaderBinding>(
            activity.layoutInflater,
            com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_rich_action_sheet_header,
            null,
            false
        )
        binding.setItem(RichActionSheetHeaderItem(title = TextVal("Choose a door")))
        // Applies the bound item now instead of on the next frame, so the checks can read the
        // views directly.
        binding.executePendingBindings()
        assertEquals("Choose a door", binding.titleTextView.text.toString())
        // The item has only a title, so the subtitle view must be removed from layout.
        assertEquals(View.GONE, binding.subTitleTextView.visibility)
    }

    @Test
    fun dataBoundImageActionCellShowsTheRightImageLoading() {
        val binding = DataBindingUtil.inflate<SafeDatabindingItemImageActionCellBinding>(
            activity.layoutInflater,
            com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_image_action_cell,
            null,
            false
        )
        binding.setItem(ImageActionCellItem(showRightImageLoading = true))
        binding.executePendingBindings()
        // The loading look shows its placeholder unscaled; the error look keeps the cropped image.
        val rightImage = binding.imageActionCell.findViewById<ImageView>(com.quarolor.android.safe.cell.R.id.rightImageView)
        assertEquals(ImageView.ScaleType.CENTER, rightImage.scaleType)
    }

    @Test
    fun secureFieldAndSwitchStartInTheirGivenState() {
        val secure = SecureTextField(activity)
        assertTrue(secure.getEditText()!!.transformationMethod is PasswordTransformationMethod)
        // Passes the platform checked attribute so the switch must take its starting state from
        // XML.
        val checked = Switch(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build())
        assertTrue(checked.isChecked)
    }

    @Test
    fun codeFieldOffersNoPasteForAClipWithoutText() {
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/1")))
        val code = CodeEditText(activity).apply { setText("12") }
        // ContextMenuBuilder is a hidden platform class, so it is reached by reflection to get a
        // real menu for the field to fill.
        val menu = Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
            .getConstructor(Context::class.java).newInstance(activity) as ContextMenu
        code.createContextMenu(menu)
        // Finds the paste item by the platform's own "Paste" string and throws if the field did
        // not add one.
        val paste = (0 until menu.size()).map(menu::getItem).first { it.title == activity.getString(android.R.string.paste) }
        assertFalse(paste.isEnabled)
    }

    @Test
    fun cellListKeepsOneDividerWhenAppliedAgain() {
        val list = RecyclerView(activity)
        val config = CellListConfig.Builder().build()
        // The same config is applied twice to one list, and it must not stack a second divider
        // decoration.
        config.applyTo(list)
        config.applyTo(list)
        assertEquals(1, list.itemDecorationCount)
    }

    @Test
    fun sliderWithAMinimumDrawsItsMarkerOnTheBar() {
        // Progress and default position both sit at the maximum of the 100 to 200 range, and the
        // view is laid out 300 px wide and 48 px tall. With a nonzero minimum, the marker must
        // still map onto the bar.
        val slider = Slider(activity, Robolectric.buildAttributeSet().build()).apply {
            max = 200
            min = 100
            progress = 200
            defaultPosition = 200
            layout(0, 0, 300, 48)
        }
        val markers = mutableListOf<Float>()
        // The canvas subclass records the start x of every line drawn instead of painting it, so
        // the marker line's position can be read.
        slider.draw(object : Canvas(Bitmap.createBitmap(300, 48, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                markers += startX
            }
        })
        // single() also requires that exactly one line was drawn.
        assertTrue(markers.single() in 0f..300f)
    }
}
