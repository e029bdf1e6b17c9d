/*
 * Builds a title-less, themed dialog window and fills an inflated dialog layout from a
 * DialogConfig: an image, an icon, a title, a description, up to two buttons and an optional
 * "don't show again" row. LayoutSetup.setup calls onSetup with the config passed to the base
 * class, and update later applies Change actions to that same view. Every button or checkbox click
 * is reported through four channels in a fixed order: a Serializable fragment result, a Parcelable
 * fragment result, the Serializable listener and then the Parcelable listener on dialogFragment.
 * The public dontShowAgainChecked holds the checkbox state that setup reads and each click
 * toggles.
 */
package com.quarolor.android.safe.feedback.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quarolor.android.safe.button.SafeButton
import com.quarolor.android.safe.feedback.Action
import com.quarolor.android.safe.feedback.Change
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.dialog.parcelable.DontShowAgainClick as ParcelableDontShowAgainClick
import com.quarolor.android.safe.feedback.dialog.parcelable.Interaction as ParcelableInteraction
import com.quarolor.android.safe.feedback.dialog.parcelable.OnPrimaryButtonClick as ParcelableOnPrimaryButtonClick
import com.quarolor.android.safe.feedback.dialog.parcelable.OnSecondaryButtonClick as ParcelableOnSecondaryButtonClick
import com.quarolor.android.safe.feedback.themeIdFromAttr
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.utils.getColorListFromAttrs
import com.quarolor.safe.core.utils.isAccessibilityEnabled
import com.quarolor.safe.core.utils.setTalkBackAction

/**
 * When called through setup, config and configuration are the same object, because config is also
 * handed to LayoutSetup; the click handlers use config for fragment results and configuration for
 * listeners.
 */
