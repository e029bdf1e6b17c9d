/*
 * A code entry field that draws each character centered over its own underline slot instead of as
 * one line of text. The slot count comes from the first length filter, and every setFilters call
 * resizes the glyph-width array to match and trims any text that no longer fits. onDraw reads the
 * displayed, possibly masked, text, measures it into that array and colors each underline by
 * error, focus and cursor position. Clicks, long clicks and the context menu are intercepted so
 * the cursor stays at the end and paste, copy and cut go through the system clipboard.
 */
package com.quarolor.android.safe.textfield

import android.content.ClipData
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

private const val DEFAULT_MAX_LENGTH = 4

/**
 * A length filter above this is swapped for the default, so a maxLength of 16 yields 4 slots.
 */
private const val MAX_LENGTH_UPPER_THRESHOLD = 12

internal class CodeEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, R.attr.safeCodeEditTextStyle) {
  private var customError: CharSequence? = null
  private val clipboard
    get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  private val spaceBetweenLines = resources.getDimension(R.dimen.pin_entry_space_between_lines)
  private val lineStroke = resources.getDimension(R.dimen.pin_entry_line_stroke)
  /**
   * Copied from the text paint so that setting stroke and underline color never changes how glyphs
   * are drawn.
   */
  private val linesPaint = Paint(paint).apply { strokeWidth = lineStroke }
  private val lineColor = context.getColorFromAttributes(R.attr.colorDivider)
  private val highlightedColor = context.getColorFromAttributes(R.attr.colorPrimaryBase)
  private val errorColor = context.getColorFromAttributes(R.attr.colorNegativeBase)
  /**
   * Its size is also the slot count read by length, so it must be replaced whenever the max length
   * changes.
   */
  private var textWidths = FloatArray(DEFAULT_MAX_LENGTH)
  private var textRect = Rect()
  private val length
    get() = textWidths.size

  private var clickListener: View.OnClickListener? = null
  private var longClickListener: View.OnLongClickListener? = null
  var allowCopy = false

  init {
    // Each += goes through setFilters below, which recomputes the slots.
    filters += NumericInputFilter()

    val maxLengthFilters = filters?.filterIsInstance<InputFilter.LengthFilter>()
    if (maxLengthFilters.isNullOrEmpty()) {
      filters += InputFilter.LengthFilter(DEFAULT_MAX_LENGTH)
    } else if (maxLengthFilters.any { it.max > MAX_LENGTH_UPPER_THRESHOLD }) {
      filters = filters.filterNot { it is InputFilter.LengthFilter }
        .plus(InputFilter.LengthFilter(DEFAULT_MAX_LENGTH))
        .toTypedArray()
    }

    // Registered on super so the cursor-to-end step keeps running; listeners set from outside are
    // stored and called after it.
    super.setOnClickListener {
      setSelection(text?.length ?: 0)
      clickListener?.onClick(it)
    }

    // Always returns true, so the long click is consumed even when no external listener is set.
    super.setOnLongClickListener {
      requestFocus()
      showContextMenu()
      longClickListener?.onLongClick(it)
      true
    }

    setPaddingRelative(
      resources.getDimensionPixelOffset(R.dimen.safe_text_field_margin_start),
      paddingTop,
      resources.getDimensionPixelOffset(R.dimen.safe_text_field_margin_end),
      paddingBottom
    )
  }

  override fun getError(): CharSequence? = customError

  /**
   * The icon is dropped; the error only shows as underline color.
   */
  override fun setError(error: CharSequence?, icon: Drawable?) {
    this.error = error
  }

  override fun setError(error: CharSequence?) {
    customError = error
    // Redraw is needed because the error is shown only by the underline color in onDraw.
    invalidate()
  }

  override fun setFilters(filters: Array<InputFilter>?) {
    super.setFilters(filters)
    initTextWidths()
  }

  /**
   * Only the first length filter counts; with text "123456" and max 4, delete(4, 6) leaves "1234".
   */
  private fun initTextWidths() {
    filters
      // retrieve the value of the length filters
      ?.filterIsInstance<InputFilter.LengthFilter>()
      ?.firstOrNull()
      ?.let { maxLength ->
        text?.apply {
          // Remove text that would exceed the max length
          if (length > maxLength.max) {
            this.delete(maxLength.max, length)
          }
        }
        textWidths = FloatArray(maxLength.max)
      }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var measuredWidthSpec = widthMeasureSpec
    val specWidth = View.MeasureSpec.getSize(widthMeasureSpec)
    // Caps the width at maxWidth while keeping the parent's measure mode.
    if (maxWidth < specWidth) {
      val currentMode = View.MeasureSpec.getMode(measuredWidthSpec)
      measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, currentMode)
    }

