/*
 * Collects butter bar settings through chained setters that each return this same builder, and
 * build() packs the current values into a ButterBarConfig stored under the "config" key of a new
 * ButterBarFragment's arguments. Each setter overwrites one field, so calling a setter again, or
 * calling another setter that writes the same field, keeps only the last value. All three title
 * overloads write the same field, and so do all three description overloads. build() reads the
 * fields without resetting them, so each call produces a new fragment from whatever state the
 * builder holds at that moment.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import java.io.Serializable

@ButterBarDsl
class ButterBarBuilder {
    /**
     * Stays 0 unless dialogId() is called, and is copied into the config unchanged.
     */
    private var dialogId: Int = 0
    private var titleText: Text? = null
    private var descriptionText: Text? = null
    /**
     * Only this button's textSetter reaches the config in build(); no other Button property is
     * passed on.
     */
    private var button: Button? = null
    private var imageSetter: ImageSetter? = null

    var isCancelable: Boolean = true
    var isDismissOnButtonClick: Boolean = false
    var isBlocking: Boolean = true
    /**
     * The Serializable and Parcelable payloads are separate fields, so both can be set and both
     * are passed to the config.
     */
    private var payload: Serializable? = null
    var windowSecureFlag: Boolean = false

    private var payloadParcelable: Parcelable? = null

    fun dialogId(dialogId: Int): ButterBarBuilder {
        this.dialogId = dialogId
        return this
    }

    fun title(title: String): ButterBarBuilder {
        this.titleText = rawText(title)
        return this
    }

    /**
     * The format arguments are spread back into a vararg so that resourceText receives them as
     * separate values rather than as a single array.
     */
    @Suppress("SpreadOperator")
    fun title(@StringRes resId: Int, vararg args: Any): ButterBarBuilder {
        this.titleText = resourceText(resId, *args)
        return this
    }

    fun title(@StringRes resId: Int): ButterBarBuilder {
        this.titleText = resourceText(resId)
        return this
    }

    fun description(description: String): ButterBarBuilder {
        this.descriptionText = rawText(description)
        return this
    }

    @Suppress("SpreadOperator")
    fun description(@StringRes resId: Int, vararg args: Any): ButterBarBuilder {
        this.descriptionText = resourceText(resId, *args)
        return this
    }

    fun description(@StringRes resId: Int): ButterBarBuilder {
        this.descriptionText = resourceText(resId)
        return this
    }

    fun addButton(button: Button): ButterBarBuilder {
        this.button = button
        return this
    }

    @JvmOverloads
    fun icon(@DrawableRes resId: Int, animate: Boolean = false): ButterBarBuilder {
        this.imageSetter = ImageSetter.ResImageSetter(resId, animate = animate)
        return this
    }

    /**
     * Same as the single-resource overload, except colorResId is also handed to the
     * ResImageSetter.
     */
    @JvmOverloads
    fun icon(@DrawableRes resId: Int, @ColorRes colorResId: Int, animate: Boolean = false): ButterBarBuilder {
        this.imageSetter = ImageSetter.ResImageSetter(resId, colorResId, animate = animate)
        return this
    }

    /**
     * Shares the imageSetter field with both icon overloads, so whichever of these three is called
     * last decides the icon.
     */
    fun imageSetter(imageSetter: ImageSetter): ButterBarBuilder {
        this.imageSetter = imageSetter
        return this
    }

    fun payload(payload: Serializable?): ButterBarBuilder {
        this.payload = payload
        return this
    }

    fun payload(payload: Parcelable?): ButterBarBuilder {
        this.payloadParcelable = payload
        return this
    }

    /**
     * A missing button leaves buttonText null, and the positional arguments must follow
     * ButterBarConfig's constructor order; for example, the sixth argument is isCancelable.
     */
    fun build(): ButterBarFragment = ButterBarFragment().also { dialog ->
        dialog.arguments = Bundle().apply {
            putParcelable(
                "config",
                ButterBarConfig(
                    dialogId,
                    titleText,
                    descriptionText,
                    button?.textSetter,
                    imageSetter,
                    isCancelable,
                    isDismissOnButtonClick,
                    isBlocking,
                    payload,
                    windowSecureFlag,
                    payloadParcelable
                )
            )
        }
    }
}