class DialogLayoutSetup(
    private val dialogFragment: DialogFragment,
    private val config: DialogConfig,
    var dontShowAgainChecked: Boolean
) : LayoutSetup(config) {

    /**
     * Update goes through setDescription, so a null Text or a string that resolves to null leaves
     * the current description untouched, while Remove hides the view.
     */
    private fun changeDescription(view: View, descriptionChange: Change.DescriptionChange) {
        when (descriptionChange.action) {
            is Action.Update -> {
                // The value must be a Text or null; any other type throws ClassCastException at
                // this cast.
                val description = descriptionChange.action.value as Text?
                setDescription(view, description)
            }
            is Action.Remove -> {
                // The text is kept and only the visibility changes, so a later Update with
                // non-blank text shows the view again.
                view.findViewById<View>(R.id.tvDescription).isVisible = false
            }
        }
    }

    /**
     * An Update with a null setter and a Remove both end with the icon hidden; the safe call
     * tolerates layouts without ivIcon.
     */
    private fun changeIcon(view: View, iconChange: Change.IconChange) {
        when (iconChange.action) {
            is Action.Update -> {
                val iconSetter = iconChange.action.value as ImageSetter?
                setIcon(view, iconSetter)
            }
            is Action.Remove -> {
                view.findViewById<View>(R.id.ivIcon)?.isVisible = false
            }
        }
    }

    /**
     * An Update with null clears both the title text and the card's pane title, whereas Remove
     * keeps them.
     */
    private fun changeTitle(view: View, titleChange: Change.TitleChange) {
        when (titleChange.action) {
            is Action.Update -> {
                val title = titleChange.action.value as Text?
                setTitle(view, title)
            }
            is Action.Remove -> {
                // Removal leaves the title unchanged
            }
        }
    }

    private fun sendDeselectionConfirmation(view: View) {
        // sendAccessibilityEventUnchecked does not check whether accessibility is on, so this
        // guard is what limits the announcement to active accessibility services.
        if (view.isAccessibilityEnabled) {
            val accessibilityEvent = AccessibilityEvent.obtain()
            accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            val message = view.resources.getString(R.string.safe_action_confirmation_deselected)
            accessibilityEvent.text.add(message)
            view.sendAccessibilityEventUnchecked(accessibilityEvent)
        }
    }

    /**
     * A blank resolved string hides the view, for example " " is hidden and "Saved" is shown; a
     * null Text changes nothing at all.
     */
    private fun setDescription(view: View, description: Text?) {
        description?.getText(view.context)?.let {
            view.findViewById<TextView>(R.id.tvDescription).apply {
                text = it
                isGone = it.isBlank()
            }
        }
    }

    /**
     * Visibility follows whether a setter exists, and the image is loaded only into a visible
     * view.
     */
    private fun setIcon(view: View, iconSetter: ImageSetter?) {
        view.findViewById<ImageView>(R.id.ivIcon)?.apply {
            isGone = iconSetter == null
            if (isVisible) {
                iconSetter?.setImage(this)
            }
        }
    }

    /**
     * The same resolved text becomes the accessibility pane title of cardDialog, so screen readers
     * announce the pane by the visible title.
     */
    private fun setTitle(view: View, title: Text?) {
        val text = title?.getText(view.context)
        view.findViewById<TextView>(R.id.tvTitle).apply {
            this.text = text
        }
        view.findViewById<View>(R.id.cardDialog).apply {
            accessibilityPaneTitle = text
        }
    }

    override fun getDialog(context: Context, theme: Int): Dialog {
        // A theme of 0 means no explicit theme, so the one referenced by the safeDialogTheme
        // attribute is used instead.
        val appliedTheme = if (theme == 0) {
            context.themeIdFromAttr(R.attr.safeDialogTheme)
        } else {
            theme
        }
        val alertDialog = AlertDialog(context, appliedTheme)
        alertDialog.window?.let {
            // The transparent window background lets the layout draw the visible dialog shape
            // itself.
            it.setBackgroundDrawableResource(android.R.color.transparent)
            if (config.windowSecureFlag) {
                // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
                it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        return alertDialog
    }

    override fun onSetup(view: View, configuration: DialogConfig) {
        // Only a cancelable dialog gets this listener, so for a non-cancelable one clicks on
        // containerDialog do nothing.
        if (configuration.isCancelable) {
            view.findViewById<View>(R.id.containerDialog).setOnClickListener {
                dialogFragment.dismiss()
            }
        }
        view.findViewById<ImageView>(R.id.ivImage)?.apply {
            isVisible = configuration.imageSetter != null
            if (isVisible) {
                // A full-width image is cropped to fill the view; otherwise it is fitted inside
                // and the vImageBg background is shown behind it.
                scaleType = if (configuration.isFullWidthImage) {
                    ImageView.ScaleType.CENTER_CROP
                } else {
                    ImageView.ScaleType.CENTER_INSIDE
                }
                configuration.imageSetter?.setImage(this)
                // The content description is set only when the Text resolves to a non-null string.
                configuration.imageContentDescription?.getText(context)?.let {
                    this.contentDescription = it
                }
                view.findViewById<View>(R.id.vImageBg)?.isVisible = !configuration.isFullWidthImage
            }
        }
        setIcon(view, configuration.iconSetter)
        setTitle(view, configuration.title)
        setDescription(view, configuration.description)
        // The primary button is kept in a variable so the secondary setup can change its margin
        // even when it is hidden.
        val primaryButton = view.findViewById<SafeButton>(R.id.btnPrimary).apply {
            isVisible = configuration.primary != null
            configuration.primary?.also { buttonSetter ->
                buttonSetter.setText(this)
                setOnClickListener {
                    // Results are keyed by a request key built from dialogId, so several dialogs
                    // sharing one parent fragment manager do not receive each other's clicks.
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        Interaction.generateResultTag(config.dialogId),
                        bundleOf(
                            Interaction.KEY_BUNDLE to OnPrimaryButtonClick(
                                config.dialogId,
                                config.payload
                            )
                        )
                    )
                    // This result has a different request key and stores its bundle under the
                    // qualified name of the parcelable Interaction class, which differs from
                    // KEY_BUNDLE.
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        ParcelableInteraction.generateResultTag(config.dialogId),
                        bundleOf(
                            "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction" to ParcelableOnPrimaryButtonClick(
                                config.dialogId,
                                config.payloadParcelable
                            )
                        )
                    )
                    dialogFragment.onPrimaryButtonClickListener?.onPrimaryButtonClick(
                        configuration.dialogId,
                        configuration.payload
                    )
                    dialogFragment.onPrimaryButtonClickListenerParcelable?.onPrimaryButtonClick(
                        configuration.dialogId,
                        configuration.payloadParcelable
                    )
                    // This check runs after the listeners, so a fragment that is no longer added
                    // is not dismissed again.
                    if (configuration.dismissOnClick && dialogFragment.isAdded) {
                        dialogFragment.dismiss()
                    }
                }
                // A severe primary button gets a severe background tint and a negative press
                // ripple.
                if (configuration.isPrimarySevere) {
                    backgroundTintList = AppCompatResources.getColorStateList(context, R.color.bg_severe_main_button)
                    rippleColor = context.getColorListFromAttrs(R.attr.colorNegativePress)
                }
            }
        }
        view.findViewById<SafeButton>(R.id.btnSecondary).apply {
            isVisible = configuration.secondary != null
            // When both buttons show, the primary's bottom margin is set to 0 so the secondary
            // button's spacing applies between them.
            if (isVisible) {
                primaryButton.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = 0
                        // Assigning the params back requests a new layout, which editing them in
                        // place would not do.
                        layoutParams = this
                    }
                }
                configuration.secondary?.setText(this)
                setOnClickListener {
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        Interaction.generateResultTag(config.dialogId),
                        bundleOf(
                            Interaction.KEY_BUNDLE to OnSecondaryButtonClick(
                                config.dialogId,
                                config.payload
                            )
                        )
                    )
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        ParcelableInteraction.generateResultTag(config.dialogId),
                        bundleOf(
                            "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction" to ParcelableOnSecondaryButtonClick(
                                config.dialogId,
                                config.payloadParcelable
                            )
                        )
                    )
                    dialogFragment.onSecondaryButtonClickListener?.onSecondaryButtonClick(
                        configuration.dialogId,
                        configuration.payload
                    )
                    dialogFragment.onSecondaryButtonClickListenerParcelable?.onSecondaryButtonClick(
                        configuration.dialogId,
                        configuration.payloadParcelable
                    )
                    if (configuration.dismissOnClick && dialogFragment.isAdded) {
                        dialogFragment.dismiss()
                    }
                }
                // A severe secondary button changes its text color rather than its background.
                if (configuration.isSecondarySevere) {
                    setTextColor(
                        AppCompatResources.getColorStateList(
                            context,
                            R.color.txt_severe_alternate_button
                        )
                    )
                    rippleColor = context.getColorListFromAttrs(R.attr.colorNegativeMuted)
                }
            }
        }
        view.findViewById<View>(R.id.containerDontShowAgain).apply {
            // The divider shares the row's visibility, so both appear only when dontShowAgain is
            // set.
            isVisible = configuration.dontShowAgain
            view.findViewById<View>(R.id.divider).isVisible = configuration.dontShowAgain
            if (configuration.dontShowAgain) {
                val checkBox = view.findViewById<CheckBox>(R.id.cbDontShowAgain)
                // The container's selected state and the checkbox both mirror
                // dontShowAgainChecked, because clicks land on the container.
                isSelected = dontShowAgainChecked
                checkBox.isChecked = dontShowAgainChecked
                // The TalkBack label names what the next tap does: "deselect" while the box is
                // checked, "select" otherwise.
                this.setTalkBackAction(
                    if (dontShowAgainChecked) R.string.safe_action_deselect else R.string.safe_action_select
                )
                setOnClickListener {
                    // The state is toggled first so that every report carries the new value, for
                    // example false becomes true and all four channels report true.
                    dontShowAgainChecked = !dontShowAgainChecked
                    it.isSelected = dontShowAgainChecked
                    checkBox.isChecked = dontShowAgainChecked
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        Interaction.generateResultTag(config.dialogId),
                        bundleOf(
                            Interaction.KEY_BUNDLE to DontShowAgainClick(
                                config.dialogId,
                                config.payload,
                                dontShowAgainChecked
                            )
                        )
                    )
                    dialogFragment.parentFragmentManager.setFragmentResult(
                        ParcelableInteraction.generateResultTag(config.dialogId),
                        bundleOf(
                            "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction" to ParcelableDontShowAgainClick(
                                config.dialogId,
                                config.payloadParcelable,
                                dontShowAgainChecked
                            )
                        )
                    )
                    dialogFragment.dontShowAgainListener?.onCheckedChanged(
                        configuration.dialogId,
                        configuration.payload,
                        dontShowAgainChecked
                    )
                    dialogFragment.dontShowAgainListenerParcelable?.onCheckedChanged(
                        configuration.dialogId,
                        configuration.payloadParcelable,
                        dontShowAgainChecked
                    )
                    this.setTalkBackAction(
                        if (dontShowAgainChecked) R.string.safe_action_deselect else R.string.safe_action_select
                    )
                    // Only deselection is announced explicitly.
                    if (!dontShowAgainChecked) {
                        sendDeselectionConfirmation(this)
                    }
                }
            }
        }
    }

    /**
     * Changes apply in list order, so a later change of the same kind overrides an earlier one.
     */
    override fun update(view: View, changeActions: List<Change>) {
        changeActions.forEach { change ->
            when (change) {
                is Change.TitleChange -> {
                    changeTitle(view, change)
                }
                is Change.DescriptionChange -> {
                    changeDescription(view, change)
                }
                is Change.IconChange -> {
                    changeIcon(view, change)
                }
            }
        }
    }

    private inner class AlertDialog(context: Context, theme: Int = 0) : AppCompatDialog(context, theme) {
        init {
            // No title feature is requested in init, which runs before any content is set on the
            // dialog, as window features require.
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }
}
