/*
 * Builds a bottom-sheet dialog fragment whose dialog theme comes from a theme attribute and whose
 * sheet opens fully, then hands the sheet behavior to subclasses through onShow. The crash message
 * is prepared in onAttach and used if the show-time setup throws, which wraps the error in
 * SafeThrowable. show(fragmentManager) adds the fragment under a tag built from dialogId.
 */
package com.quarolor.android.safe.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarolor.safe.report.crash.CrashReportUtil

import com.google.android.material.R as MaterialR

abstract class BaseActionSheetFragment : BottomSheetDialogFragment() {

    protected open val dialogId = DEFAULT_ID
    /**
     * Used only if the show listener fails before onAttach has replaced it.
     */
    private var exceptionMessage = "fragment was not attached to context"

    protected open fun onShow(dialog: DialogInterface, behavior: BottomSheetBehavior<*>) { // Use to configure state and other params
    }

    protected open fun generateTag(dialogId: Int) = "$TAG#$dialogId"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built on attach so a failing show listener reports this sheet's id and screen details; a
        // subclass's dialogId override is already in effect here.
        exceptionMessage = "ActionSheet ID=$dialogId. ${CrashReportUtil.getScreenInfo(context)}"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.safeActionSheetTheme, typedValue, true)

        // setStyle must run before the dialog is built, because the theme property read below
        // returns the style set here.
        setStyle(STYLE_NORMAL, typedValue.resourceId)

        return ActionSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialog ->
                trackCrash(exceptionMessage) {
                    // The listener can run after the fragment is detached; in that case no sheet
                    // setup is done.
                    if (isAdded) {
                        val bottomSheet = findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)

                        if (bottomSheet != null) {
                            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                            bottomSheetBehavior.skipCollapsed = true

                            // With skipCollapsed set and a peek height equal to the full display
                            // height, the sheet opens fully rather than partly.
                            bottomSheetBehavior.peekHeight =
                                resources.displayMetrics.heightPixels

                            // Runs after the defaults above, so a subclass can override
                            // skipCollapsed, peekHeight or state.
                            this@BaseActionSheetFragment.onShow(dialog, bottomSheetBehavior)
                        }
                    }
                }
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // For example, a dialogId of 3 gives the tag "ACTION_SHEET#3".
        show(fragmentManager, generateTag(dialogId))
    }

    companion object {

        private const val TAG: String = "ACTION_SHEET"
        private const val DEFAULT_ID = 0

    }

}
