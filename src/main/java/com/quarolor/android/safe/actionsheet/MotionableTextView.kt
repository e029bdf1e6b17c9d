/*
 * A text view whose visibility MotionLayout can drive through motionVisibility, but which stays
 * GONE whenever its text is empty.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

public class MotionableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    public var motionVisibility: Int = 0
        set(value) {
            field = value
            // The text is checked only when this setter runs, so later text changes don't re-apply
            // it. Setting VISIBLE while the text is empty gives GONE.
            visibility = if (text.isNullOrEmpty()) View.GONE else value
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.MotionableTextView,
                defStyleAttr,
                0
            ).let { a ->
                if (a.hasValue(R.styleable.MotionableTextView_motion_visibility)) {
                    // The XML attribute sets visibility directly, with no empty-text check, and
                    // motionVisibility keeps its default of 0.
                    this.visibility = a.getInt(
                        R.styleable.MotionableTextView_motion_visibility,
                        0
                    )
                }
                a.recycle()
            }
        }
    }
}
