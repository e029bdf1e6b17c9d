/*
 * Collects dialog settings through chainable setters, each of which returns this builder, and
 * turns them into a DialogFragment whose arguments carry one DialogConfig parcelable. Text setters
 * store Text values as raw strings or as resources with optional format args, and image and icon
 * setters store ImageSetters. Buttons are reduced to their text setter and severity only at build
 * time. A later call to the same setter replaces the earlier value, and each build call makes a
 * new fragment from the current state.
 */
package com.quarolor.android.safe.feedback.dialog

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

import java.io.Serializable

@DialogDsl
open class DialogBuilder {
    var dialogId: Int = 0
    private var titleText: Text? = null
    private var descriptionText: Text? = null
    private var imageSetter: ImageSetter? = null
    private var iconSetter: ImageSetter? = null
    var isCancelable: Boolean = false
    var isDismissOnClick: Boolean = true
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    var isDontShowAgain: Boolean = false
    private var imageContentDescription: Text? = null
    private var isFullWidthImage = false
    /**
     * The Serializable and Parcelable payloads are kept in separate fields, so both may be set and
     * both are passed to DialogConfig.
     */
    private var payload: Serializable? = null
    private var payloadParcelable: Parcelable? = null
    var windowSecureFlag: Boolean = false

    fun dialogId(id: Int) =
        apply {
            dialogId = id
        }

    fun title(title: String) = apply { titleText = rawText(title) }

    fun title(@StringRes resId: Int) = apply { titleText = resourceText(resId) }

    fun title(
        @StringRes resId: Int,
        vararg args: Any?
    ) = apply { titleText = resourceText(resId, *args) }

    fun description(description: String) = apply { descriptionText = rawText(description) }

    fun description(@StringRes resId: Int) = apply { descriptionText = resourceText(resId) }

    fun description(
        @StringRes resId: Int,
        vararg args: Any?
    ) = apply { descriptionText = resourceText(resId, *args) }

    /**
     * JvmOverloads lets Java callers omit trailing arguments; the -1 defaults for the colour
     * resource and colour attribute are forwarded unchanged to ResImageSetter.
     */
    @JvmOverloads
    fun icon(
        @DrawableRes resId: Int,
        @ColorRes colorResId: Int = -1,
        animate: Boolean = false,
        @AttrRes colorAttrId: Int = -1
    ) = apply {
        iconSetter = ImageSetter.ResImageSetter(
            resId,
            colorResId,
            animate,
            colorAttrId
        )
    }

    /**
     * Delegates with isFullWidthImage set to false, so calling image(resId) later also clears a
     * full-width flag set before it.
     */
    fun image(@DrawableRes resId: Int) = apply { image(resId, false) }

    fun image(
        @DrawableRes resId: Int,
        isFullWidthImage: Boolean
    ) = apply {
        imageSetter = ImageSetter.ResImageSetter(resId)
        this@DialogBuilder.isFullWidthImage = isFullWidthImage
    }

    /**
     * Shares imageSetter with image(), so whichever of the two runs last decides the image and the
     * full-width flag.
     */
    fun imageUrlSetter(
        imageUrlSetter: ImageSetter,
        isFullWidthImage: Boolean = false
    ) = apply {
        imageSetter = imageUrlSetter
        this@DialogBuilder.isFullWidthImage = isFullWidthImage
    }

    fun addPrimaryButton(button: Button) = apply { primaryButton = button }

    fun addSecondaryButton(button: Button) = apply { secondaryButton = button }

    fun imageContentDescription(@StringRes resId: Int) = apply { imageContentDescription = resourceText(resId) }

    fun imageContentDescription(description: String) = apply { imageContentDescription = rawText(description) }

    fun payload(payload: Serializable?) = apply { this@DialogBuilder.payload = payload }

    fun payload(payload: Parcelable?) = apply { this@DialogBuilder.payloadParcelable = payload }

    fun build(): DialogFragment {
        val dialogFragment = DialogFragment()
        val bundle = Bundle()
        // A button never added, or one whose text is blank and whose textRes is null, gives a null
        // text setter; severity falls back to false only when the button itself is absent.
        bundle.putParcelable(
            "config",
            DialogConfig(
                dialogId = dialogId,
                title = titleText,
                description = descriptionText,
                secondary = secondaryButton?.textSetter,
                isSecondarySevere = secondaryButton?.isSevere ?: false,
                primary = primaryButton?.textSetter,
                isPrimarySevere = primaryButton?.isSevere ?: false,
                imageSetter = imageSetter,
                isFullWidthImage = isFullWidthImage,
                imageContentDescription = imageContentDescription,
                iconSetter = iconSetter,
                isCancelable = isCancelable,
                dismissOnClick = isDismissOnClick,
                dontShowAgain = isDontShowAgain,
                payload = payload,
                payloadParcelable = payloadParcelable,
                windowSecureFlag = windowSecureFlag
            )
        )
        // Cancelability is set on the fragment directly as well as stored in the config.
        dialogFragment.isCancelable = isCancelable
        dialogFragment.arguments = bundle
        return dialogFragment
    }
}
