/*
 * Builds a butter bar that is shown as a bottom sheet dialog and sizes it to the screen.
 * ButterBarLayoutSetup copies a ButterBarConfig into the DialogConfig of its LayoutSetup base.
 * onSetup then fills the title, description, icon and optional primary button, and wires the close
 * and primary clicks. Each click sends a plain and a parcelable Interaction result through the
 * parent FragmentManager and calls the fragment's listeners before any dismissal. After the first
 * global layout, and on each onConfigChanged call, bottomSheetSetupHeight sets the sheet's width,
 * peek height and scroll-area height. update applies later title, description and icon changes,
 * and getDialog creates the BottomSheetDialog.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolor.android.safe.button.DefaultMainButton
import com.quarolor.android.safe.feedback.BaseDialogFragment
import com.quarolor.android.safe.feedback.Change
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.dialog.DialogConfig
import com.quarolor.android.safe.feedback.dialog.Interaction
import com.quarolor.android.safe.feedback.dialog.LayoutSetup
import com.quarolor.android.safe.feedback.dialog.OnCloseClick
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClick
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import kotlin.math.abs

/**
 * Only the fields copied here reach the base DialogConfig, so payloadParcelable and
 * windowSecureFlag are always read from butterBarConfig directly.
 */
internal class ButterBarLayoutSetup(
    private val butterBarFragment: ButterBarFragment,
    private val butterBarConfig: ButterBarConfig
) : LayoutSetup(
    DialogConfig(
        dialogId = butterBarConfig.dialogId,
        title = butterBarConfig.title,
        description = butterBarConfig.description,
        primary = butterBarConfig.buttonText,
        iconSetter = butterBarConfig.iconSetter,
        isCancelable = butterBarConfig.isCancelable,
        payload = butterBarConfig.payload,
        dismissOnClick = butterBarConfig.dismissOnButtonClick
    )
) {

    @SuppressLint("CutPasteId")
    override fun onSetup(view: View, configuration: DialogConfig) {
        // Swap the layout's primary button for a full-width one when the theme enables it
        val typedValue = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute, which keeps the
        // layout's own button; abs(...) == 1 accepts both 1 and -1 as the enabled value.
        if (view.context.theme.resolveAttribute(R.attr.safeButterBarFullWidthButton, typedValue, true) &&
            abs(typedValue.data) == 1
        ) {
            val mainButtonFromOldLayout = view.findViewById<View>(R.id.btnPrimary)
            val butterbarContainer = view.findViewById<FrameLayout>(R.id.btnContainer)
            butterbarContainer.removeView(mainButtonFromOldLayout)
            val mainButton = DefaultMainButton(view.context).apply {
                // It reuses the removed button's id, so the findViewById in the primary-button
                // step finds this replacement.
                id = R.id.btnPrimary
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // It starts hidden and becomes visible only when configuration.primary is
                // non-null.
                visibility = View.GONE
            }
            butterbarContainer.addView(mainButton)
        }
        setTitle(view, configuration.title)
        setDescription(view, configuration.description)
        setIcon(view, configuration.iconSetter)
        // isCancelable governs cancelling by back press on the fragment, and
        // setCanceledOnTouchOutside governs outside taps; the dialog may still be null here, and
        // then only the first call has an effect.
        butterBarFragment.isCancelable = configuration.isCancelable
        butterBarFragment.dialog?.setCanceledOnTouchOutside(configuration.isCancelable)

        // A close click runs in a fixed order: the plain result, the parcelable result, the plain
        // listener, the parcelable listener, then an optional dismiss. Each result is keyed by a
        // tag generated from dialogId.
        view.findViewById<View>(R.id.closeButton).setOnClickListener {
            butterBarFragment.parentFragmentManager.setFragmentResult(
                Interaction.generateResultTag(butterBarConfig.dialogId),
                bundleOf(
                    Interaction::class.java.name to OnCloseClick(
                        dialogId = butterBarConfig.dialogId,
                        payload = butterBarConfig.payload
                    )
                )
            )

            butterBarFragment.parentFragmentManager.setFragmentResult(
                com.quarolor.android.safe.feedback.dialog.parcelable.Interaction.generateResultTag(butterBarConfig.dialogId),
                bundleOf(
                    com.quarolor.android.safe.feedback.dialog.parcelable.Interaction::class.java.name to com.quarolor.android.safe.feedback.dialog.parcelable.OnCloseClick(
                        dialogId = butterBarConfig.dialogId,
                        payload = butterBarConfig.payloadParcelable
                    )
                )
            )
            butterBarFragment.onCloseListener?.onClose(
                dialogId = butterBarConfig.dialogId,
                payload = butterBarConfig.payload
            )
            butterBarFragment.onCloseListenerParcelable?.onClose(
                dialogId = butterBarConfig.dialogId,
                payload = butterBarConfig.payloadParcelable
            )
            // When the butter bar is not cancelable, the close is still reported but the bar stays
            // shown.
            if (butterBarConfig.isCancelable) {
                butterBarFragment.dismiss()
            }
        }

        // A null primary hides the whole button container, which also makes its measured height
        // drop out of the sizing math.
        configuration.primary?.let { primary ->
            val button = view.findViewById<TextView>(R.id.btnPrimary)
            primary.setText(button)
            button.visibility = View.VISIBLE

            button.setOnClickListener {
                butterBarFragment.parentFragmentManager.setFragmentResult(
                    Interaction.generateResultTag(butterBarConfig.dialogId),
                    bundleOf(
                        Interaction::class.java.name to OnPrimaryButtonClick(
                            dialogId = butterBarConfig.dialogId,
                            payload = butterBarConfig.payload
                        )
                    )
                )

                butterBarFragment.parentFragmentManager.setFragmentResult(
                    com.quarolor.android.safe.feedback.dialog.parcelable.Interaction.generateResultTag(butterBarConfig.dialogId),
                    bundleOf(
                        com.quarolor.android.safe.feedback.dialog.parcelable.Interaction::class.java.name to com.quarolor.android.safe.feedback.dialog.parcelable.OnPrimaryButtonClick(
                            dialogId = butterBarConfig.dialogId,
                            payload = butterBarConfig.payloadParcelable
                        )
                    )
                )
                butterBarFragment.onButtonClickListener?.onPrimaryButtonClick(
                    dialogId = butterBarConfig.dialogId,
                    payload = butterBarConfig.payload
                )
                butterBarFragment.onButtonClickListenerParcelable?.onPrimaryButtonClick(
                    dialogId = butterBarConfig.dialogId,
                    payload = butterBarConfig.payloadParcelable
                )
                // Dismissal here depends only on dismissOnButtonClick, independent of
                // isCancelable.
                if (butterBarConfig.dismissOnButtonClick) {
                    butterBarFragment.dismiss()
                }
            }
        } ?: run {
            view.findViewById<View>(R.id.btnContainer).visibility = View.GONE
        }

        // Sizing needs measured dimensions, so it waits for the first global layout and then
        // unregisters itself so it runs once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomSheetSetupHeight(butterBarFragment)
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun setTitle(dialog: View, title: Text?) {
        title?.getText(dialog.context)?.let { text ->
            dialog.findViewById<TextView>(R.id.titleTextView).text = text
        }
    }

    /**
     * Re-runs the sizing so the new orientation branch and screen metrics take effect.
     */
    fun onConfigChanged() {
        bottomSheetSetupHeight(butterBarFragment)
    }

    /**
     * Example with a 2000 px display and a 100 px status bar: portrait peek is (1900 *
     * 0.65).toInt() = 1235 and landscape peek is 1900. A display no wider than the tablet content
     * width gets a MATCH_PARENT sheet with that peek. A wider one keeps the tablet width and peeks
     * at the full display height when contentHeight reaches the peek, or at the view's measured
     * height otherwise.
     */
    fun bottomSheetSetupHeight(bottomSheetDialogFragment: BaseDialogFragment) {
        bottomSheetDialogFragment.view?.let { view ->
            if ((view.measuredHeight * view.measuredWidth) > 0) {
                // The cast requires the dialog to be the BottomSheetDialog returned by getDialog.
                val dialog = bottomSheetDialogFragment.dialog as BottomSheetDialog
                val bottomSheet = dialog.findViewById<FrameLayout>(
                    com.quarolor.android.safe.feedback.R.id.design_bottom_sheet
                )
                bottomSheet?.let { modalBottomSheet ->
                    val context = bottomSheetDialogFragment.requireContext()
                    var width = view.context.resources.getDimensionPixelSize(
                        R.dimen.tablet_layout_content_width
                    )
                    val deviceWidth = context.resources.displayMetrics.widthPixels
                    modalBottomSheet.requestLayout()
                    // The identifier is 0 when the platform has no such resource, and then nothing
                    // is subtracted; actionBarHeight holds this status bar height in pixels.
                    val statusBarHeight = context.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android"
                    )
                    val screenHeight = context.resources.displayMetrics.heightPixels
                    val actionBarHeight = if (statusBarHeight > 0) {
                        context.resources.getDimensionPixelSize(statusBarHeight)
                    } else {
                        0
                    }
                    // These three measured heights, and no other children, make up contentHeight.
                    val contentHeight = view.findViewById<View>(R.id.descriptionTextView).measuredHeight +
                            view.findViewById<View>(R.id.btnContainer).measuredHeight +
                            view.findViewById<View>(R.id.headerContainer).measuredHeight
                    val isLandscape =
                        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    val peekHeight = if (isLandscape) {
                        screenHeight - actionBarHeight
                    } else {
                        ((screenHeight - actionBarHeight) * MAX_PEEK_HEIGHT_PERCENT).toInt()
                    }
                    val layoutParams = modalBottomSheet.layoutParams
                    val tabletTargetSize = contentHeight >= peekHeight
                    if (deviceWidth > width) {
                        if (tabletTargetSize) {
                            // Each peekHeight write is posted to the sheet's message queue, so it
                            // runs after the current pass using the values computed now.
                            modalBottomSheet.post {
                                BottomSheetBehavior.from(modalBottomSheet).peekHeight =
                                    context.resources.displayMetrics.heightPixels
                            }
                        } else {
                            modalBottomSheet.post {
                                BottomSheetBehavior.from(modalBottomSheet).peekHeight = view.measuredHeight
                            }
                        }
                    } else {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        modalBottomSheet.post {
                            BottomSheetBehavior.from(modalBottomSheet).peekHeight = peekHeight
                        }
                    }
                    // The params are changed in place; the requestLayout above has already
                    // scheduled the layout that picks up the new width.
                    layoutParams.width = width

                    // When the view is at least as tall as the peek, the scroll view is capped so
                    // that header, buttons and content fit; for example, peek 1235, buttons 200,
                    // header 150 and margin 16 give 869 px.
                    if (view.measuredHeight >= peekHeight) {
                        val contentScrollView = view.findViewById<View>(R.id.contentScrollView)
                        contentScrollView.layoutParams.height = (peekHeight -
                                view.findViewById<View>(R.id.btnContainer).height -
                                view.findViewById<View>(R.id.headerContainer).height -
                                (contentScrollView.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin)
                        // Reassigning the same params object makes the view request a new layout
                        // with the new height.
                        contentScrollView.layoutParams = contentScrollView.layoutParams
                    }
                }
            }
        }
    }

    /**
     * Null or blank text hides the description, but the value is still assigned so the view holds
     * the latest text.
     */
    private fun setDescription(dialog: View, description: Text?) {
        val value = description?.getText(dialog.context)
        dialog.findViewById<TextView>(R.id.descriptionTextView).apply {
            visibility = if (value.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = value
        }
    }

    /**
     * A null setter hides the icon but leaves whatever image the view already holds.
     */
    private fun setIcon(dialog: View, iconSetter: ImageSetter?) {
        dialog.findViewById<ImageView>(R.id.iconImageView).apply {
            visibility = if (iconSetter != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iconSetter?.setImage(this)
        }
    }

    /**
     * Changes are applied in list order. A null value hides the description or icon, but leaves
     * the title unchanged, because setTitle only writes non-null text.
     */
    override fun update(view: View, changeActions: List<Change>) {
        changeActions.forEach { changeAction ->
            when (changeAction) {
                is Change.DescriptionChange -> {
                    setDescription(view, changeAction.action.value as Text?)
                }
                is Change.IconChange -> {
                    setIcon(view, changeAction.action.value as ImageSetter?)
                }
                is Change.TitleChange -> {
                    setTitle(view, changeAction.action.value as Text?)
                }
            }
        }
    }

    override fun getDialog(context: Context, theme: Int): BottomSheetDialog {
        return BottomSheetDialog(context, theme).apply {
            // FLAG_SECURE keeps the dialog window out of screenshots and off non-secure displays.
            if (butterBarConfig.windowSecureFlag) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    companion object {
        /**
         * This is the fraction of the height below the status bar that is used as the peek height
         * in portrait.
         */
        private const val MAX_PEEK_HEIGHT_PERCENT = 0.65
    }
}
