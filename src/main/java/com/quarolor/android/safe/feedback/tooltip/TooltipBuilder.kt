package com.quarolor.android.safe.feedback.tooltip

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.quarolor.android.safe.feedback.R
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

@TooltipDsl
public class TooltipBuilder {

    @StyleRes
    public var themeId: Int = -1

    public var target: View? = null
    public var parent: ViewGroup? = null
    public var offsetToTarget: Int = 0
    public var position: Tooltip.Position = Tooltip.Position.TOP

    public var hasCloseButton: Boolean = false
    public var closeButtonOnClickListener: View.OnClickListener? = null

    public var landscapeWidth: Size = Size.Default

    // Text
    @StringRes
    public var textRes: Int = -1
        set(value) {
            // Same last-wins rule as text and text(): only _text reaches the tooltip.
            _text = value.resourceText()
        }
    private var _text: Text = "".rawText()

    public var text: CharSequence = ""
        set(value) {
            _text = value.rawText()
        }

    // Pagination text
    @StringRes
    public var paginationTextRes: Int = -1
        set(value) {
            _paginationText = value.resourceText()
        }
    private var _paginationText: Text = "".rawText()

    public var paginationText: CharSequence = ""
        set(value) {
            _paginationText = value.rawText()
        }

    /**
     * null means that button is not given to the tooltip.
     */
    public var leftBtn: Button? = null
    public var rightBtn: Button? = null

    public fun text(@StringRes resId: Int, vararg args: Any?): TooltipBuilder {
        this._text = resId.resourceText(*args)
        return this
    }

    public fun paginationText(@StringRes resId: Int, vararg args: Any?): TooltipBuilder {
        this._paginationText = resId.resourceText(*args)
        return this
    }

    /**
     * Throws IllegalStateException when target or parent is unset; every other field keeps its
     * default.
     */
    public fun build(): Tooltip {
        val target = target ?: error("Target view must not be null.")
        val parent = parent ?: error("Parent view must not be null.")

        // The right button comes before the left one here. Both are Button?, so swapping them
        // would still compile but put each button on the wrong side.
        return Tooltip(
            themeId,
            target,
            parent,
            offsetToTarget,
            position,
            hasCloseButton,
            closeButtonOnClickListener,
            _text,
            rightBtn,
            leftBtn,
            _paginationText,
            landscapeWidth
        )
    }

    /**
     * Buttons text enumeration based on the button behaviour.
     *
     * This enumeration is declared single-source of truth for the tooltip button text.
     *
     * @property textRes Text's resource.
     */
    public enum class ButtonText(@StringRes public val textRes: Int) {

        /**
         * Use to indicate a user dismiss behaviour.
         */
        GOT_IT(R.string.safe_tooltip_button_got_it),

        /**
         * Use to indicate a user next move behaviour.
         */
        NEXT(R.string.safe_tooltip_button_next),

        /**
         * Use to indicate a user finish behaviour.
         */
        FINISH(R.string.safe_tooltip_button_finish),

        /**
         * Use to indicate a user previous move behaviour.
         */
        PREVIOUS(R.string.safe_tooltip_button_previous)
    }

    /**
     * Tooltip sizes based on landscape width.
     *
     * This enumeration is declared single-source of truth for the tooltip size configuration.
     *
     * @property size Tooltip's size in landscape.
     */
    public enum class Size(@DimenRes internal val size: Int) {

        /**
         * Size for tooltip's width in landscape orientation.
         */
        Default(R.dimen.safe_tooltip_default_width),

        /**
         * Size for narrow tooltip's width in landscape orientation.
         */
        Compact(R.dimen.safe_tooltip_compact_width),
    }
}
