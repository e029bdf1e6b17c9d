package com.quarolor.android.safe.feedback.tooltip

import android.view.View
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

/**
 * Button data for the tooltip.
 *
 * @property text text of the button to display.
 * @property onClickListener [View.OnClickListener] of the button to handle the button click action.
 */
public data class Button(
    val text: Text,
    val onClickListener: View.OnClickListener? = null
) {

    /**
     * Button builder for the [Button].
     *
     * @property text text of the button to display.
     * @property textRes id of the string resource of the [text].
     * @property onClickListener [View.OnClickListener] of the button to handle the button click action.
     */
    @TooltipDsl
    public class Builder {
        public var text: CharSequence = ""
            set(value) {
                // Whichever of text, textRes or text() runs last decides the button text; only
                // _text reaches build().
                _text = value.rawText()
            }
        private var _text: Text = TooltipBuilder.ButtonText.GOT_IT.textRes.resourceText()

        @StringRes
        public var textRes: Int = TooltipBuilder.ButtonText.GOT_IT.textRes
            set(value) {
                _text = value.resourceText()
            }

        public var onClickListener: View.OnClickListener? = null

        /**
         * The format args are passed on to the resource text, not formatted here.
         */
        public fun text(@StringRes resId: Int, vararg args: Any?): Builder {
            this._text = resId.resourceText(*args)
            return this
        }

        /**
         * Uses the shared ButtonText wording, so buttons with the same behaviour read the same.
         */
        public fun text(btnText: TooltipBuilder.ButtonText): Builder {
            this._text = btnText.textRes.resourceText()
            return this
        }

        public fun build(): Button {
            return Button(
                text = _text,
                onClickListener = onClickListener
            )
        }
    }
}
