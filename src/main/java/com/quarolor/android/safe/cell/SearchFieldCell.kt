/*
 * A ConstraintLayout that inflates a single search field and forwards text, hint, IME options,
 * input type, start icon and listeners straight to it. When a badge is set, it is measured and
 * drawn into a bitmap, and that bitmap becomes the field's custom end icon. The field's own end
 * icon mode and drawable are saved the first time, so setting the badge back to null restores
 * them. The badge image is redrawn after size changes, with its width capped at 30% of the field's
 * width, and while the cell is attached to a window it is also redrawn when the system font scale
 * changes.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.updateMarginsRelative

import com.google.android.material.textfield.TextInputLayout
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.SafeCellSerachFieldBinding
import com.quarolor.safe.core.utils.getColorStateListCompat

import kotlin.math.min
import kotlin.math.roundToInt

class SearchFieldCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DividerOffsets, SingleBadge {

    private val binding = SafeCellSerachFieldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until the first badge is drawn, then holds the field's end icon mode from before
     * any badge; the null-badge branch uses it to restore that mode.
     */
    private var internalEndIconMode: Int? = null
    private var internalEndIconDrawable: Drawable? = null
    /**
     * Written by the setter only; the getter reads the live layout params instead.
     */
    private var searchFieldMarginTopValue = 0

    /**
     * A non-null badge replaces the end icon. Null restores the saved mode and drawable with the
     * default icon tint. The saved values are never cleared, so every later badge is still
     * measured against the original icon.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value

            value?.let { inlinedBadge ->
                setBadgeAsEndIcon(inlinedBadge)
            } ?: kotlin.run {
                internalEndIconMode?.let {
                    binding.safeSearchField.endIconMode = it
                }

                binding.safeSearchField.setEndIconTintList(
                    context.getColorStateListCompat(R.color.icon_color)
                )

                internalEndIconDrawable?.let {
                    binding.safeSearchField.endIconDrawable = it
                }
            }

            binding.safeSearchField.setFocusChangeListener()
        }

    /**
     * Int.MAX_VALUE means no cap has been computed yet, so the badge is measured unconstrained;
     * onSizeChanged replaces it with 30% of the field's width.
     */
    private var badgeMaxWidth: Int = Int.MAX_VALUE

    // Redraws the badge icon when the system font scale changes
    private val fontScaleObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            badge?.let { setBadgeAsEndIcon(it) }
        }
    }

    /**
     * These delegated properties read and write the field's own properties directly, so the cell
     * keeps no copy.
     */
    var text: CharSequence? by binding.safeSearchField::text

    var hint: CharSequence? by binding.safeSearchField::hintInternal

    var imeOptions: Int by binding.safeSearchField::imeOptions

    var inputType: Int by binding.safeSearchField::inputType

    var searchFieldMarginTop: Int
        get() {
            // Returns 0 when the field's layout params are not MarginLayoutParams.
            return binding.safeSearchField.layoutParams
                .let { layoutParams -> layoutParams as? ViewGroup.MarginLayoutParams }
                ?.topMargin
                ?: 0
        }
        set(size) {
            searchFieldMarginTopValue = size
            // The setter casts with `as`, so it throws ClassCastException on non-margin params.
            // Reassigning layoutParams makes the new margin take effect in the next layout.
            binding.safeSearchField.layoutParams = binding.safeSearchField.layoutParams
                .let { it as ViewGroup.MarginLayoutParams }
                .apply {
                    // Only the top margin changes; start, end and bottom keep their current
                    // values.
                    updateMarginsRelative(marginStart, size, marginEnd, bottomMargin)
                }
        }

    var startIcon by binding.safeSearchField::startIcon

    var startIconContentDescription by binding.safeSearchField::startIconContentDescription

    init {
        // Attributes are read only when inflated from XML. Enabled defaults to true, and text and
        // hint are set even when absent, which leaves them null.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SearchFieldCell, 0, 0).apply {
                binding.safeSearchField.isEnabled =
                    getBoolean(R.styleable.SearchFieldCell_cell_enabled, true)

                text = getString(R.styleable.SearchFieldCell_cell_text)

                hint = getString(R.styleable.SearchFieldCell_cell_hint)

                // The hasValue checks keep the field's existing value when the attribute is
                // missing.
                if (hasValue(R.styleable.SearchFieldCell_cell_startIcon)) {
                    startIcon = getDrawable(R.styleable.SearchFieldCell_cell_startIcon)
                }

                startIconContentDescription =
                    getString(R.styleable.SearchFieldCell_cell_startIconContentDescription)

                if (hasValue(R.styleable.SearchFieldCell_cell_inputType)) {
                    inputType = getInt(
                        R.styleable.SearchFieldCell_cell_inputType,
                        InputType.TYPE_CLASS_TEXT
                    )
                }

                if (hasValue(R.styleable.SearchFieldCell_cell_searchFieldMarginTop)) {
                    searchFieldMarginTop = getDimensionPixelOffset(
                        R.styleable.SearchFieldCell_cell_searchFieldMarginTop,
                        this@SearchFieldCell.resources.getDimensionPixelOffset(R.dimen.safe_cell_search_field_top_margin)
                    )
                }

                if (hasValue(R.styleable.SearchFieldCell_cell_imeOptions)) {
                    binding.safeSearchField.imeOptions =
                        getInt(
                            R.styleable.SearchFieldCell_cell_imeOptions,
                            binding.safeSearchField.imeOptions
                        )
                }

                // Recycled only after every attribute has been read from the typed array.
                recycle()
            }
        }
        // Spoken text gets the badge text appended when the badge is a TextView with non-blank
        // text, e.g. field text "Search" and badge "3" give "Search, 3".
        binding.safeSearchField.setTextInputAccessibilityDelegate(object :
            TextInputLayout.AccessibilityDelegate(binding.safeSearchField) {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                val badgeText = (badge as? TextView)?.text

                if (badgeText?.isNotBlank() == true) {
                    val oldFormattedText = info.text
                    val formattedNewText = "$oldFormattedText, $badgeText"
                    info.text = formattedNewText
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observes the font scale setting with descendants included; onDetachedFromWindow
        // unregisters the same observer.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("font_scale"),
            true,
            fontScaleObserver
        )
    }

    /**
     * Rounds dp times density, e.g. 12dp at density 2.75 gives 33px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return Math.round(dp * density)
    }

    // Renders the badge view into a bitmap and shows it as the search field's end icon
    private fun setBadgeAsEndIcon(badge: AbsBadge) {
        (badge as? View)?.run {
            // Width is UNSPECIFIED until a cap exists, then AT_MOST the cap. The height spec of 0
            // is UNSPECIFIED with size 0.
            measure(
                if (badgeMaxWidth == Int.MAX_VALUE) MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.UNSPECIFIED
                ) else MeasureSpec.makeMeasureSpec(badgeMaxWidth, MeasureSpec.AT_MOST), 0
            )
            // Clamps again in case the badge reports a width wider than the AT_MOST cap.
            val width = min(measuredWidth, badgeMaxWidth)
            layout(0, 0, width, measuredHeight)
            val padding = dpToPx(12)
            // The bitmap is 12dp of left padding, plus the badge width, plus 16dp on the right; at
            // density 2, a 60px badge gives 24 + 60 + 32 = 116px.
            val viewWidth = padding + width + dpToPx(16)
            val badgeBitmap = Bitmap.createBitmap(
                viewWidth,
                measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val badgeCanvas = Canvas(badgeBitmap)
            // Shifts drawing right by the padding, so the 16dp on the right stays transparent.
            badgeCanvas.translate(padding.toFloat(), 0.toFloat())
            draw(badgeCanvas)

            val drawable = BitmapDrawable(this@SearchFieldCell.resources, badgeBitmap)

            // Saves only on the first badge, so a redraw never captures an earlier badge bitmap as
            // the original icon.
            if (internalEndIconMode == null) {
                internalEndIconMode = binding.safeSearchField.endIconMode
                internalEndIconDrawable = binding.safeSearchField.endIconDrawable
            }

            binding.safeSearchField.endIconMode = TextInputLayout.END_ICON_CUSTOM
            // Clearing the tint keeps the badge's own colors in the bitmap.
            binding.safeSearchField.setEndIconTintList(null)
            binding.safeSearchField.endIconDrawable = drawable
        }
    }

    fun addOnFocusChangeListener(listener: OnFocusChangeListener): Boolean {
        return binding.safeSearchField.addOnFocusChangeListener(listener)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.safeSearchField.addTextChangedListener(watcher)
    }

    override fun dividerLeftOffset(): Int = 0

    override fun dividerRightOffset(): Int = 0

    fun doOnTextChanged(action: (CharSequence?) -> Unit) {
        binding.safeSearchField.doOnTextChanged(action)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.contentResolver.unregisterContentObserver(fontScaleObserver)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cap is 30% of the field's measured width, e.g. 900px gives 270px.
        badgeMaxWidth = (binding.safeSearchField.measuredWidth * 0.3f).roundToInt()
        badge?.let { inlinedBadge ->
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                setBadgeAsEndIcon(inlinedBadge)
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the listener run only once.
                        v?.removeOnLayoutChangeListener(this)
                        setBadgeAsEndIcon(inlinedBadge)
                    }
                })
            }
        }
    }

    fun removeOnFocusChangeListener(listener: OnFocusChangeListener): Boolean {
        return binding.safeSearchField.removeOnFocusChangeListener(listener)
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        binding.safeSearchField.removeTextChangedListener(watcher)
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // The inner field is enabled or disabled along with the cell.
        binding.safeSearchField.isEnabled = isEnabled
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Clicks are delivered to the field, not to the cell itself.
        binding.safeSearchField.setOnClickListener(onClickListener)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.safeSearchField.setOnEditorActionListener(listener)
    }

    fun setStartIconOnClickListener(startIconOnClickListener: OnClickListener?) {
        binding.safeSearchField.setStartIconOnClickListener(startIconOnClickListener)
    }
}