    super.onMeasure(measuredWidthSpec, heightMeasureSpec)
  }

  override fun onCreateContextMenu(menu: ContextMenu) {
    super.onCreateContextMenu(menu)

    menu.add(android.R.string.paste).apply {
      setOnMenuItemClickListener {
        paste()
        setSelection(text?.length ?: 0)
        true
      }
      // Enabled only when the clipboard holds plain text.
      isEnabled = isPasteActionDataInClipboard()
    }

    if (allowCopy) {
      menu.add(android.R.string.copy).apply {
        isEnabled = !TextUtils.isEmpty(text)
        setOnMenuItemClickListener {
          copy()
          true
        }
      }
      menu.add(android.R.string.cut).apply {
        isEnabled = !TextUtils.isEmpty(text)
        setOnMenuItemClickListener {
          cut()
          true
        }
      }
    }
  }

  private fun isPasteActionDataInClipboard(): Boolean = when {
    !clipboard.hasPrimaryClip() -> false
    clipboard.primaryClipDescription?.hasMimeType(MIMETYPE_TEXT_PLAIN) == true -> true
    else -> false
  }

  private fun paste() {
    // Replaces the whole text with the first clip item; the length filter then truncates it.
    setText(clipboard.primaryClip?.getItemAt(0)?.text)
  }

  private fun copy() {
    val clipData = ClipData.newPlainText(null, text.toString())
    clipboard.setPrimaryClip(clipData)
  }

  private fun cut() {
    copy()
    setText("")
  }

  // Reads the text as displayed, after any transformation such as password masking
  @Suppress("UNCHECKED_CAST")
  internal fun getTransformedText(): CharSequence {
    // Reads a private TextView field by reflection; a null value becomes an empty string.
    val mTransformed = TextView::class.java.getDeclaredField("mTransformed")
    mTransformed.isAccessible = true
    return mTransformed.get(this) as CharSequence? ?: ""
  }

  override fun onDraw(canvas: Canvas) {
    val right = width - paddingRight
    val left = paddingLeft
    val spacing = spaceBetweenLines
    // With width 300, padding 20 each side, spacing 10 and 4 slots: 260 - 30 = 230, so each line
    // is 57.5 wide.
    val availableWidth = right - left - (spacing * (length - 1))
    val lineWidth = availableWidth / length
    var startX = left
    // Raised by the stroke width so the line is not clipped at the bottom edge.
    val bottom: Float = (height - lineStroke)
    val transformedText = getTransformedText()
    val textLength = transformedText.length
    val availableIndexes = transformedText.indices
    paint.color = currentTextColor
    paint.getTextWidths(
      transformedText, 0, textLength,
      textWidths
    )

    // Bounds of the first character only are used to center every glyph vertically.
    paint.getTextBounds(
      transformedText.toString(),
      0, if (textLength > 0) 1 else 0,
      textRect
    )

    for (i in 0 until length) {
      // Error outranks focus; the slot at index text length is the next one to be typed, and when
      // the text fills every slot all lines are highlighted while focused.
      val lineColor = when {
        customError != null && isEnabled -> errorColor
        i == text?.length && hasFocus() -> highlightedColor
        text?.lastIndex == textWidths.lastIndex && hasFocus() -> highlightedColor
        else -> lineColor
      }

      linesPaint.color = lineColor

      canvas.drawLine(startX.toFloat(), bottom, (startX + lineWidth).toFloat(), bottom, linesPaint)
      if (i in availableIndexes) {
        val middle = startX + lineWidth / 2f
        // Each glyph is offset by half its own width.
        val textWidth = textWidths[i] / 2f
        // Places the glyph's vertical center at the view's middle.
        val baseline = height / 2f + textRect.height() / 2f - textRect.bottom
        canvas.drawText(transformedText, i, i + 1, middle - textWidth, baseline, paint)
      }
      // toInt truncates, so 57.5 + 10 advances by 67 each step.
      startX += (lineWidth + spacing).toInt()
    }
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)
    if (focused) {
      // Keeps the cursor after the last character whenever focus arrives.
      setSelection(this.text?.length ?: 0)
    }
  }

  override fun setOnClickListener(l: View.OnClickListener?) {
    // Stored rather than passed to super, which would replace the wrapping listener from init.
    clickListener = l
  }

  override fun setOnLongClickListener(l: View.OnLongClickListener?) {
    longClickListener = l
  }
}
